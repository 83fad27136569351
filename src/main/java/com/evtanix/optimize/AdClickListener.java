/*
 * Handles taps on an ad page by sending a middleware request that carries the ad's URL.
 */
package com.evtanix.optimize;

import android.view.View;

class AdClickListener implements View.OnClickListener {

    final AdPagerAdapter adapter;
    final AdInfo ad;

    AdClickListener (AdPagerAdapter adapter, AdInfo ad) {
        this.adapter = adapter;
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {
        // Null, empty and the literal text "null" all count as no link, so such taps are ignored.
        if (ad != null && ad.url != null && ad.url.length() > 0
                && !"null".equals(ad.url)) {
            TradeRequest request = new TradeRequest(1, 2710);
            request.addParam(new RequestParam(0, ad.url));
            MiddlewareProxy.sendRequestInfo(request);
        }
    }
}
