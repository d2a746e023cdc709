/*
 * Bind phone form: SMS inputs and an action sending 403 with phone and code.
 */
package com.selvora.mobile.fragment;

import com.selvora.mobile.widget.YJForm;

public class YJBindingPhoneDialogFragment extends YJBaseDialogFragment {

    @Override
    public void buildForm(YJForm form) {
        form.addText("绑定手机");
        form.addSmsInputs();
        form.addAction("绑定", 403, "phone", "code");
    }
}
