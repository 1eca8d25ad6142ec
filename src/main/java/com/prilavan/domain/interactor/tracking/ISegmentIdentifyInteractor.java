/*
 * Contract with four identify calls, each of which passes a single string on.
 */
package com.prilavan.domain.interactor.tracking;

public interface ISegmentIdentifyInteractor {
    void identifyId(String appsFlyerId);
    void identifyEmail(String email);
    void identifyCountry(String country);
    void identifyUser(String hashedUsername);
}
