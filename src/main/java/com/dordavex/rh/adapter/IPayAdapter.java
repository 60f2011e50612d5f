/*
 * Pays an order through the channel. Sjyx.payment calls it on the UI thread with the platform
 * order reply's data object, the game's payment info and the last role set, and passes success on
 * to the game.
 */
package com.dordavex.rh.adapter;

import android.app.Activity;

import com.dordavex.rh.entity.GameRoleInfo;
import com.dordavex.rh.listener.RHPayLisenter;
import com.pelmetor.pay.SjyxPaymentInfo;

import org.json.JSONObject;

public interface IPayAdapter {

    void pay(Activity activity, JSONObject data, SjyxPaymentInfo sjyxPaymentInfo,
             GameRoleInfo gameRoleInfo, RHPayLisenter rhPayLisenter);
}
