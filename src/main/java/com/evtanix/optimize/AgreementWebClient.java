/*
 * Tracks the agreement page's load state through WebView callbacks. The first finished load marks
 * the page as loaded and may enable the confirm button. A load error sets the page's error flag
 * and warns the user with a toast.
 */
package com.evtanix.optimize;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.evtanix.android.weituo.component.hkstock.GGTPermissionOpenAgreement;

/**
 * WebViewClient to link the client events to the back-end modules.
 */
public class AgreementWebClient extends WebViewClient {
    final GGTPermissionOpenAgreement page;

    private AgreementWebClient(GGTPermissionOpenAgreement page) {
        this.page = page;
    }

    public AgreementWebClient(GGTPermissionOpenAgreement page, AgreementClickListener $self2) {
        this(page);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // onPageFinished can fire more than once for one page, so the loaded flag lets the enable
        // step run only on the first call. If the page is not yet ready to confirm, the button is
        // left as it was.
        if (!GGTPermissionOpenAgreement.isPageLoaded(this.page)) {
            GGTPermissionOpenAgreement.setPageLoaded(this.page,true);
            if (GGTPermissionOpenAgreement.isReadyToConfirm(this.page)) {
                this.page.setButtonEnable(true);
            }
        }
    }


    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        GGTPermissionOpenAgreement.setLoadError(this.page,true);
        // A duration of 1 is Toast.LENGTH_LONG.
        Toast.makeText(this.page.getContext(), "页面加载失败，请检查网络", 1).show();
    }
}
