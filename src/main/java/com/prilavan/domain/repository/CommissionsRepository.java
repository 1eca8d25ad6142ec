/*
 * Computes open, close and total commissions for an offer and the current account through the
 * ForexConnect commissions provider, and reads whether commission UI is switched on from the
 * session's system properties. Construction draws everything from the live session: it blocks
 * until the commissions provider is ready and throws if it fails or is disabled, then loads the
 * trading settings provider and the COMMISSIONED_UI_ENABLED flag. getInstance() caches an instance
 * only once it has a settings provider, so calls made without a session get an empty, uncached
 * repository whose getCommission() returns 0.
 */
package com.prilavan.domain.repository;

import com.prilavan.domain.cache.ForexConnectCache;
import com.prilavan.domain.forex.ForexConnectHelper;
import com.prilavan.domain.forex.TableNotReadyException;
import com.velvotra.O2GAccountTableRow;
import com.velvotra.O2GCommissionDescription;
import com.velvotra.O2GCommissionDescriptionsCollection;
import com.velvotra.O2GCommissionProviderStatusListener;
import com.velvotra.O2GCommissionStageCode;
import com.velvotra.O2GCommissionStatusCode;
import com.velvotra.O2GCommissionsProvider;
import com.velvotra.O2GLoginRules;
import com.velvotra.O2GOfferTableRow;
import com.velvotra.O2GResponse;
import com.velvotra.O2GResponseReaderFactory;
import com.velvotra.O2GSession;
import com.velvotra.O2GSystemPropertiesReader;
import com.velvotra.O2GTradingSettingsProvider;

import java.util.Map;

/**
 * Repository to work with commissions
 */

public class CommissionsRepository {
    private static final String TAG = CommissionsRepository.class.getSimpleName();
    private static CommissionsRepository sInstance = null;

    private ForexConnectHelper mForexConnectHelper;

    private O2GTradingSettingsProvider mSettingsProvider;
    private O2GCommissionsProvider mCommissionsProvider;

    /**
     * Key looked up in the system properties map; only the exact value "Y" turns mCommEnabled on.
     */
    private final String COMMISSIONED_UI_ENABLED_PROP = "COMMISSIONED_UI_ENABLED";

    /**
     * Stays false when there is no session, no reader factory, no properties map or no matching
     * key.
     */
    private boolean mCommEnabled = false;

    private CommissionsRepository() {
        init();
    }

    public static CommissionsRepository getInstance() {
        if (sInstance == null) {
            synchronized (CommissionsRepository.class) {
                if (sInstance == null) {
                    CommissionsRepository repository = new CommissionsRepository();
                    // Built without a session it is not kept, so the next call tries again.
                    if (repository.mSettingsProvider == null) return repository;
                    sInstance = repository;
                }
            }
        }
        return sInstance;
    }

    private void init() {
        mForexConnectHelper = ForexConnectHelper.getInstance();

        // May be null, in which case both the provider setup and the rest of init() do nothing and
        // every provider field stays null.
        final O2GSession session = mForexConnectHelper.getSession();

        // Runs before the login rules are read, so construction waits here, and an
        // IllegalStateException thrown here escapes the constructor and getInstance().
        initializeCommProvider(session);
        if (session == null) return;

        O2GLoginRules loginRules = session.getLoginRules();
        mSettingsProvider = loginRules.getTradingSettingsProvider();


        O2GResponse systemPropertiesResponse = loginRules.getSystemPropertiesResponse();
        O2GResponseReaderFactory factory = session.getResponseReaderFactory();

        // Without a reader factory the properties are not read and commission UI is treated as
        // off.
        if (factory != null) {
            O2GSystemPropertiesReader reader = factory.createSystemPropertiesReader(
                    systemPropertiesResponse);

            mCommEnabled = isCommEnabled(reader);

        } else {
            mCommEnabled = false;
        }
    }

