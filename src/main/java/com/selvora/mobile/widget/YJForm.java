/*
 * Builds a vertical white form out of text, input and button views and turns a button press into
 * an action. Inputs are kept in a map by key; values() reads and trims the named ones on top of a
 * copy of the extras, and send() passes the result, the code and the bound container to the action
 * listener. bind() and setActionListener() must both be called before an action button is pressed,
 * because send() uses both fields as they stand.
 */
package com.selvora.mobile.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvora.game.sdk.base.IActionContainer;
import com.selvora.game.sdk.base.IActionListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The view of every SDK screen: texts, inputs and buttons. An action button sends its code with
 * the named inputs and the extras to the action listener; an empty input is refused with a toast.
 */
public class YJForm extends LinearLayout {
    /**
     * Keyed by the key given to addInput; a second input with the same key replaces the first
     * here, though both stay on screen.
     */
    private final Map<String, EditText> inputs = new HashMap<>();
    /**
     * Values that every action carries; values() starts from a copy, so an input with the same key
     * as an extra overrides it in the sent data without changing the extras.
     */
    private final Bundle extras = new Bundle();
    private IActionContainer container;
    private IActionListener actionListener;

    public YJForm(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setPadding(32, 32, 32, 32);
        setBackgroundColor(Color.WHITE);
    }

    public void bind(IActionContainer container) {
        this.container = container;
    }

    public void setActionListener(IActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public Bundle getExtras() {
        return extras;
    }

    public TextView addText(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.BLACK);
        addView(view);
        return view;
    }

    public EditText addInput(String key, String hint) {
        EditText input = new EditText(getContext());
        input.setHint(hint);
        input.setTag(key);
        // Any key containing pwd in any case, such as oldPwd, gets a hidden password field.
        if (key.toLowerCase().contains("pwd")) {
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        inputs.put(key, input);
        addView(input);
        return input;
    }

    public Button addButton(String text, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        addView(button);
        return button;
    }

    public Button addAction(String text, final int code, final String... keys) {
        // The keys are read only when the button is pressed, so they may name inputs added after
        // this button.
        return addButton(text, v -> send(code, keys));
    }

    /** A phone input, a button that asks the server for an SMS code, and the code input. */
    public void addSmsInputs() {
        // Code 110 is sent with only the phone value, so the SMS request needs the phone filled in
        // while the code input may still be empty.
        addInput("phone", "手机号");
        addAction("获取验证码", 110, "phone");
        addInput("code", "验证码");
    }

    /** The named inputs' values, or null after a toast when one is empty. */
    public Bundle values(String... keys) {
        Bundle data = new Bundle(extras);
        for (String key : keys) {
            EditText input = inputs.get(key);
            String value = input.getText().toString().trim();
            // A value of only spaces counts as empty because of the trim; the first empty key
            // stops the loop and nothing is sent.
            if (value.isEmpty()) {
                Toast.makeText(getContext(), "请输入" + input.getHint(), Toast.LENGTH_SHORT).show();
                return null;
            }
            data.putString(key, value);
        }
        return data;
    }

    public void send(int code, String... keys) {
        Bundle data = values(keys);
        if (data != null) {
            // Reached only when every named input had a value.
            actionListener.onAction(code, container, data);
        }
    }
}
