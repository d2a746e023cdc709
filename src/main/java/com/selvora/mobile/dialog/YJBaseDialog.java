/*
 * Plain Dialog base that owns one YJForm: the form is bound to the dialog as its container, shows
 * the title as its first text and becomes the content view, so subclasses only append fields and
 * actions. Action events reach whatever listener is set on the form.
 */
package com.selvora.mobile.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.selvora.game.sdk.base.IActionContainer;
import com.selvora.game.sdk.base.IActionListener;
import com.selvora.mobile.widget.YJForm;

/**
 * A dialog screen: a title above the screen's form; closing it closes its parent container too.
 */
public class YJBaseDialog extends Dialog implements IActionContainer {
    protected final Activity activity;
    protected final YJForm form;
    private IActionContainer parentContainer;

    public YJBaseDialog(Activity activity, String title) {
        super(activity);
        this.activity = activity;
        form = new YJForm(activity);
        form.bind(this);
        form.addText(title);
        setContentView(form);
    }

    public void setActionListener(IActionListener actionListener) {
        form.setActionListener(actionListener);
    }

    public void setParentContainer(IActionContainer parentContainer) {
        this.parentContainer = parentContainer;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void close() {
        dismiss();
        if (parentContainer != null) {
            parentContainer.close();
        }
    }
}