    private void initializeCommProvider(O2GSession session) {
        if (session == null) return;

        mCommissionsProvider = session.getCommissionsProvider();

        // Poll until the provider reaches a final status
        while (mCommissionsProvider.getStatus() != O2GCommissionStatusCode.READY) {
            // FAIL and DISABLED end the wait early; any other status that is not READY keeps
            // polling every 50 ms with no time limit.
            if (mCommissionsProvider.getStatus() == O2GCommissionStatusCode.FAIL || mCommissionsProvider.getStatus() == O2GCommissionStatusCode.DISABLED) {
                break;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt aborts construction with the same exception type as a failed
                // provider, keeping the interrupt as the cause.
                throw new IllegalStateException("commissions_provider_not_ready", e);
            }
        }

        // Reached after FAIL or DISABLED, so a disabled provider makes the constructor, and with
        // it getInstance(), throw instead of returning an instance.
        if (mCommissionsProvider.getStatus() != O2GCommissionStatusCode.READY) {
            throw new IllegalStateException("commissions_provider_not_ready");
        }
    }

    /**
     * True only when COMMISSIONED_UI_ENABLED maps to exactly "Y"; "y", "N", a missing key or a
     * null value all give false.
     */
    private boolean isCommEnabled(final O2GSystemPropertiesReader reader) {
        if (reader == null) return false;

        Map<String, String> properties = reader.getProperties();
        if (properties == null) return false;

        if (properties.containsKey(COMMISSIONED_UI_ENABLED_PROP)) {
            String commissionUIEnabled = properties.get(COMMISSIONED_UI_ENABLED_PROP);
            return commissionUIEnabled != null && commissionUIEnabled.equals("Y");

        }
        return false;
    }

    /**
     * Selects which computed value getCommission() returns.
     */
    public enum CommissionType {
        OPEN,
        CLOSE,
        TOTAL,
        OFFER
    }

    /**
     * Returns 0 unless the provider exists and is READY; otherwise it takes the current account
     * row and the offer row from ForexConnectCache and computes all three commissions for the
     * given lots and rate. The account row is dereferenced directly for its ATPID, so a current
     * account row has to be cached first.
     */
    public double getCommission(String offerId, CommissionType type, int lots, String rate)
            throws TableNotReadyException {
        if (mCommissionsProvider == null || !mCommissionsProvider.getStatus().equals(
                O2GCommissionStatusCode.READY)) {
            return 0;
        }

        final O2GAccountTableRow accountRow =
                ForexConnectCache.getInstance().getCurrentAccountRow();

        O2GOfferTableRow offerRow =
                ForexConnectCache.getInstance().getOfferRow(offerId);

        O2GCommissionDescriptionsCollection descriptions =
                mCommissionsProvider.getCommissionDescriptions(offerId, accountRow.getATPID());

        O2GCommissionStageCode stage = O2GCommissionStageCode.ANY_DEAL;

        for (O2GCommissionDescription desc : descriptions) {
            desc.getStage();
            desc.getCommissionValue();
            desc.getMinCommission();
        }

        // Each calc passes 0.0 for its trailing arguments, and all three run on every call
        // although only one is returned.
        double openCommission = mCommissionsProvider.calcOpenCommission(offerRow, accountRow, lots,
                rate, 0.0);

        double closeCommission = mCommissionsProvider.calcCloseCommission(offerRow, accountRow,
                lots, rate, 0.0);

        double totalCommission = mCommissionsProvider.calcTotalCommission(offerRow, accountRow,
                lots, rate, 0.0, 0.0);

        // Example: CLOSE returns closeCommission, while OFFER falls to the default branch and
        // returns the total, just like TOTAL.
        switch (type) {
            case OPEN:
                return openCommission;
            case CLOSE:
                return closeCommission;
            default:
                return totalCommission;
        }
    }

    /**
     * Without a provider, because there was no session at construction, the listener is not
     * registered and will never be called.
     */
    public void subscribeCommUpdates(O2GCommissionProviderStatusListener listener) {
        if (mCommissionsProvider != null) {
            mCommissionsProvider.subscribe(listener);
        }
    }
}
