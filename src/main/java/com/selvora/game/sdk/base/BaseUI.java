/*
 * Default IUI for SDK subclasses. Screens register named action listeners, and the single owner
 * listener passes each action to all of them in registration order. Progress and the float view
 * keep one instance each, and calls on them do nothing when no instance exists.
 */
package com.selvora.game.sdk.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.selvora.mobile.widget.YJFloatView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The common UI: the registered action listeners, progress, toasts, dialogs and the float view.
 */
public class BaseUI implements IUI {
    protected final IPresenter iPresenter;
    /**
     * Keyed by name: registering a name again replaces its listener but keeps its first position.
     */
    private final Map<String, IActionListener> actionListeners = new LinkedHashMap<>();
    private ProgressDialog progress;
    private YJFloatView floatView;

    public BaseUI(IPresenter presenter) {
        this.iPresenter = presenter;
    }

    @Override
    public void addActionListener(String name, IActionListener listener) {
        actionListeners.put(name, listener);
    }

    /** Hands each action to every registered listener. */
    @Override
    public IActionListener getOwnerActionListener() {
        return new IActionListener() {
            @Override
            public void onAction(int code, IActionContainer container, Bundle data) {
                // The snapshot lets a listener add or remove listeners during dispatch without a
                // ConcurrentModificationException; such changes take effect from the next action.
                // Every returned wrapper reads the live map.
                for (IActionListener listener : new ArrayList<>(actionListeners.values())) {
                    listener.onAction(code, container, data);
                }
            }
        };
    }

    protected int getGameViewType() {
        return iPresenter.getGameViewType();
    }

    @Override
    public void showProgress(Activity activity, String msg) {
        // At most one progress dialog shows; a new message replaces the old dialog.
        dismissProgress();
        progress = ProgressDialog.show(activity, null, msg);
    }

    @Override
    public void dismissProgress() {
        // Does nothing when no dialog is showing, so callers may dismiss without checking first.
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
    }

    @Override
    public void showToast(Activity activity, String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showDialog(Activity activity, View content, String title, String message, DialogInterface.OnClickListener positive,
                           String positiveText, String negativeText, DialogInterface.OnClickListener negative) {
        // The short form is cancelable and has no dismiss listener.
        showDialog(activity, content, title, message, positive, positiveText, negativeText, true, negative, null);
    }

    @Override
    public void showDialog(Activity activity, View content, String title, String message, DialogInterface.OnClickListener positive,
                           String positiveText, String negativeText, boolean cancelable, DialogInterface.OnClickListener negative,
                           DialogInterface.OnDismissListener dismissListener) {
        // A null positive text falls back to "确定", and the negative button appears only when its
        // text is non-null.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setView(content)
                .setCancelable(cancelable).setOnDismissListener(dismissListener)
                .setPositiveButton(positiveText == null ? "确定" : positiveText, positive);
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negative);
        }
        builder.show();
    }

    @Override
    public void showLoginWelcomeToast(Activity activity, String username) {
        showToast(activity, "欢迎回来，" + username);
    }

    @Override
    public void createFloatView(Activity activity) {
        // One float view per activity: the same activity keeps the existing view, and a different
        // activity gets a new one.
        if (floatView == null || floatView.getContext() != activity) {
            floatView = new YJFloatView(activity);
        }
    }

    @Override
    public void setFloatViewMenuVisible(int id, boolean visible) {
        // Float-view calls made before createFloatView do nothing.
        if (floatView != null) {
            floatView.setMenuVisible(id, visible);
        }
    }

    @Override
    public void updateFloatViewMenuStatus(int id, boolean redDot) {
        if (floatView != null) {
            floatView.setMenuRedDot(id, redDot);
        }
    }

    @Override
    public void notifyFloatViewMenuChanged(int id, boolean visible, boolean redDot) {
        // Visibility is set before the red dot.
        setFloatViewMenuVisible(id, visible);
        updateFloatViewMenuStatus(id, redDot);
    }

    @Override
    public void updateFloatViewTip(boolean show) {
        if (floatView != null) {
            floatView.setTip(show);
        }
    }

    @Override
    public void updateFloatViewGuide(boolean show) {
        if (floatView != null) {
            floatView.setGuide(show);
        }
    }

    @Override
    public void setFloatViewExtension(ISDKExtension.IFloatWinMenuView extension) {
        if (floatView != null) {
            floatView.setExtension(extension);
        }
    }

    @Override
    public void setFloatViewMenuOpenListener(YJFloatView.OnMenuOpenListener listener) {
        if (floatView != null) {
            floatView.setMenuOpenListener(listener);
        }
    }
}
