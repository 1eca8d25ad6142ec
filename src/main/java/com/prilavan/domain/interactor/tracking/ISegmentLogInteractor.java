/*
 * Contract with six logging calls, each taking a screen name, a connection type, a country or an
 * initial-login flag as the event's details.
 */
package com.prilavan.domain.interactor.tracking;

public interface ISegmentLogInteractor {
    void logOpenAccount(String screenName);
    void logDeposit(String screenName);
    void logLogin(boolean initialLogin, String connType);
    void logDemoConversion(boolean initialLogin, String country);
    void logTryDemo(String screenName);
    void logSignin(String screenName, String connType);
}
