package com.evtanix.optimize;

/**
 * The order page's optional functions, from the broker's switches (10000 means on): the confirm
 * before trading a delisting stock, and the prompt under the code for ChiNext codes.
 */
public class FunctionConfig
{
	public boolean isDelistConfirmEnabled()
	{
		return MiddlewareProxy.getSettingsStoreRef().getInt("tuishi_confirm", 0) == 10000;
	}

	public boolean isStockPromptEnabled()
	{
		return MiddlewareProxy.getSettingsStoreRef().getInt("stock_prompt", 0) == 10000;
	}
}
