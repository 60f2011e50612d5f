/*
 * Adapts the VqsManager SDK to the RH adapter interfaces, with one instance serving as every
 * adapter except the application adapter, which is null. init must run first: it builds the SDK
 * login, pay and logout listeners in initCallback and registers them. SDK results then flow to
 * whichever RH listeners login, pay and setLogoutLisenter stored most recently. Pause, resume,
 * stop and destroy are forwarded to VqsManager, and the other lifecycle calls only log. The class
 * also shows the exit confirmation dialog and a two-second full-screen splash image.
 */
package com.dordavex.rh.channel.newrh;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.dordavex.rh.adapter.IActivityAdapter;
import com.dordavex.rh.adapter.IAdapter;
import com.dordavex.rh.adapter.IApplicationAdapter;
import com.dordavex.rh.adapter.IHelperAdapter;
import com.dordavex.rh.adapter.IPayAdapter;
import com.dordavex.rh.adapter.ISdkAdapter;
import com.dordavex.rh.adapter.IUserAdapter;
import com.dordavex.rh.entity.GameRoleInfo;
import com.dordavex.rh.entity.RHUserInfo;
import com.dordavex.rh.listener.RHExitListener;
import com.dordavex.rh.listener.RHInitLisener;
import com.dordavex.rh.listener.RHLoginListener;
import com.dordavex.rh.listener.RHLogoutLisenter;
import com.dordavex.rh.listener.RHPayLisenter;
import com.pelmetor.pay.SjyxPaymentInfo;
import com.vqs456.sdk.VqsManager;
import com.vqs456.sdk.http.LogOutListener;
import com.vqs456.sdk.http.LoginListener;
import com.vqs456.sdk.http.PayListener;

import java.util.HashMap;

import org.json.JSONObject;

