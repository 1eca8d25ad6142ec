/*
 * Holds closed positions in a string_map keyed by trade ID and answers lookups by ID, by account,
 * or by account and offer. The account queries scan every entry, because the trade ID is the only
 * key.
 */
package com.pridaria.api.tradingdata.closedpositions;

import com.pridaria.api.entity.closedpositions.ClosedPosition;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.luaxstdlib.string_map;

public class ClosedPositionsStorage {

    protected string_map storage = new string_map();

    /**
     * The result order follows keys(), and each key is read back through
     * getClosedPositionByTradeId.
     */
    public ClosedPosition[] getAllClosedPositions() {
        String[] ids = this.storage.keys();
        ClosedPosition[] result = new ClosedPosition[ids.length];

        for (int i = 0; i <= ids.length - 1; i++) {
            result[i] = this.getClosedPositionByTradeId(ids[i]);
        }

        return result;
    }

    public void addClosedPosition(ClosedPosition closedPosition) {
        this.storage.set(closedPosition.getTradeID(), closedPosition);
    }

    /**
     * Removing an ID that is not present does nothing.
     */
    public void removeClosedPosition(String tradeId) {
        if (this.storage.contains(tradeId)) {
            this.storage.remove(tradeId);
        }
    }

    public ClosedPosition[] getClosedPositionByAccountId(String accountId) {
        return this.getClosedPositionByAccountIdAndOffer(accountId, null);
    }

    /**
     * A null offerId matches any offer. A position with a null account ID never matches, nor does
     * one with a null offer ID when an offer is given. For example, account A with a null offer
     * returns all of A's positions.
     */
    public ClosedPosition[] getClosedPositionByAccountIdAndOffer(String accountId, String offerId) {
        ClosedPositionsList result = new ClosedPositionsList();

        ClosedPosition[] closedPositions = this.getAllClosedPositions();
        for (int i = 0; i <= closedPositions.length - 1; i++) {
            if (closedPositions[i].getAccountId() != null && closedPositions[i].getAccountId().equals(accountId)) {
                if (offerId == null || ((closedPositions[i].getOfferId() != null) && (closedPositions[i].getOfferId().equals(offerId)))) {
                    result.add(closedPositions[i]);
                }
            }
        }

        return result.toArray();
    }

    /**
     * Returns null for an unknown ID without reading the map.
     */
    public ClosedPosition getClosedPositionByTradeId(String id) {
        if (!this.storage.contains(id)) {
            return null;
        }

        return (ClosedPosition) this.storage.get(id);
    }

    public void clear() {
        this.storage.clear();
    }

    /**
     * Typed wrapper over list, so toArray can return ClosedPosition[] by casting each item as it
     * is read.
     */
    protected class ClosedPositionsList extends list {

        public ClosedPositionsList() {
            super();
        }

        public void add(ClosedPosition position) {
            super.add(position);
        }

        public ClosedPosition[] toArray() {
            ClosedPosition[] result = new ClosedPosition[super.length()];
            for (int i = 0; i <= super.length() - 1; i++) {
                result[i] = (ClosedPosition) super.get(i);
            }

            return result;
        }
    }
}
