/*
 * Limit requests add nothing to the shared stop/limit fields and exist as a distinct type for
 * callers.
 */
package com.pridaria.api.entity.order.request.stoplimit;

public class LimitOrderRequest extends BaseSLOrderRequest {
}
