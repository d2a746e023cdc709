/*
 * Builds the float window once and attaches it to the activity's content at the left, vertically
 * centred; the ball toggles a menu of text items found by their integer tags. The ids and names
 * are parallel arrays, so item i has tag MENU_IDS[i] and label MENU_NAMES[i]. Only item 16 gets a
 * click here, which clears its saved red dot and opens view 10009; the other items, red dots, tip
 * and guide are driven through the setters.
 */
package com.selvora.mobile.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvora.game.sdk.base.ISDKExtension;
import com.selvora.mobile.utils.YJSharePreferences;

/**
 * The float window over the game: a ball that opens the menu (items 16 my account, 32 messages,
 * 48 gifts, 80 customer service, 96 more), with red dots, the ball's tip and the guide.
 */
public class YJFloatView extends LinearLayout {
    /**
     * Must stay the same length as MENU_NAMES; the constructor indexes both with one counter.
     */
    private static final int[] MENU_IDS = {16, 32, 48, 80, 96};
    private static final String[] MENU_NAMES = {"我的账号", "消息", "礼包", "客服", "更多"};
    private final Button ball;
    private final TextView guide;
    private final LinearLayout menu;
    private OnMenuOpenListener menuOpenListener;

    public interface OnMenuOpenListener {
        void onMenuOpen();
    }

    public YJFloatView(final Activity activity) {
        super(activity);
        setOrientation(VERTICAL);
        ball = new Button(activity);
        ball.setText("YJ");
        ball.setOnClickListener(v -> toggleMenu());
        addView(ball);
        guide = new TextView(activity);
        guide.setText("点这里打开菜单");
        guide.setVisibility(GONE);
        addView(guide);
        menu = new LinearLayout(activity);
        menu.setOrientation(VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
        menu.setVisibility(GONE);
        for (int i = 0; i < MENU_IDS.length; i++) {
            TextView item = new TextView(activity);
            // The int is boxed, and findViewWithTag compares tags with equals, so lookups by an
            // int id find the item.
            item.setTag(MENU_IDS[i]);
            item.setText(MENU_NAMES[i]);
            item.setTextColor(Color.BLACK);
            item.setPadding(16, 16, 16, 16);
            menu.addView(item);
        }
        // Only item 16 gets a listener in this class.
        menu.findViewWithTag(16).setOnClickListener(v -> {
            YJSharePreferences.setShowMyAccountRedP(activity, false);
            setMenuRedDot(16, false);
            YJInnerViewOperator.getInstance().toShowView(activity, -1, 10009, null);
        });
        addView(menu);
        // Attached in the constructor, so each new YJFloatView adds another window to the
        // activity.
        activity.addContentView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    private void toggleMenu() {
        // Anything but VISIBLE counts as closed, so a tap opens a GONE menu and closes an open
        // one.
        boolean open = menu.getVisibility() != VISIBLE;
        menu.setVisibility(open ? VISIBLE : GONE);
        if (open) {
            // Opening hides the guide and notifies the listener; closing notifies nobody.
            setGuide(false);
            if (menuOpenListener != null) {
                menuOpenListener.onMenuOpen();
            }
        }
    }

    public void setMenuVisible(int id, boolean visible) {
        // An id with no matching item makes findViewWithTag return null and this throws
        // NullPointerException; the built-in ids are 16, 32, 48, 80 and 96.
        menu.findViewWithTag(id).setVisibility(visible ? VISIBLE : GONE);
    }

    /** A red dot shows as a red item with a trailing "●". */
    public void setMenuRedDot(int id, boolean redDot) {
        TextView item = menu.findViewWithTag(id);
        // Strips any earlier dot first, so setting a dot twice still shows one, e.g. 消息● stays 消息●
        // and clearing gives 消息.
        String name = item.getText().toString().replace("●", "");
        item.setText(redDot ? name + "●" : name);
        item.setTextColor(redDot ? Color.RED : Color.BLACK);
    }

    public void setTip(boolean show) {
        ball.setText(show ? "YJ●" : "YJ");
    }

    public void setGuide(boolean show) {
        guide.setVisibility(show ? VISIBLE : GONE);
    }

    /** A game's menu view joins the menu. */
    public void setExtension(ISDKExtension.IFloatWinMenuView extension) {
        // Only an extension that is a View is added, after the built-in items; any other is
        // ignored.
        if (extension instanceof View) {
            menu.addView((View) extension);
        }
    }

    public void setMenuOpenListener(OnMenuOpenListener listener) {
        menuOpenListener = listener;
    }
}
