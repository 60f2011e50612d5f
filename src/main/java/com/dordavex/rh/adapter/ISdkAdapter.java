/*
 * The channel's SDK-level hooks called by Sjyx: init after the platform's init reply and any
 * update dialog, with the reply both as text and as its data object; exit; application start and
 * end; and startWelcomanie, whose result Sjyx returns unchanged.
 */
package com.dordavex.rh.adapter;

import android.app.Activity;
import android.content.Context;

import com.dordavex.rh.listener.RHExitListener;
import com.dordavex.rh.listener.RHInitLisener;

import java.util.HashMap;

import org.json.JSONObject;

public interface ISdkAdapter {

    void init(Activity activity, String jsonData, JSONObject json, HashMap<String, Object> map,
              RHInitLisener rhInitLisener);

    boolean exit(Activity activity, RHExitListener rhExitListener);

    void onApplicationInit(Context context);

    void applicationDestroy(Context context);

    boolean startWelcomanie(Activity activity);
}
