/*
 * Fragment screens build their form each time the dialog is created: the form is bound to the
 * fragment, given the action listener, seeded with the fragment arguments as extras, filled by
 * buildForm and ended with a close button. setActionListener must therefore come before
 * onCreateDialog for the form to get it.
 */
package com.selvora.mobile.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.selvora.game.sdk.base.IActionContainer;
import com.selvora.game.sdk.base.IActionListener;
import com.selvora.mobile.widget.YJForm;

/**
 * A fragment screen: its form, with the arguments as extras, and a close button; closing it
 * closes its parent container too.
 */
public abstract class YJBaseDialogFragment extends DialogFragment implements IActionContainer {
    private IActionListener actionListener;
    private IActionContainer parentContainer;

    public void setActionListener(IActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setParentContainer(IActionContainer parentContainer) {
        this.parentContainer = parentContainer;
    }

    public void show(Activity activity) {
        // Tagged with the subclass's simple name in the activity's fragment manager.
        show(activity.getFragmentManager(), getClass().getSimpleName());
    }

    /** Adds the screen's title, inputs and action buttons. */
    public abstract void buildForm(YJForm form);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        YJForm form = new YJForm(getActivity());
        form.bind(this);
        form.setActionListener(actionListener);
        // Arguments are copied before buildForm, so buildForm already finds them in the extras.
        if (getArguments() != null) {
            form.getExtras().putAll(getArguments());
        }
        buildForm(form);
        // This button only dismisses; unlike close, it leaves the parent container open.
        form.addButton("关闭", v -> dismiss());
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(form);
        return dialog;
    }

    @Override
    public void close() {
        dismiss();
        if (parentContainer != null) {
            parentContainer.close();
        }
    }
}
