/*
 * Sjyx hands each success message to the game's listener.onSuccess.
 */
package com.dordavex.rh.listener;

public interface RHPayLisenter {

    void success(String msg);
}
