/*
 * Shows PayExitDialog on a bare Robolectric activity, once through the two-argument constructor
 * and once with a custom message. It finds views by their resource names through ResourceUtil.
 */
package com.pelmetor.wight;

import android.app.Activity;
import android.widget.TextView;

import com.pelmetor.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PayExitDialogTest {

	@Test
	public void showsItsLayoutAndEachButtonReachesTheListener() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<String> got = new ArrayList<String>();
		PayExitListener listener = new PayExitListener() {
			public void onCancel(PayExitDialog dialog) {
				got.add("cancel");
			}

			public void onAccept(PayExitDialog dialog) {
				got.add("accept");
			}
		};
		PayExitDialog plain = new PayExitDialog(activity, listener);
		plain.show();
		// Without a message argument, the dialog shows its built-in text.
		assertEquals("确定放弃本次支付吗？", text(plain, "tv_msg"));
		PayExitDialog dialog = new PayExitDialog(activity, listener, "订单未完成");
		dialog.show();
		assertEquals("订单未完成", text(dialog, "tv_msg"));
		// Clicks accept, cancel and the image button in that order; the expected list shows the
		// image button also reaching onCancel.
		for (String id : new String[] { "btn_accept", "btn_cancel", "imgBtn" }) {
			dialog.findViewById(ResourceUtil.getResId(activity, id, "id")).performClick();
		}
		assertEquals(Arrays.asList("accept", "cancel", "cancel"), got);
	}

	/**
	 * Resolves the view id by name at run time through ResourceUtil instead of through R.
	 */
	private static String text(PayExitDialog dialog, String id) {
		return ((TextView) dialog.findViewById(ResourceUtil.getResId(dialog.getContext(), id, "id"))).getText().toString();
	}
}
