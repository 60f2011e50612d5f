/*
 * Shows a confirm-or-cancel dialog and forwards button taps to a PayExitListener. Its style,
 * layout and view ids are all looked up by name through ResourceUtil.getResId. The constructor
 * stores the listener and an optional message. onCreate binds the three clickable views to this
 * dialog, and onClick maps each tapped id back to onAccept or onCancel.
 */
package com.pelmetor.wight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmetor.utils.ResourceUtil;

public class PayExitDialog extends Dialog implements
		View.OnClickListener {

	@Override
	public void onClick(View v) {
		int id = v.getId();

		// Ids are resolved by name again on each click. The close image and the cancel button both
		// report onCancel. Nothing here dismisses the dialog, so closing it is left to the
		// listener.
		if (id == ResourceUtil.getResId(getContext(), "btn_cancel", "id")) {
			if (listener != null) {
				listener.onCancel(this);
			}
		} else if (id == ResourceUtil.getResId(getContext(), "btn_accept", "id")) {
			if (listener != null) {
				listener.onAccept(this);
			}
		} else if (id == ResourceUtil.getResId(getContext(), "imgBtn", "id")) {
			if (listener != null) {
				listener.onCancel(this);
			}
		}

	}

	public PayExitDialog(Context context, PayExitListener payexitListener) {
		super(context, ResourceUtil.getResId(context, "Sj_MyDialog", "style"));
		listener = payexitListener;
	}

	public PayExitDialog(Context context, PayExitListener payexitListener,
			String msg) {
		super(context, ResourceUtil.getResId(context, "Sj_MyDialog", "style"));
		listener = payexitListener;
		message = msg;

	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(ResourceUtil.getResId(getContext(), "sjdialog_pay_exit", "layout"));
		acceptButton = findViewById(ResourceUtil.getResId(getContext(), "btn_accept",
				"id"));
		cancelButton = findViewById(ResourceUtil.getResId(getContext(), "btn_cancel",
				"id"));
		imgButton = findViewById(ResourceUtil.getResId(getContext(), "imgBtn", "id"));
		tv_msg = findViewById(ResourceUtil.getResId(getContext(), "tv_msg", "id"));

		// An empty message, the default with the two-argument constructor, leaves the layout's own
		// text in place.
		if (!"".equals(message)) {
			tv_msg.setText(message);
		}
		acceptButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		imgButton.setOnClickListener(this);
	}

	private PayExitListener listener;
	private Button acceptButton;
	private Button cancelButton;
	private ImageView imgButton;
	private TextView tv_msg;
	private String message = "";

}
