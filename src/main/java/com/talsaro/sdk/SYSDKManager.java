/*
 * Loads a channel-specific implementation of the SDK interface by reflection, picked by a
 * "channel" entry in a properties asset, and wraps it in a process-wide singleton that forwards
 * lifecycle, login, payment, role-data and exit calls to it. On the default channel most calls
 * pass straight through. On any other channel, login, account switching, payment and role updates
 * first send a server request on an AsyncTask, and only then reach the plugin or the caller's
 * listener. Static fields hold the channel name, the app and game ids, the logged-in username and
 * the last user id, and every call shares them. getInstance must come first because its
 * constructor loads the plugin, and init fills the game id that later requests send.
 */
package com.talsaro.sdk;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.talsaro.sdk.bean.ResultBean;
import com.talsaro.sdk.bean.RoleInfo;
import com.talsaro.sdk.impl.GetDataImpl;
import com.talsaro.sdk.impl.TalsaroSDKImpl;
import com.talsaro.sdk.listener.LoginResult;
import com.talsaro.sdk.listener.OnExitListener;
import com.talsaro.sdk.listener.OnLoginListener;
import com.talsaro.sdk.listener.OnPaymentListener;
import com.talsaro.sdk.listener.OnSwitchAccountListener;
import com.talsaro.sdk.listener.OnUserLogoutListener;
import com.talsaro.sdk.utils.SyLogUtil;
import com.talsaro.sdk.widget.SyProgressDialog;
import com.talsaro.sdk.widget.SyUpdateDialog;
import com.sygame.sdk.domain.OnVerifyListener;
import com.sygame.sdk.util.Utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class SYSDKManager implements TalsaroSDKImpl
{
	/**
	 * Channel used when the properties asset is missing or has no "channel" key; every forwarding
	 * method also compares against it to choose direct pass-through over the server round trip.
	 */
	private static final String DEFAULT_CHANNEL = "sy";
	/**
	 * Set once by initPlugin and left null if the plugin class can't be loaded or instantiated,
	 * which is why most forwarding methods check it first.
	 */
	private static TalsaroSDKImpl channel_sdk = null;
	public static String channel_name = null;
	public static String appid = null;
	public static String gameid = null;
	public static String username = null;
	/**
	 * Chooses which of two login endpoints the login exchange posts to; the switch-account
	 * exchange does not read it.
	 */
	public static boolean useNewApi = true;
	/**
	 * Set by logout and cleared by the first login success after it, so that login is not taken
	 * for an account switch.
	 */
	public static boolean isLogout = false;
	/**
	 * Stays empty when reading the device id throws SecurityException.
	 */
	public static String IMEI = "";
	/**
	 * For one channel this is the first three "##"-separated parts of the username joined
	 * together, e.g. "a##b##c" gives "abc"; for all others it is the raw username.
	 */
	public static String UID;  //记录上一次的用户id。
	/**
	 * Kept here as well as handed to the plugin, because login reports a detected account switch
	 * through this copy.
	 */
	private OnUserLogoutListener logoutListener;
	
	private static SYSDKManager instance;
	/**
	 * Static and replaced by every non-null context passed to getInstance, so later async
	 * callbacks use the most recent one.
	 */
	private static Context mContext;
	
	private String createRoleTime;  //角色创建时间
	private String levelUpTime;  //角色升级时间
	
	/**
	 * Message codes the download timer posts to the handler; PROGRESS messages carry the
	 * percentage in the "pro" bundle key.
	 */
	private final int SUCCESS = 1;
	private final int PROGRESS = 0;
	private SyProgressDialog pDialog;
	/**
	 * Download id returned by enqueue; the polling task and install both look the file up by it.
	 */
	private long id;
	private DownloadManager downloadManager;
	private DownloadManager.Request request;
	private DownloadManager.Query query;
	/**
	 * Created with the no-argument constructor, so it binds to the looper of the thread that
	 * builds the singleton, and it carries dialog updates from the timer thread.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
			case PROGRESS:
				int pro = msg.getData().getInt("pro");
				pDialog.setProgress(pro);
				break;
				
			case SUCCESS:
				pDialog.setProgress(100);
				pDialog.setInstallButtonVisible();
				break;
			}
		}
	};
	private Timer timer;
	private TimerTask task;
	
	/**
	 * mContext is stored before initPlugin because initPlugin reads the assets through it.
	 */
	private SYSDKManager(Context context)
	{
		mContext = context;
		initPlugin();
	}
	
	/**
	 * Being off the main thread is only logged; the instance is still created and returned.
	 */
	public static synchronized SYSDKManager getInstance(Context context)
	{
		SyLogUtil.i("get instance");
		if (Looper.myLooper() != Looper.getMainLooper())
		{
			SyLogUtil.i("实例化失败，未在主线程调用");
		}
		if(instance == null)
		{
			instance = new SYSDKManager(context);
		}
		
		if(context != null)
			mContext = context;
		
		return instance;
	}
	
	/**
	 * Builds the plugin class name from the channel, e.g. channel "abc" loads the fixed class name
	 * from the ".abc" sub-package under this package.
	 */
	private void initPlugin()
	{
		SyLogUtil.i("SDK Plugin: initialize...");
		
		String fileName = "sysdk_config.properties";
		try{
			Properties p = new Properties();
			p.load(mContext.getAssets().open(fileName));
			// The default argument covers an asset that exists but has no "channel" key.
			channel_name = p.getProperty("channel", DEFAULT_CHANNEL);
		}catch(IOException e)
		{
			e.printStackTrace();
			SyLogUtil.w("NOT FOUND Plugin setting");
			// A missing or unreadable asset also falls back to the default channel, so the name is
			// never null after this method.
			channel_name = DEFAULT_CHANNEL;
		}
		
		String className = "com.talsaro.sdk." + channel_name + ".TalsaroSDK";
		SyLogUtil.i("channel:" + channel_name);
		SyLogUtil.i("SDK Plugin: "+className);
		
		// Load failures are only logged, so channel_sdk stays null and the guarded methods quietly
		// do nothing.
		try
		{
			// newInstance needs the plugin class to have an accessible no-argument constructor.
			channel_sdk = (TalsaroSDKImpl)Class.forName(className).newInstance();
		}catch(ClassNotFoundException e)
		{
			e.printStackTrace();
			SyLogUtil.e("SDK Plugin: ClassNotFoundException");
		}catch(InstantiationException e)
		{
			e.printStackTrace();
			SyLogUtil.e("SDK Plugin: InstantiationException");
		}catch(IllegalAccessException e)
		{
			e.printStackTrace();
			SyLogUtil.e("SDK Plugin: IllegalAccessException");
		}
		SyLogUtil.i("SDK Plugin: initialize... DONE! ");
	}
	
	/**
	 * Reads the integer meta-data SY_APPID and SY_GAMEID; Bundle.getInt returns 0 for an absent
	 * key, so a missing entry becomes "0", while an application with no meta-data at all leaves
	 * both ids null.
	 */
	private void getAppID(Context context)
	{
		PackageManager pm = context.getPackageManager();
		ApplicationInfo appinfo = null;
		try
		{
			appinfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = appinfo.metaData;
			if(bundle != null)
			{
				appid = bundle.getInt("SY_APPID") + "";
				gameid = bundle.getInt("SY_GAMEID") + "";
			}
		}catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds the progress dialog, the download request and a polling timer that starts at once,
	 * but does not enqueue; the caller must enqueue the request and store id afterwards.
	 */
	private void initDownloadManager(String apkUrl)
	{
		pDialog = new SyProgressDialog(mContext);
		pDialog.setInstallListener(new SyProgressDialog.OnInstallListener()
		{
			
			@Override
			public void onInstall()
			{
				install();
			}
		});
		downloadManager = (DownloadManager)mContext.getSystemService(Context.DOWNLOAD_SERVICE);
		request = new DownloadManager.Request(Uri.parse(apkUrl));
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		// The download only proceeds over Wi-Fi.
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
		request.setMimeType("application/vnd.android.package-archive");
		// Saved under the app's own external downloads folder with a fixed file name, so each
		// update overwrites the same file.
		request.setDestinationInExternalFilesDir(mContext,Environment.DIRECTORY_DOWNLOADS,"sy_game.apk");
		//得到查询条件
		query = new DownloadManager.Query();
		
		timer = new Timer();
		// Runs every second on the timer thread. It reads the status and byte counts for id, e.g.
		// 5242880 of 10485760 bytes gives 100.0F * 5242880 / 10485760 = 50 percent, posted as a
		// PROGRESS message.
		task = new TimerTask()
		{
			@Override
			public void run()
			{
				Cursor cursor = downloadManager.query(query.setFilterById(id));
				Message msg = new Message();
				Bundle bundle = new Bundle();
				if(cursor != null && cursor.moveToFirst())
				{
					if(cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))== DownloadManager.STATUS_SUCCESSFUL)
					{
						msg.what = SUCCESS;
						handler.sendMessage(msg);
						// Cancel stops later runs only; this run still goes on to post a progress
						// message after the SUCCESS one.
						timer.cancel();
					}
					int downloadSize = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
					int totalSize = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
					int pro = (int)(100.0F * downloadSize / totalSize);
					bundle.putInt("pro", pro);
					// A fresh message is needed because msg may already have been sent as SUCCESS
					// above.
					msg = handler.obtainMessage();
					msg.setData(bundle);
					handler.sendMessage(msg);
				}
				if(cursor != null)
					cursor.close();
			}
		};
		
		timer.schedule(task, 0, 1000);
	}
	
	/**
	 * Opens the finished download with the APK MIME type; FLAG_ACTIVITY_NEW_TASK is set because
	 * mContext need not be an Activity.
	 */
	private void install()
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri uri = downloadManager.getUriForDownloadedFile(id);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
	
	/**
	 * Fills the ids and the device id. The default channel initializes the plugin at once, while
	 * other channels first ask the server whether an update is due. Status 200 shows the update
	 * dialog instead of initializing the plugin, and any other status or a parse error initializes
	 * it.
	 */
	@Override
	public void init(Context context)
	{
		getAppID(context);
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		try
		{
			// Without the phone-state permission this throws SecurityException, and IMEI keeps its
			// previous value.
			IMEI = tm.getDeviceId();
		}catch(SecurityException e)
		{
			e.printStackTrace();
		}
		if(DEFAULT_CHANNEL.equals(channel_name))
		{
			channel_sdk.init(context);
		}else
		{
			new AsyncTask<Void, Void, String>()
			{
				@Override
				protected String doInBackground(Void... params)
				{
					JSONObject req = new JSONObject();
					try
					{
						req.put("game_id", gameid);
						req.put("department_mark", channel_name);
						req.put("version", Utils.getAppVersionName(mContext));
					}catch(JSONException e)
					{
						e.printStackTrace();
					}
					
					return GetDataImpl.getInstance(mContext).checkUpdate("http://sdkapi.platform.example/extend/init.php", req.toString());
				}

				@Override
				protected void onPostExecute(String res)
				{
					try
					{
						JSONObject resJson = new JSONObject(res);
						// A missing status counts as 0, so it leads to plugin init rather than the
						// update dialog.
						int status = resJson.isNull("status") ? 0 : resJson.getInt("status");
						JSONObject result = resJson.getJSONObject("result");
						// A null url is turned into an empty string before it reaches the download
						// request.
						final String url = result.isNull("url") ? "" : result.getString("url");
						
						if(status == 200)
						{
							SyUpdateDialog updateDialog = new SyUpdateDialog(mContext, new SyUpdateDialog.OnConfirmListener()
							{
								@Override
								public void onConfirm()
								{
									// Order matters: initDownloadManager creates downloadManager
									// and request, enqueue then sets id, and task.run polls once
									// on the main thread so the dialog shows progress at once.
									initDownloadManager(url);
									id = downloadManager.enqueue(request);
									pDialog.show();
									task.run();
								}
							});
							updateDialog.show();
						}else
						{
							channel_sdk.init(mContext);
						}
					}catch(JSONException e)
					{
						e.printStackTrace();
						channel_sdk.init(mContext);
					}
					
				}
				
			}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			
		}
	}

	/**
	 * Wraps the caller's listener so that the plugin's login result first goes through
	 * account-switch detection and, on non-default channels, a server exchange that replaces the
	 * username.
	 */
	@Override
	public void login(Context context, final boolean isShowQuickLogin, final OnLoginListener listener)
	{
		if (channel_sdk != null)
		{
			SyLogUtil.i("login...");
			SyLogUtil.i(channel_sdk.toString());
			//非默认渠道登录成功后需再经服务端接口转接
			channel_sdk.login(context, isShowQuickLogin, new OnLoginListener()
			{
				// Example: UID is "abc", no logout happened, and the new username is "xyz". UID
				// becomes "xyz", the logout listener gets code 0, and the method returns without
				// telling the caller's listener or contacting the server. A matching id falls
				// through and logs in normally.
				@Override
				public void onLoginSuccess(final LoginResult result)
				{
					//判断是否切换了账号
					if(UID != null){
						//判断是否是登出后第一次登录
						if (!isLogout) {  //不是登出后第一次登录，这种情况就需要判断是否切换了账号
							SyLogUtil.i("lastUID:"+ UID);
							//获取用户id
							if (channel_name.equals("dyquick")) {
								// Needs at least three "##" parts; later parts are dropped, e.g.
								// "a##b##c##d" gives "abc".
								String[] array = result.username.split("##");
								String uid = array[0]+array[1]+array[2];
								if (!UID.equals(uid)) {
									UID = uid;
									SyLogUtil.i("switchUID:"+ UID);
									logoutListener.onLogoutSuccess(0, "切换账号成功");  //这里调用的是登出接口的回调
									SyLogUtil.i("切换账号成功");
									return;
								}
							}else{
								if (!UID.equals(result.username)) {
									UID = result.username;
									SyLogUtil.i("switchUID:"+ UID);
									logoutListener.onLogoutSuccess(0, "切换账号成功");  //这里调用的是登出接口的回调
									SyLogUtil.i("切换账号成功");
									return;
								}
							}
						}else{  //是登出后第一次登录的情况
							isLogout = false;  //重新置为false
						}
					}
					//保存当前UID
					if (channel_name.equals("dyquick")) {
						String[] array = result.username.split("##");
						UID = array[0]+array[1]+array[2];
					}else{
						UID = result.username;
					}	
					SyLogUtil.i("currentUID:"+ UID);
					
					SyLogUtil.i("onLoginSuccess: "+result.username);
					
					if (!channel_name.contentEquals(DEFAULT_CHANNEL))
					{
						new AsyncTask<LoginResult, Void, String>()
						{
							// Holds the LoginResult passed to execute, so onPostExecute updates
							// and returns that same object.
							LoginResult mRet = null;
							@Override
							protected String doInBackground(LoginResult... params)
							{
								mRet = params[0];
								JSONObject req = new JSONObject();
								try
								{
									// The username is URL-encoded before it goes into the JSON
									// body.
									req.put("username", URLEncoder.encode(mRet.username, "UTF-8"));
									req.put("prefix", channel_name);
									req.put("gameid", gameid);
								}catch(JSONException e)
								{
									e.printStackTrace();
								}catch(UnsupportedEncodingException e)
								{
									e.printStackTrace();
								}
								return useNewApi ? GetDataImpl.getInstance(mContext).login("http://newsdkapi.platform.example/juhe/login/", req.toString()) 
											: GetDataImpl.getInstance(mContext).login("http://sdkapi.platform.example/extend/login.php", req.toString());
							}

							@Override
							protected void onPostExecute(String res)
							{
								SyLogUtil.i("onPostExecute:" + res);
								// Starting at -99 means a response that fails to parse before code
								// is read is reported as -99.
								int code = -99;
								String msg = "";
								try
								{
									JSONObject js = new JSONObject(res);
									// A missing code becomes -1, but any code other than 0 then
									// hits the else branch and is reported as -99 along with the
									// server's message.
									if(js.isNull("code"))
										code = -1;
									else
										code = js.getInt("code");
									msg = js.getString("message");
									JSONObject data = js.getJSONObject("data");
									// On success the server's username, login time and sign
									// replace the plugin's values; logintime must be a numeric
									// string.
									if(code == 0 && data != null && !data.isNull("username"))
									{
										String uname = data.getString("username");
										mRet.username = uname;
										mRet.logintime = Long.parseLong(data.getString("logintime"));
										mRet.sign = data.getString("sign");
										
										// Example: "ch___12345" has index 2, so "12345" goes to
										// the plugin; index must be above 0, so a name starting
										// with "___" is not split.
										int index = uname.indexOf("___");
										if(index > 0)
										{
											channel_sdk.setUID(uname.substring(index + 3));
										}
									}
									else
									{
										System.out.println("prefix error: " + code + "  " + msg);
										code = -99;
									}
								}catch(JSONException e)
								{
									e.printStackTrace();
									// Only a code that was already 0 is turned into -99, so a
									// non-zero server code that came before the failed field is
									// passed on unchanged.
									if(code == 0)
										code = -99;
								}
								if(code == 0)
								{
									// username is set only on success; pay and logout need it to
									// be non-null.
									username = mRet.username;
									listener.onLoginSuccess(mRet);
								}
								else
								{
									SyLogUtil.i("code:" + code + ",msg:" + msg);
									listener.onLoginFailure(code, msg);
								}
							}
						}.execute(result);
					}
					else
					{
						username = result.username;
						listener.onLoginSuccess(result);
					}
				}

				@Override
				public void onLoginFailure(int code, String msg)
				{
					// A null message is replaced with a fixed network-error text before it is
					// passed on.
					if(msg == null)
					{
						msg = "网络异常";
					}
					SyLogUtil.i(msg);
					listener.onLoginFailure(code, msg);
				}
			});
		}
	}

	/**
	 * Does nothing unless a plugin loaded and a user is logged in; clearing username makes later
	 * pay calls do nothing until the next login.
	 */
	@Override
	public void logout()
	{
		if (channel_sdk != null && username != null)
		{
			SyLogUtil.i("logout...");
			isLogout = true;
			channel_sdk.logout();
			username = null;
		}
	}

	/**
	 * Needs a logged-in username, otherwise it returns without calling the listener. Non-default
	 * channels first create an order on the server and pass the returned order id to the plugin in
	 * place of attach.
	 */
	@Override
	public void pay(final Context context, final String roleid, final String rolename, final String rolelevel,
			final String money, final String serverid, final String productId, final String productName,
			final String productDesc, final String attach, final OnPaymentListener listener)
	{
		SyLogUtil.i("username:" + username);
		if (channel_sdk != null && username != null)
		{
			SyLogUtil.i("pay...");
			if(!channel_name.contentEquals(DEFAULT_CHANNEL))
			{
				new AsyncTask<Void, Void, String>()
				{

					@Override
					protected String doInBackground(Void... params)
					{
						JSONObject req = new JSONObject();
						try
						{
							// username, rolename and attach are URL-encoded; amount is sent as the
							// caller's string, and paytype is always empty.
							req.put("username", URLEncoder.encode(username, "UTF-8"));
							req.put("prefix", channel_name);
							req.put("gameid", gameid);
							req.put("roleid", roleid);
							req.put("rolename", URLEncoder.encode(rolename, "UTF-8"));
							req.put("rolelevel", rolelevel);
							req.put("serverid", serverid);
							req.put("amount", money);
							req.put("paytype", "");
							req.put("attach", URLEncoder.encode(attach, "UTF-8"));
						}catch(JSONException e)
						{
							e.printStackTrace();
						}catch(UnsupportedEncodingException e)
						{
							e.printStackTrace();
						}
						return GetDataImpl.getInstance(mContext).pay("http://sdkapi.platform.example/extend/unifiedorder.php", req.toString());
					}

					@Override
					protected void onPostExecute(String res)
					{
						SyLogUtil.i("支付后台回调返回：" + res);
						int code = -99;
						String msg = "";
						String orderid = "";
						try
						{
							JSONObject js = new JSONObject(res);
							if(js.isNull("code"))
								code = -1;
							else
								code = js.getInt("code");
							msg = js.getString("message");
							JSONObject data = js.getJSONObject("data");
							// Reading orderid here throws JSONException when it is absent, so a
							// missing order id ends in the catch block rather than the else
							// branch.
							System.out.println(data.getString("orderid"));
							if(code == 0 && data != null && !data.isNull("orderid"))
							{
								orderid = data.getString("orderid");
							}
							else
							{
								System.out.println("prefix error: " + code + "  " + msg);
								code = -99;
							}
						}catch(JSONException e)
						{
							e.printStackTrace();
							if(code == 0)
								code = -99;
						}
						if(code == 0)
						{
							// orderid takes the attach position in the plugin's pay call.
							channel_sdk.pay(context, roleid, rolename, rolelevel, money, serverid, productId, productName, productDesc, orderid,
									listener);
						}
						else
						{
							listener.onPayFailure(code, msg, money);
						}
					}
				}.execute();
			}
			else
			{
				channel_sdk.pay(context, roleid, rolename, rolelevel, money, serverid, productId, productName, productDesc, attach, listener);
			}
		}
	}

	/**
	 * On non-default channels it first uploads role data under single-letter keys. When the upload
	 * succeeds it also fetches the role's creation and level-up times. In either case it then
	 * forwards the role to the plugin, except when reading those times throws.
	 */
	@Override
	public void updateGameRoleData(final Context context, final RoleInfo roleInfo)
	{
		if(channel_sdk != null)
		{
			SyLogUtil.i("updateGameRoleData...");
			if(!channel_name.contentEquals(DEFAULT_CHANNEL)) //非默认渠道
			{
				new AsyncTask<Void, Void, String>()
				{

					@Override
					protected String doInBackground(Void... params)
					{
						JSONObject req = new JSONObject();
						try
						{
							// Null fields are replaced by fixed placeholders before encoding, e.g.
							// a null server id is sent as "1" and a null role level as "1".
							req.put("a", URLEncoder.encode(roleInfo.getServerID() == null ? "1" : roleInfo.getServerID(), "UTF-8"));
							req.put("b", URLEncoder.encode(roleInfo.getServerName() == null ? "OL" : roleInfo.getServerName(), "UTF-8"));
							req.put("c", URLEncoder.encode(roleInfo.getRoleName() == null ? "Kirito" : roleInfo.getRoleName(), "UTF-8"));
							req.put("d", URLEncoder.encode(roleInfo.getRoleID() == null ? "0" : roleInfo.getRoleID(), "UTF-8"));
							req.put("e", URLEncoder.encode(roleInfo.getRoleBalance() == null ? "0" : roleInfo.getRoleBalance(), "UTF-8"));
							req.put("f", URLEncoder.encode(roleInfo.getVipLevel() == null ? "0" : roleInfo.getVipLevel(), "UTF-8"));
							req.put("g", URLEncoder.encode(roleInfo.getRoleLevel() == null ? "1" : roleInfo.getRoleLevel(), "UTF-8"));
							req.put("h", URLEncoder.encode(roleInfo.getPartyName() == null ? "SAO" : roleInfo.getPartyName(), "UTF-8"));
							// The create-role flag goes in as a raw boolean, unencoded.
							req.put("j", roleInfo.isCreateRole());
							req.put("k", URLEncoder.encode(username, "UTF-8"));
							req.put("l", URLEncoder.encode(gameid, "UTF-8"));
						}catch(JSONException e)
						{
							e.printStackTrace();
						}catch(UnsupportedEncodingException e)
						{
							e.printStackTrace();
						}
						SyLogUtil.i("roleInfo:" + req.toString());
						return GetDataImpl.getInstance(context).updateRoleInfo("http://sdkapi.platform.example/roleinfo.php?type=complex", req.toString());
					}

					@Override
					protected void onPostExecute(String result)
					{
						try
						{
							if(result != null)
							{
								JSONObject json = new JSONObject(result);
								// This reply uses key "a" for the code and "b" for the message,
								// and 1 means success, unlike the 0 used by the login and pay
								// replies.
								int code = json.isNull("a") ? -1 : json.getInt("a");
								String msg = json.isNull("b") ? "" : json.getString("b");
								SyLogUtil.i("code:" + code + ", msg:" + msg);
								if(code == 1)
								{
									SyLogUtil.i("角色上传成功");
									// 请求后台接口获取角色创建时间和等级提升时间
									new AsyncTask<Void, Void, ResultBean>()
									{
										@Override
										protected ResultBean doInBackground(Void... params)
										{
											JSONObject json = new JSONObject();
											try
											{
												json.put("gameid", gameid);
												json.put("servername", URLEncoder.encode(roleInfo.getServerName(), "UTF-8"));
												json.put("roleid", roleInfo.getRoleID());
											}catch(JSONException e)
											{
												e.printStackTrace();
											}catch(UnsupportedEncodingException e)
											{
												e.printStackTrace();
											}
											return GetDataImpl.getInstance(context).getRoleTimeInfo("http://sdkapi.platform.example/getroleinfo.php", json.toString());
										}

										@Override
										@SuppressLint("NewApi")
										protected void onPostExecute(ResultBean result)
										{
											// Code 0 means the time request succeeded; a null
											// result or any other code still forwards the role,
											// without times.
											if(result != null && result.code == 0) //请求角色时间信息成功
											{
												try
												{
													// Absent values become empty strings; they are kept
													// in the fields and copied onto roleInfo before
													// forwarding.
													createRoleTime = result.data.isNull("create_time") ? "" : result.data.getString("create_time");
													levelUpTime = result.data.isNull("now_time") ? "" : result.data.getString("now_time");
													SyLogUtil.i("请求角色时间信息成功:" + "createRoleTime:" + createRoleTime + ",levelUpTime:" + levelUpTime);
													roleInfo.setRoleCreateTime(createRoleTime);
													roleInfo.setRoleLevelUpTime(levelUpTime);
													channel_sdk.updateGameRoleData(context, roleInfo);
												}catch(JSONException e)
												{
													e.printStackTrace();
												}
											}
											else //请求角色时间信息失败
											{
												SyLogUtil.i("请求角色时间信息失败:" + (result == null ? "null" : result.code + "," + result.msg));
												channel_sdk.updateGameRoleData(context, roleInfo);
											}
										}
									}.execute();
								}
								else
									channel_sdk.updateGameRoleData(context, roleInfo);
							}
							else
								channel_sdk.updateGameRoleData(context, roleInfo);
						}catch(JSONException e)
						{
							e.printStackTrace();
							channel_sdk.updateGameRoleData(context, roleInfo);
						}
					}
				}.execute();
			}
			else
			{
				channel_sdk.updateGameRoleData(context, roleInfo);
			}
		}
	}
	/**
	 * Each lifecycle hook from here on forwards to the plugin only when it loaded, and logs the
	 * call first.
	 */
	@Override
	public void onCreate()
	{
		if (channel_sdk != null)
		{
			SyLogUtil.i("onCreate...");
			channel_sdk.onCreate();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		if (channel_sdk != null)
		{
			SyLogUtil.i("onConfigurationChanged...");
			channel_sdk.onConfigurationChanged(newConfig);
		}
	}

	@Override
	public void onNewIntent(Intent intent)
	{
		if (channel_sdk != null)
		{
			SyLogUtil.i("onNewIntent...");
			channel_sdk.onNewIntent(intent);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (channel_sdk != null)
		{
			SyLogUtil.i("onActivityResult...");
			channel_sdk.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onPause()
	{
		if (channel_sdk != null)
		{
			SyLogUtil.i("onPause...");
			channel_sdk.onPause();
		}
	}

	@Override
	public void onDestroy()
	{
		if (channel_sdk != null)
		{
			SyLogUtil.i("onDestroy...");
			channel_sdk.onDestroy();
		}
	}

	@Override
	public void onStop()
	{
		if (channel_sdk != null)
		{
			SyLogUtil.i("onStop...");
			channel_sdk.onStop();
		}
	}

	@Override
	public void onStart()
	{
		if (channel_sdk != null)
		{
			SyLogUtil.i("onStart...");
			channel_sdk.onStart();
		}
	}

	@Override
	public void onResume()
	{
		if (channel_sdk != null)
		{
			SyLogUtil.i("onResume...");
			channel_sdk.onResume();
		}
	}

	@Override
	public void onRestart()
	{
		if (channel_sdk != null)
		{
			SyLogUtil.i("onRestart...");
			channel_sdk.onRestart();
		}
	}

	@Override
	public void onBackPressed()
	{
		if (channel_sdk != null)
		{
			SyLogUtil.i("onBackPressed...");
			channel_sdk.onBackPressed();
		}
	}

	@Override
	public void exit(Context context, OnExitListener listener)
	{
		if (channel_sdk != null)
		{
			SyLogUtil.i("exit...");
			channel_sdk.exit(context, listener);
		}
	}
	
	/**
	 * Sends null for both the context and the listener to the plugin's exit.
	 */
	public void exit()
	{
		if(channel_sdk != null)
		{
			SyLogUtil.i("exit...");
			channel_sdk.exit(null, null);			
		}
	}

	/**
	 * Wraps the caller's listener. On non-default channels a switch success goes through a server
	 * exchange at a fixed endpoint that ignores useNewApi. Unlike login, this path does not update
	 * UID or isLogout.
	 */
	@Override
	public void setSwitchAccountListener(final OnSwitchAccountListener listener)
	{
		if(channel_sdk != null)
		{
			SyLogUtil.i("setSwitchAccountListener...");
			channel_sdk.setSwitchAccountListener(new OnSwitchAccountListener()
			{
				@Override
				public void onSuccess(final LoginResult result)
				{
					if(!channel_name.contentEquals(DEFAULT_CHANNEL))
					{
						new AsyncTask<LoginResult, Void, String>()
						{
							LoginResult mRet = null;
							@Override
							protected String doInBackground(LoginResult... params)
							{
								mRet = params[0];
								JSONObject req = new JSONObject();
								try
								{
									req.put("username", URLEncoder.encode(mRet.username, "UTF-8"));
									req.put("prefix", channel_name);
									req.put("gameid", gameid);
								}catch(JSONException e)
								{
									e.printStackTrace();
								}catch(UnsupportedEncodingException e)
								{
									e.printStackTrace();
								}
								return GetDataImpl.getInstance(mContext).login("http://sdkapi.gamecenter.example/complex/login.php", req.toString());
							}

							@Override
							protected void onPostExecute(String res)
							{
								SyLogUtil.i("onPostExecute:" + res);
								int code = -99;
								String msg = "";
								try
								{
									JSONObject js = new JSONObject(res);
									if(js.isNull("code"))
										code = -1;
									else
										code = js.getInt("code");
									msg = js.getString("message");
									JSONObject data = js.getJSONObject("data");
									if(code == 0 && data != null && !data.isNull("username"))
									{
										String uname = data.getString("username");
										mRet.username = data.getString("username");
										mRet.logintime = Long.parseLong(data.getString("logintime"));
										mRet.sign = data.getString("sign");
										
										int index = uname.indexOf("___");
										if(index > 0)
										{
											channel_sdk.setUID(uname.substring(index + 3));
										}
									}
									else
									{
										System.out.println("prefix error: " + code + "  " + msg);
										code = -99;
									}
								}catch(JSONException e)
								{
									e.printStackTrace();
									if(code == 0)
										code = -99;
								}
								// As in login, only code 0 updates username and reports success;
								// any failure goes to onFailure with the adjusted code.
								if(code == 0)
								{
									username = mRet.username;
									listener.onSuccess(mRet);
								}
								else
								{
									listener.onFailure(code, msg);
								}
							}
						}.execute(result);
					}
					else
					{
						username = result.username;
						listener.onSuccess(result);
					}
				}

				@Override
				public void onFailure(int code, String msg)
				{
					listener.onFailure(code, msg);
				}

				@Override
				public void onCancel()
				{
					listener.onCancel();
				}
			});
		}
	}

	/**
	 * The stored copy is what login uses to report an account switch, so it should be set before a
	 * user logs in again.
	 */
	@Override
	public void setUserLogoutListener(OnUserLogoutListener logoutListener)
	{
		this.logoutListener = logoutListener;
		if(channel_sdk != null)
		{
			SyLogUtil.i("setUserLogoutListener...");
			channel_sdk.setUserLogoutListener(logoutListener);
		}
	}

	/**
	 * Empty here; login and switch-account send the id taken from the server username straight to
	 * the plugin's setUID instead.
	 */
	@Override
	public void setUID(String uid)
	{
	}

	/**
	 * Forwarded unchanged, with no server round trip on any channel.
	 */
	@Override
	public void queryRealNameVerify(String userName, OnVerifyListener listener)
	{
		if(channel_sdk != null)
		{
			SyLogUtil.i("queryRealNameVerify...");
			channel_sdk.queryRealNameVerify(userName, listener);
		}
	}
}
