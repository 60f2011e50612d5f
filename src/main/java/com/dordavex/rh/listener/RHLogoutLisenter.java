/*
 * Installed by Sjyx.setUserListener, which turns logoutSuccess into the game's onLogout.
 */
package com.dordavex.rh.listener;

public interface RHLogoutLisenter {

    void logoutSuccess();
}
