/*
 * setUrl must come before the dialog is created, since buildForm loads the url once into a new
 * WebView; a later setUrl does not reload it.
 */
package com.selvora.mobile.fragment;

import android.webkit.WebView;

import com.selvora.mobile.widget.YJForm;

/**
 * Shows the register agreement page at its url.
 */
public class YJRegisterAgreementDialogFragment extends YJBaseDialogFragment {
    private String url;

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void buildForm(YJForm form) {
        form.addText("用户协议");
        WebView webView = new WebView(form.getContext());
        webView.loadUrl(url);
        form.addView(webView);
    }
}
