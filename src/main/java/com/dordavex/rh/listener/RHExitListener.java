package com.dordavex.rh.listener;

/**
 * Handed to the adapter's exit; the adapter's own dialog decides what happens.
 */
public interface RHExitListener {
}
