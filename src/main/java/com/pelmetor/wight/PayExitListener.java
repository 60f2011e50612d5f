/*
 * Callbacks a PayExitDialog fires when its accept or cancel views are tapped.
 */
package com.pelmetor.wight;

public interface PayExitListener {

	void onCancel(
			PayExitDialog payexitdialog);

	void onAccept(
			PayExitDialog payexitdialog);

}
