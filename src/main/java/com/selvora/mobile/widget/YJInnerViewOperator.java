/*
 * Shows one form at a time in a translucent full-screen overlay added over the activity's content.
 * Each page's form gets this object as its container, so a successful action can close the
 * overlay. toShowView records the activity and gravity, and toShowNextView then builds a page and
 * swaps it into the same overlay. attach must supply the action listener first, because every form
 * is handed it. The single shared instance keeps the overlay, the gravity and the page to go back
 * to between calls.
 */
package com.selvora.mobile.widget;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selvora.game.sdk.base.IActionContainer;
import com.selvora.game.sdk.base.IActionListener;
import com.selvora.mobile.fragment.YJBindingPhoneDialogFragment;
import com.selvora.mobile.fragment.YJChangePwdDialogFragment;
import com.selvora.mobile.fragment.YJFcmDialogFragment;

/**
 * The inner view: pages laid over the game's activity. Page 10009 is the account page; 600 (real
 * name), 602 (change password) and 603 (bind phone) are the screens of the same name. A page other
 * than the kept page index can go back to it.
 */
public class YJInnerViewOperator implements IActionContainer {
    private static final YJInnerViewOperator instance = new YJInnerViewOperator();
    private Activity activity;
    private IActionListener actionListener;
    private FrameLayout overlay;
    /**
     * -1 means centred; toShowView sets it and later pages keep it.
     */
    private int gravity = -1;
    /**
     * -1 means no page gets a back button.
     */
    private int pageIndex = -1;

    public static YJInnerViewOperator getInstance() {
        return instance;
    }

    public void attach(Activity activity, IActionListener actionListener) {
        this.activity = activity;
        this.actionListener = actionListener;
    }

    public void toShowView(Activity activity, int gravity, int page, Bundle args) {
        this.activity = activity;
        this.gravity = gravity;
        toShowNextView(page, args);
    }

    public void toShowNextView(final int page, Bundle args) {
        YJForm form = new YJForm(activity);
        form.bind(this);
        form.setActionListener(actionListener);
        if (args != null) {
            form.getExtras().putAll(args);
        }
        // A page number not listed builds no content, leaving only the back and close buttons.
        switch (page) {
            case 10009:
                form.addText("我的账号");
                form.addAction("切换账号", 10010);
                // These buttons switch pages in place and send nothing to the listener; only the
                // switch-account button sends an action, code 10010.
                form.addButton("绑定手机", v -> toShowNextView(603, null));
                form.addButton("修改密码", v -> toShowNextView(602, null));
                form.addButton("实名认证", v -> toShowNextView(600, null));
                break;
            case 600:
                new YJFcmDialogFragment().buildForm(form);
                break;
            case 602:
                new YJChangePwdDialogFragment().buildForm(form);
                break;
            case 603:
                new YJBindingPhoneDialogFragment().buildForm(form);
                break;
        }
        // For example, with pageIndex 10009, pages 600, 602 and 603 get a back button that
        // rebuilds page 10009, while page 10009 itself gets none.
        if (pageIndex != -1 && page != pageIndex) {
            form.addButton("返回", v -> toShowNextView(pageIndex, null));
        }
        form.addButton("关闭", v -> close());
        // An overlay still on another activity is removed first, so the new one is created on the
        // current activity.
        if (overlay != null && overlay.getContext() != activity) {
            close();
        }
        if (overlay == null) {
            overlay = new FrameLayout(activity);
            overlay.setBackgroundColor(0x99000000);
            activity.addContentView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The previous page's form is dropped; only one form is shown at a time.
        overlay.removeAllViews();
        overlay.addView(form, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                gravity == -1 ? Gravity.CENTER : gravity));
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void close() {
        if (overlay != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
            // Cleared so the next page creates and adds a fresh overlay.
            overlay = null;
        }
    }
}
