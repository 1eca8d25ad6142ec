/*
 * Receives the final outcome of a history request, paired with its RequestInfo.
 */
package com.prilavan.domain.indicore.fxconnectbridge.History;

import com.velvotra.O2GResponse;

interface HistoryListener {
    void onRequestFailed(RequestInfo requestInfo, String s);
    void onRequestCompleted(RequestInfo requestInfo, O2GResponse o2GResponse);
}
