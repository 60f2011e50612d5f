/*
 * Called by the adapter when its init is done; Sjyx passes msg on to InitListener.Success.
 */
package com.dordavex.rh.listener;

public interface RHInitLisener {

    void Success(String msg);
}
