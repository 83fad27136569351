package com.evtanix.optimize;

import com.evtanix.android.weituo.component.otc.OTCRg;

/**
 * The purchase where the broker has the server check the product's contract first: the request
 * carries no confirmation (36688), and the server answers with the contract dialog when one is due.
 */
public class OTCRgContractRequest
{
	final OTCRg owner;

	public OTCRgContractRequest(OTCRg owner)
	{
		this.owner = owner;
	}

	public void request()
	{
		int[] keys = {36676, 36685, 36725, 36681};
		String[] values = {owner.product.getValue(0, 2606), owner.product.getValue(0, 2631), owner.priceText, OTCRg.getRgsgFlagOf(owner)};
		owner.request0(22270, RequestParamsBuilder.create(keys, values).build());
	}
}
