/*
 * A dialog built in code with a horizontal bar capped at 100, a percent label and an install
 * button that starts hidden. The caller drives it: setProgress updates both the bar and the label,
 * setInstallButtonVisible shows the button, and a click calls the listener from setInstallListener
 * when one is set.
 */
package com.talsaro.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows the progress of the update download. The install button stays hidden until
 * setInstallButtonVisible.
 */
public class SyProgressDialog extends Dialog {

	public interface OnInstallListener {
		void onInstall();
	}

	private ProgressBar progressBar;
	private TextView percentText;
	private Button installButton;
	private OnInstallListener installListener;

	public SyProgressDialog(Context context) {
		super(context);
		setTitle("正在下载");
		// The back key cannot cancel it, so only code closes it.
		setCancelable(false);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		layout.addView(progressBar);
		percentText = new TextView(context);
		percentText.setText("0%");
		layout.addView(percentText);
		installButton = new Button(context);
		installButton.setText("安装");
		installButton.setVisibility(View.GONE);
		installButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A click before any listener is set does nothing instead of throwing.
				if (installListener != null) {
					installListener.onInstall();
				}
			}
		});
		layout.addView(installButton);
		setContentView(layout);
	}

	public void setInstallListener(OnInstallListener listener) {
		this.installListener = listener;
	}

	/**
	 * percent is not clamped here. The bar limits itself to its max of 100 while the label shows
	 * the raw number, so 150 reads "150%" over a full bar.
	 */
	public void setProgress(int percent) {
		progressBar.setProgress(percent);
		percentText.setText(percent + "%");
	}

	public void setInstallButtonVisible() {
		installButton.setVisibility(View.VISIBLE);
	}
}
