/*
 * Declares price alert operations keyed by offer id. Alerts can be listed per offer and account,
 * added and edited with a boolean result, and deleted or toggled by alert id.
 */
package com.prilavan.domain.repository.interf;

import com.prilavan.model.local.PriceAlert;

import java.util.List;

public interface IAlertsRepository {

    List<PriceAlert> getAlerts(String offerId, String accountId);

    boolean addAlert(String offerId, PriceAlert alert);

    boolean editAlert(String offerId, PriceAlert alert);

    void deleteAlert(String offerId, String alertId);

    void toggleAlert(String offerId, String alertId, boolean enable);
}
