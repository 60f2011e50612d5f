package com.dordavex.rh.adapter;

/**
 * The application role of a channel adapter; an adapter may serve none (null).
 */
public interface IApplicationAdapter {
}
