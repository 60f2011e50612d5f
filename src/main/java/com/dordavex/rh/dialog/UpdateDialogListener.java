/*
 * The update dialog's two choices; Sjyx continues init on later and opens the url on update.
 */
package com.dordavex.rh.dialog;

public interface UpdateDialogListener {

    void onUpdateLater(UpdateDialog dialog);

    void onUpdate(UpdateDialog dialog, String url);
}
