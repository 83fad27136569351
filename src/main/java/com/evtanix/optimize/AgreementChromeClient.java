/*
 * Drives the agreement page's confirm button from the WebView's load progress and keeps
 * page-script alerts from opening native dialogs, reading the button through
 * GGTPermissionOpenAgreement.getConfirmButton on every progress update.
 */
package com.evtanix.optimize;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evtanix.android.weituo.component.hkstock.GGTPermissionOpenAgreement;

/**
 * WebChromeClient used to mask alert dialogs from the web page, and to control
 * the close button.
 */
public class AgreementChromeClient extends WebChromeClient {

    final GGTPermissionOpenAgreement page;

    private AgreementChromeClient(GGTPermissionOpenAgreement page){
        this.page = page;
    }
    public AgreementChromeClient(GGTPermissionOpenAgreement page,AgreementClickListener $self2) {
        this(page);
    }

    /**
     * Returning true tells the WebView the alert has been handled, so no native dialog appears.
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return true;
    }

    public void onProgressChanged(WebView view, int progress) {
        super.onProgressChanged(view, progress);
        // For progress 42 the button shows the loading label followed by 42%; at 100 this text is
        // set and then replaced at once by the confirm label below.
        GGTPermissionOpenAgreement.getConfirmButton(this.page).setText("加载中" + progress + "%");
        if (progress > 99) {
            GGTPermissionOpenAgreement.getConfirmButton(this.page).setText("确定");
        }
    }
}
