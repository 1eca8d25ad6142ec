/*
 * Fetches positions summaries for an account through the shared helper and maps each library
 * PositionsSummary to the app's Summary model with the injected mapper. loadSummaryManager turns
 * the account id into an AccountInfo taken from the helper's accounts manager and hands it to the
 * helper together with the listener that receives the manager. getSummaryList then converts that
 * manager's snapshot into a list, while getSummary reads one instrument from whatever manager the
 * helper currently holds.
 */
package com.prilavan.domain.repository.implementation.fc_lite;

import com.pridaria.api.entity.accounts.AccountInfo;
import com.pridaria.api.entity.positionssummary.PositionsSummary;
import com.pridaria.api.interfaces.tradingdata.positionssummary.IPositionsSummaryManager;
import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.callback.IDataUpdateListener;
import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.domain.repository.interf.ISummaryRepository;
import com.prilavan.model.mapper.core.IMapper;
import com.prilavan.model.remote.Summary;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FCLiteSummaryRepository implements ISummaryRepository {

    private final IForexConnectLiteHelper forexConnectLiteHelper;
    private final IMapper<PositionsSummary,Summary> summaryMapper;

    @Inject
    public FCLiteSummaryRepository(IForexConnectLiteHelper forexConnectLiteHelper,
                                   IMapper<PositionsSummary,Summary> summaryMapper) {

        this.forexConnectLiteHelper = forexConnectLiteHelper;
        this.summaryMapper = summaryMapper;
    }

    @Override
    public void loadSummaryManager(final String accountId, final IDataResponseListener<IPositionsSummaryManager> managerListener) {
        // Null when no account carries this id, and that null is passed to the helper unchanged.
        AccountInfo currentAccInfo = getCurrentAccInfo(accountId);
        forexConnectLiteHelper.getPositionsSummaryManager(currentAccInfo,managerListener);
    }

    @Override
    public List<Summary> getSummaryList(IPositionsSummaryManager summaryManager) {
        List<Summary> summaries = new ArrayList<>();
        // One Summary per snapshot entry, in snapshot order; an empty snapshot gives an empty
        // list.
        for (PositionsSummary positionsSummary : summaryManager.getPositionsSummarySnapshot()) {
            Summary summary = summaryMapper.map(positionsSummary);
            summaries.add(summary);
        }
        return summaries;
    }

    @Override
    public Summary getSummary(final String instrument) {
        // Looks the instrument up in the manager the helper currently holds, not in a manager
        // passed in as getSummaryList does.
        PositionsSummary positionsSummary = forexConnectLiteHelper.getCurrentPositionsSummaryManager().getPositionsSummary(instrument);
        return summaryMapper.map(positionsSummary);
    }

    @Override
    public void getUpdates(final IDataUpdateListener<Summary> updateListener) {

    }

    @Override
    public void removeUpdates(final IDataUpdateListener<Summary> updateListener) {

    }

    /**
     * Linear scan comparing ids with equals; the first match is returned, and null when nothing
     * matches.
     */
    private AccountInfo getCurrentAccInfo(String accId) {
        for(AccountInfo acc : forexConnectLiteHelper.getAccountsManager().getAccountsInfo()) {
            if (acc.getId().equals(accId)) {
                return acc;
            }
        }
        return null;
    }
}
