/*
 * Groups several instrument subscription requests and reports them complete only when each one has
 * completed. Instances must come from create(), which allocates the request list; the plain
 * constructor leaves requests unset.
 */
package com.pridaria.api.tradingdata.instruments;

import com.pridaria.api.luaxstdlib.list;

public class CompositeSubscriptionRequest {

	protected list requests;

	public CompositeSubscriptionRequest() {
		super();
	}

	/**
	 * ANDs together every request's isCompleted(), so a group with zero requests returns true;
	 * once one request is false, later ones are not asked because && short-circuits.
	 */
	public boolean isCompleted() {
		boolean result = true;

		{
			int i = 0;
			while (i <= requests.length() - 1) {
				ISubscriptionInstrumentRequestUpdater r = (ISubscriptionInstrumentRequestUpdater)requests.get(i);

				result = result && r.isCompleted();
				i++;
			}
		}

		return result;
	}


	public void addRequest(ISubscriptionInstrumentRequestUpdater value) {
		requests.add(value);
	}

	public ISubscriptionInstrumentRequestUpdater getRequest(int i) {
		return (ISubscriptionInstrumentRequestUpdater)requests.get(i);
	}

	public int length() {
		return requests.length();
	}

	public static CompositeSubscriptionRequest create() {
		CompositeSubscriptionRequest obj = new CompositeSubscriptionRequest();

		obj.requests = new list();

		return obj;
	}

}
