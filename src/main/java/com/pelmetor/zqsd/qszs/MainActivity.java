/*
 * Builds a screen in code with seven buttons above a text log, and routes each button to one
 * SYSDKManager call whose listener appends the outcome to that log. The SDK is fetched and
 * initialised in onCreate after the views exist, because every callback writes into output. The
 * logout and switch-account listeners are registered once there, and the other listeners are
 * passed with each call. Role and payment values come from string extras of the launch intent,
 * with fixed defaults when an extra is absent, and each Activity lifecycle callback is forwarded
 * to the SDK.
 */
package com.pelmetor.zqsd.qszs;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmetor.wight.PayExitDialog;
import com.pelmetor.wight.PayExitListener;
import com.sygame.sdk.domain.OnVerifyListener;
import com.talsaro.sdk.SYSDKManager;
import com.talsaro.sdk.bean.RoleInfo;
import com.talsaro.sdk.listener.LoginResult;
import com.talsaro.sdk.listener.OnExitListener;
import com.talsaro.sdk.listener.OnLoginListener;
import com.talsaro.sdk.listener.OnPaymentListener;
import com.talsaro.sdk.listener.OnSwitchAccountListener;
import com.talsaro.sdk.listener.OnUserLogoutListener;
import com.talsaro.sdk.listener.PaymentResult;

/**
 * The game screen: one button a job, each calling SYSDKManager with the game's values from the
 * launch intent. Every answer is written to the screen.
 */
public class MainActivity extends Activity {

