package com.pelmetor.wight;

/**
 * Callbacks from PayExitDialog. onCancel covers both the cancel button and the close image.
 */
public interface PayExitListener {

	public abstract void onCancel(
			PayExitDialog payexitdialog);

	public abstract void onAccept(
			PayExitDialog payexitdialog);

}
