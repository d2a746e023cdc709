/*
 * Change password form: sends 404 with oldPwd and the new pwd from the two inputs.
 */
package com.selvora.mobile.fragment;

import com.selvora.mobile.widget.YJForm;

public class YJChangePwdDialogFragment extends YJBaseDialogFragment {

    @Override
    public void buildForm(YJForm form) {
        form.addText("修改密码");
        form.addInput("oldPwd", "原密码");
        form.addInput("pwd", "新密码");
        form.addAction("确定", 404, "oldPwd", "pwd");
    }
}