	/**
	 * Single SDK instance obtained with this activity in onCreate and then shared by every button
	 * and lifecycle forward.
	 */
	private SYSDKManager sdk;
	/**
	 * Running log that show appends to; it is never cleared, so results pile up in arrival order.
	 */
	private TextView output;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		addButton(layout, "login", "登录", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
		addButton(layout, "pay", "支付", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pay();
			}
		});
		addButton(layout, "role", "上报角色", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reports a RoleInfo built fresh from the intent, then writes the confirmation
				// right away without waiting for any reply from the SDK.
				sdk.updateGameRoleData(MainActivity.this, role());
				show("角色已上报");
			}
		});
		addButton(layout, "logout", "注销", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No listener is passed here; the outcome arrives through the logout listener
				// registered in onCreate.
				sdk.logout();
			}
		});
		addButton(layout, "realname", "实名查询", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				realName();
			}
		});
		addButton(layout, "payexit", "放弃支付", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				payExit();
			}
		});
		addButton(layout, "exit", "退出", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exit();
			}
		});
		output = new TextView(this);
		layout.addView(output);
		setContentView(layout);

		// The SDK is obtained and initialised before its listeners are set and before sdk.onCreate
		// forwards this lifecycle step.
		sdk = SYSDKManager.getInstance(this);
		sdk.init(this);
		sdk.setUserLogoutListener(new OnUserLogoutListener() {
			@Override
			public void onLogoutSuccess(int code, String msg) {
				show("注销成功: " + code + " " + msg);
			}

			@Override
			public void onLogoutFailure(int code, String msg) {
				show("注销失败: " + code + " " + msg);
			}
		});
		sdk.setSwitchAccountListener(new OnSwitchAccountListener() {
			@Override
			public void onSuccess(LoginResult loginResult) {
				show("切换账号成功: " + loginResult.username);
			}

			@Override
			public void onFailure(int code, String msg) {
				show("切换账号失败: " + code + " " + msg);
			}

			@Override
			public void onCancel() {
				show("切换账号取消");
			}
		});
		sdk.onCreate();
	}

	/**
	 * Stores tag as the view's tag and appends the button to the end of layout, so the buttons
	 * stack in the order addButton is called.
	 */
	private void addButton(LinearLayout layout, String tag, String text, View.OnClickListener listener) {
		Button button = new Button(this);
		button.setTag(tag);
		button.setText(text);
		button.setOnClickListener(listener);
		layout.addView(button);
	}

	private void show(String text) {
		output.append(text + "\n");
	}

	/**
	 * Falls back only when the extra is missing; an extra that is present but empty is returned as
	 * the empty string.
	 */
	private String extra(String name, String defaultValue) {
		String value = getIntent().getStringExtra(name);
		return value == null ? defaultValue : value;
	}

	/**
	 * Builds a new RoleInfo on each call. Server id and name, role id, name and level come from
	 * extras; balance, VIP level and party are fixed; createRole defaults to false. For example, a
	 * launch with no extras reports server "1" and role "10001" at level "1".
	 */
	private RoleInfo role() {
		RoleInfo role = new RoleInfo();
		role.setServerID(extra("serverId", "1"));
		role.setServerName(extra("serverName", "一区"));
		role.setRoleID(extra("roleId", "10001"));
		role.setRoleName(extra("roleName", "勇者"));
		role.setRoleLevel(extra("roleLevel", "1"));
		role.setRoleBalance("0");
		role.setVipLevel("0");
		role.setPartyName("无");
		role.setCreateRole(getIntent().getBooleanExtra("createRole", false));
		return role;
	}

	private void login() {
		sdk.login(this, false, new OnLoginListener() {
			@Override
			public void onLoginSuccess(LoginResult loginResult) {
				show("登录成功: " + loginResult.username);
			}

			@Override
			public void onLoginFailure(int code, String msg) {
				show("登录失败: " + code + " " + msg);
			}
		});
	}

	private void pay() {
		// amount defaults to "6" and product to "60元宝" when the intent lacks them. The same
		// product text fills three argument slots, and the order id is "order" followed by the
		// current time in milliseconds at the moment of the click.
		RoleInfo role = role();
		String product = extra("product", "60元宝");
		sdk.pay(this, role.getRoleID(), role.getRoleName(), role.getRoleLevel(), extra("amount", "6"),
				role.getServerID(), product, product, product, "order" + System.currentTimeMillis(),
				new OnPaymentListener() {
					@Override
					public void onPaySuccess(PaymentResult paymentResult) {
						show("支付成功: " + paymentResult.money + " " + paymentResult.msg);
					}

					@Override
					public void onPayFailure(int code, String msg, String money) {
						show("支付失败: " + code + " " + msg + " " + money);
					}
				});
	}

	private void realName() {
		// Reads the static SYSDKManager.username rather than a value held by this screen, so the
		// result depends on the SDK's current login state.
		sdk.queryRealNameVerify(SYSDKManager.username, new OnVerifyListener() {
			@Override
			public void onVerifyResult(boolean verified) {
				show(verified ? "已实名认证" : "未实名认证");
			}
		});
	}

	private void payExit() {
		// Both branches dismiss the dialog themselves before logging the choice.
		new PayExitDialog(this, new PayExitListener() {
			@Override
			public void onCancel(PayExitDialog dialog) {
				dialog.dismiss();
				show("继续支付");
			}

			@Override
			public void onAccept(PayExitDialog dialog) {
				dialog.dismiss();
				show("放弃支付");
			}
		}).show();
	}

	private void exit() {
		// Only a confirmed exit finishes the activity; onFailure just logs and leaves the game
		// running.
		sdk.exit(this, new OnExitListener() {
			@Override
			public void onSuccess() {
				show("退出游戏");
				finish();
			}

			@Override
			public void onFailure() {
				show("取消退出");
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		sdk.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		sdk.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		sdk.onResume();
	}

	@Override
	protected void onPause() {
		// When the activity is going down (pause, stop, destroy), the SDK is told before super
		// runs, the reverse of the way up, where super runs first.
		sdk.onPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		sdk.onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		sdk.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		sdk.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results of activities started for the SDK are passed on after super has handled them.
		sdk.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		sdk.onConfigurationChanged(newConfig);
	}

	@Override
	public void onBackPressed() {
		// The SDK sees the back press first, and super then always runs, so the default handling
		// still finishes the activity.
		sdk.onBackPressed();
		super.onBackPressed();
	}
}
