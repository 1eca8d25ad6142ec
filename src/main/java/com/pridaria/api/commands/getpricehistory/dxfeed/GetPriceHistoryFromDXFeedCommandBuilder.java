/*
 * Fills the inherited command fields through setters, and build returns this same instance rather
 * than a copy, so setter calls after build still change the command. setCallback wraps the given
 * callback with LocalPriceHistoryCommandCallback under the tag "getPricesDxFeed".
 */
package com.pridaria.api.commands.getpricehistory.dxfeed;

import com.pridaria.api.commands.getpricehistory.IGetPriceHistoryCommandCallback;
import com.pridaria.api.commands.getpricehistory.LocalPriceHistoryCommandCallback;
import com.pridaria.api.entity.pricehistory.PriceHistoryRequest;
import com.pridaria.api.transport.dxfeed.IDXFeedPriceHistoryMediator;
import com.pridaria.api.utils.IDxFeedNamesProvider;

public class GetPriceHistoryFromDXFeedCommandBuilder extends GetPriceHistoryFromDXFeedCommand {

	public void setRequest(PriceHistoryRequest request) {
		this.request = request;
	}

	public void setCallback(IGetPriceHistoryCommandCallback callback) {
		this.callback = LocalPriceHistoryCommandCallback.create("getPricesDxFeed", callback);
	}

	public void setPriceHistoryMediator(IDXFeedPriceHistoryMediator priceHistoryMediator) {
		this.priceHistoryMediator = priceHistoryMediator;
	}

	public void setDxFeedNamesProvider(IDxFeedNamesProvider dxFeedNamesProvider) {
		this.dxFeedNamesProvider = dxFeedNamesProvider;
	}

	public GetPriceHistoryFromDXFeedCommand build() {
		return this;
	}

}
