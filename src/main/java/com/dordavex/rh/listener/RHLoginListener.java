/*
 * The channel's login callbacks; LoginManager passes its LoginResultHandler as this listener.
 */
package com.dordavex.rh.listener;

import java.util.HashMap;

public interface RHLoginListener {

    void onSuccess(Object o);

    void fail(int i);

    void goForGame(HashMap<String, Object> map);
}
