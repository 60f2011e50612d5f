/*
 * The channel's account side: Sjyx uses it to log in, to install the logout listener, to store the
 * role from setExtData, and to read that role back for payments.
 */
package com.dordavex.rh.adapter;

import android.app.Activity;

import com.dordavex.rh.entity.GameRoleInfo;
import com.dordavex.rh.listener.RHLoginListener;
import com.dordavex.rh.listener.RHLogoutLisenter;

public interface IUserAdapter {

    void login(Activity activity, RHLoginListener rhLoginListener);

    void setLogoutLisenter(RHLogoutLisenter rhLogoutLisenter);

    void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo);

    GameRoleInfo getGameRoleInfo();

    void switchUser(Activity activity, String rhSdkUid);
}