public class IAdapterImpl implements IAdapter, ISdkAdapter,
        IActivityAdapter, IHelperAdapter, IUserAdapter, IPayAdapter {

    /**
     * Built in initCallback and null until init has run, as are the pay and logout listeners
     * below.
     */
    private LoginListener loginListener;

    private PayListener payListener;

    private LogOutListener logOutListener;

    /**
     * Replaced on each login call, so an SDK result always goes to the listener from the latest
     * login.
     */
    private RHLoginListener rhLoginListener;

    /**
     * The SDK pay callbacks use this without a null check, so pay must be called before any pay
     * result arrives.
     */
    private RHPayLisenter rhPayLisenter;

    /**
     * Last value given to setGameRoleInfo, including null, and returned as is by getGameRoleInfo.
     */
    GameRoleInfo info = null;

    RHLogoutLisenter rhLogoutLisenter = null;

    @Override
    public String[] getRHID() {
        return new String[]{"737"};
    }

    @Override
    public IActivityAdapter getIActivityAdapter() {
        return this;
    }

    @Override
    public IApplicationAdapter getIApplicationAdapter() {
        // No application adapter is supplied, so callers get null here.
        return null;
    }

    @Override
    public IHelperAdapter getIHelperAdapter() {
        return this;
    }

    @Override
    public IPayAdapter getIPayAdapter() {
        return this;
    }

    @Override
    public ISdkAdapter getISdkAdapter() {
        return this;
    }

    @Override
    public IUserAdapter getIUserAdapter() {
        return this;
    }

    @Override
    public void login(Activity activity, RHLoginListener rhLoginListener) {
        Log.i("blend", "login");
        this.rhLoginListener = rhLoginListener;
        // The outcome arrives later through the loginListener that init registered, not as a
        // return value.
        VqsManager.getInstance().login();
    }

    @Override
    public void setLogoutLisenter(RHLogoutLisenter rhLogoutLisenter) {
        Log.i("blend", "setLogoutLisenter");
        this.rhLogoutLisenter = rhLogoutLisenter;
    }

    @Override
    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo) {
        Log.i("blend", "setGameRoleInfo");
        // Stored before the null check, so passing null clears the saved role.
        info = gameRoleInfo;
        if (null == gameRoleInfo || null == gameRoleInfo.getScene_Id()) {
            return;
        }
        String sceneId = gameRoleInfo.getScene_Id();
        Log.i("blend", "scene_Id is " + sceneId + " info " + info.toString());
        // The three scenes forward the same data to the SDK, and any other scene id is only
        // stored.
        if (sceneId.equals("createRole")) {// 创建角色
            savePlayerInfo(info);
        } else if (sceneId.equals("enterServer")) {// 登录游戏
            savePlayerInfo(info);
        } else if (sceneId.equals("levelUp")) {// 等级提升
            savePlayerInfo(info);
        }
    }

    /**
     * Only role id, name, level, balance and zone name are sent; the other SDK slots get empty
     * strings.
     */
    private void savePlayerInfo(GameRoleInfo gameRoleInfo) {
        VqsManager.getInstance().setGameInfo(gameRoleInfo.getRoleId(),
                gameRoleInfo.getRoleName(), "",
                gameRoleInfo.getRoleLevel(), "", gameRoleInfo.getBalance(),
                "", "", gameRoleInfo.getZoneName());
    }

    @Override
    public GameRoleInfo getGameRoleInfo() {
        return info;
    }

    @Override
    public boolean loginResult(int code, String message, JSONObject data) {

        // Always returns false.
        return false;
    }

    @Override
    public void pay(Activity activity, JSONObject data,
                    SjyxPaymentInfo sjyxPaymentInfo, GameRoleInfo gameRoleInfo,
                    RHPayLisenter rhPayLisenter) {
        Log.i("blend", "pay");
        this.rhPayLisenter = rhPayLisenter;
        // A null or empty amount becomes "0", and non-numeric text throws NumberFormatException.
        float amount = Float.parseFloat(sjyxPaymentInfo.getAmount() != null && !sjyxPaymentInfo.getAmount().equals("") ? sjyxPaymentInfo.getAmount() : "0");
        // The SDK takes hundredths with two decimals: "6.5" gives 650.0, formatted as "650.00".
        String value = String.format("%.2f", amount * 100);
        VqsManager.getInstance().Pay(value, sjyxPaymentInfo.getProductname(), sjyxPaymentInfo.getBillNo(), null);
    }

    @Override
    public HashMap<String, Object> getInitMap(HashMap<String, Object> maps) {
        // The map is returned unchanged, and getLoginMap and getPayMap below do the same.
        return maps;
    }

    @Override
    public HashMap<String, Object> getLoginMap(HashMap<String, Object> maps) {
        return maps;
    }

    @Override
    public HashMap<String, Object> getPayMap(HashMap<String, Object> maps) {
        return maps;
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.i("blend", "onNewIntent");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i("blend", "onActivityResult");
    }

    @Override
    public void onCreate(Activity activity) {
        Log.i("blend", "onApplicationCreate");
    }

    @Override
    public void onDestroy(Activity activity) {
        Log.i("blend", "onDestroy");
        VqsManager.getInstance().onDestroy();
    }

    @Override
    public void onPause(Activity activity) {
        Log.i("blend", "onPause");
        VqsManager.getInstance().onPause();
    }

    @Override
    public void onRestart(Activity activity) {
        Log.i("blend", "onRestart");
    }

    @Override
    public void onResume(Activity activity) {
        Log.i("blend", "onResume");
        VqsManager.getInstance().onResume();
    }

    @Override
    public void onStart(Activity activity) {
        Log.i("blend", "onStart");
    }

    @Override
    public void onStop(Activity activity) {
        Log.i("blend", "onStop");
        VqsManager.getInstance().onStop();
    }

    @Override
    public void init(final Activity activity, String jsonData,
                     JSONObject json, HashMap<String, Object> map,
                     RHInitLisener rhInitLisener) {
        Log.i("blend", "jw init");
        // Must come before the SDK init call, because that call receives these listener fields and
        // they are null until this runs.
        initCallback();
        VqsManager.getInstance().init(activity, loginListener, payListener);
        VqsManager.getInstance().setLogOutListerner(logOutListener);
        // Success is reported as soon as the SDK calls return, without waiting for any SDK
        // callback.
        rhInitLisener.Success("success");
    }

    @Override
    public boolean exit(final Activity activity, RHExitListener rhExitListener) {
        Log.i("blend", "exit");
        // Confirming finishes the activity and cancelling only closes the dialog.
        new AlertDialog.Builder(activity).setTitle("提示").setMessage("确定要退出游戏吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                }).setNegativeButton("返回", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();

        // Always returns false, and rhExitListener is never called.
        return false;
    }

    @Override
    public void onApplicationInit(Context context) {
        Log.i("blend", "onApplicationInit");
    }

    @Override
    public void applicationDestroy(Context context) {
        Log.i("blend", "applicationDestroy");
    }

    @Override
    public boolean startWelcomanie(final Activity activity) {
        Log.i("blend", "startWelcomanie");
        // getIdentifier returns 0 when no drawable matches, so 0 means no splash.
        int id = 0;
        boolean result = false;
        Configuration mConfiguration = activity.getResources().getConfiguration(); // 获取设置的配置信息
        int ori = mConfiguration.orientation; // 获取屏幕方向
        // Orientations other than landscape and portrait leave id at 0, so no splash is shown and
        // false is returned.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            id = activity.getResources().getIdentifier(
                    "sjcomeon1", "drawable", activity.getPackageName());
        }
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            id = activity.getResources().getIdentifier(
                    "sjcomeon2", "drawable", activity.getPackageName());
        }

        if (id == 0) {
            result = false;
        } else {
            result = true;
            final ImageView imageView = new ImageView(
                    activity.getApplicationContext());
            // The image goes on the window's decor view, so it covers the whole screen above the
            // content.
            final ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setBackgroundResource(id);
            rootView.addView(imageView);
            // Opacity stays at 1 from start to end, so the animation only acts as a 2000 ms timer
            // whose end removes the image.
            Animation am = new AlphaAnimation(1.0f, 1.0f);// 透明度相同所以不透明
            am.setDuration(2000);
            am.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    rootView.clearAnimation();
                    rootView.removeView(imageView);
                }

            });
            imageView.startAnimation(am);
        }

        // true means the splash was added, not that it has finished.
        return result;

    }

    private void initCallback() {
        loginListener = new LoginListener() {
            @Override
            public void LoginSuccess(String result, String userID, String username, String logintime, String sign) {
                Log.i("dd", "logintime is " + logintime);
                RHUserInfo loginMessage = new RHUserInfo();
                loginMessage.setMessage("登录成功");
                loginMessage.setResult(true);
                loginMessage.setToken(sign);
                loginMessage.setUid(userID);
                loginMessage.setUserName(username);
                loginMessage.setTimestamp(logintime);
                if (null != rhLoginListener) {
                    rhLoginListener.onSuccess(loginMessage);
                }
            }

            @Override
            public void LoginFailure(String errorID) {
                if (null != rhLoginListener) {
                    // An errorID that is not numeric throws NumberFormatException here.
                    rhLoginListener.fail(Integer.parseInt(errorID));
                }
            }

        };

        payListener = new PayListener() {

            @Override
            public void PaySuccess(String result) {
                // Success, failure and cancel all report success("close"), so the caller cannot
                // tell the outcomes apart.
                rhPayLisenter.success("close");
            }

            @Override
            public void PayFailure(String errorID) {
                rhPayLisenter.success("close");
            }

            @Override
            public void PayCancel(String errorID) {
                rhPayLisenter.success("close");
            }
        };

        logOutListener = new LogOutListener() {

            @Override
            public void LogOut(String result) {
                if (null != rhLogoutLisenter) {
                    rhLogoutLisenter.logoutSuccess();
                }
            }
        };

    }

    @Override
    public void switchUser(Activity activity, String rhSdkUid) {

    }
}
