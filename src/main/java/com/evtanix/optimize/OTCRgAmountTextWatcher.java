/*
 * Shows the owner's "could buy" hint as the amount text changes; only afterTextChanged acts.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.evtanix.android.weituo.component.otc.OTCRg;

public class OTCRgAmountTextWatcher implements TextWatcher {
    final OTCRg owner;

    public OTCRgAmountTextWatcher(OTCRg owner) {
        this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String amount = s.toString();
        // An empty amount hides the hint with INVISIBLE, which keeps its layout space.
        if (amount == null || "".equals(amount)) {
            this.owner.couldBuyView.setVisibility(View.INVISIBLE);
            return;
        }
        String couldBuy = OTCRg.formatAmountFor(this.owner, amount);
        // A null or empty formatted result leaves the hint as it was, so earlier text may stay
        // visible.
        if (couldBuy != null && !"".equals(couldBuy)) {
            this.owner.couldBuyView.setText(couldBuy);
            this.owner.couldBuyView.setVisibility(View.VISIBLE);
        }
    }
}
