/*
 * Adds window options and close tracking to the fragment base. setDialogArguments must run before
 * the dialog is created, as onCreateDialog reads the options once. close marks the screen as
 * closed so its own dismiss is not reported, while the close button, back key or any other dismiss
 * reaches the close listener.
 */
package com.selvora.mobile.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ViewGroup;

import com.selvora.mobile.widget.YJForm;

/**
 * Real-name verification: name and id number (600). A dismissal that is not a successful close
 * tells the close listener, as the negative button.
 */
public class YJFcmDialogFragment extends YJBaseDialogFragment {
    private boolean cancelable = true;
    /**
     * -1 keeps the window's default gravity.
     */
    private int gravity = -1;
    private boolean isFullScreen;
    private IDismissListener closeListener;
    /**
     * Set only by close and never reset, so after one close no later dismiss of this instance is
     * reported.
     */
    private boolean closed;

    public void setDialogArguments(boolean cancelable, int gravity, boolean isFullScreen) {
        this.cancelable = cancelable;
        this.gravity = gravity;
        this.isFullScreen = isFullScreen;
    }

    public void setCloseListener(IDismissListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public void buildForm(YJForm form) {
        form.addText("实名认证");
        form.addInput("realName", "真实姓名");
        form.addInput("idNo", "身份证号");
        form.addAction("提交", 600, "realName", "idNo");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // setCancelable on the fragment decides whether the back key can dismiss it.
        setCancelable(cancelable);
        if (gravity != -1) {
            dialog.getWindow().setGravity(gravity);
        }
        if (isFullScreen) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return dialog;
    }

    @Override
    public void close() {
        closed = true;
        super.close();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for every dismiss, including the one close itself causes, which is why closed is
        // set before super.close.
        super.onDismiss(dialog);
        if (!closed && closeListener != null) {
            closeListener.onDismiss(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
    }
}
