/*
 * Looks up a rollover markup descriptor by instrument and account id.
 */
package com.pridaria.api.interfaces.tradingdata.rollovermanager;

public interface IRolloverMarkupProvider {

    boolean IsArpNotSupported();

    IRolloverMarkupDescriptor get(String instrument, String accountId);

}
