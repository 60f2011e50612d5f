/*
 * Builds a titled message with two buttons in code. The listener is captured at construction and
 * has no setter, so it cannot be replaced later.
 */
package com.talsaro.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tells the player that a new version is out. "立即更新" closes the dialog and calls onConfirm;
 * "以后再说" only closes it.
 */
public class SyUpdateDialog extends Dialog {

	public interface OnConfirmListener {
		void onConfirm();
	}

	/**
	 * listener must not be null, because the update button calls it without a check.
	 */
	public SyUpdateDialog(Context context, final OnConfirmListener listener) {
		super(context);
		setTitle("版本更新");
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView message = new TextView(context);
		message.setText("发现新版本，是否立即更新？");
		layout.addView(message);
		Button updateButton = new Button(context);
		updateButton.setText("立即更新");
		updateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses before calling back, so this dialog is already closed when onConfirm
				// runs, for example when it goes on to show the progress dialog.
				dismiss();
				listener.onConfirm();
			}
		});
		layout.addView(updateButton);
		Button laterButton = new Button(context);
		laterButton.setText("以后再说");
		laterButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		layout.addView(laterButton);
		setContentView(layout);
	}
}
