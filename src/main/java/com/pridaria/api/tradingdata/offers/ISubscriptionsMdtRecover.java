/*
 * Declares one check on a response text for a request number and its offer ids, returning a
 * boolean.
 */
package com.pridaria.api.tradingdata.offers;

public interface ISubscriptionsMdtRecover {

    boolean checkAndRecover(int requestNumber, String[] offerIds, String response);

}
