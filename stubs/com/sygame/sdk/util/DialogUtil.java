/* Stand-in for the sygame channel SDK (sign-in and billing service, not rebuilt): only what the sy plugin calls. */
package com.sygame.sdk.util;

import android.app.AlertDialog;
import android.content.Context;

import com.talsaro.sdk.bean.RoleInfo;

public class DialogUtil {
	public interface OnExitListener {
		void success();

		void fail();
	}

	public static void showRoleInfoDialog(Context context, RoleInfo role) {
		new AlertDialog.Builder(context).setTitle("角色信息")
				.setMessage("区服: " + role.getServerID() + " " + role.getServerName() + "\n角色: " + role.getRoleID()
						+ " " + role.getRoleName() + "\n等级: " + role.getRoleLevel() + "\nVIP: " + role.getVipLevel()
						+ "\n余额: " + role.getRoleBalance() + "\n帮派: " + role.getPartyName())
				.setPositiveButton("确定", null).show();
	}
}
