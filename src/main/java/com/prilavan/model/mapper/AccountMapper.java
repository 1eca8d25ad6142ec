/*
 * Converts an account entity into the remote account model, copying most fields and deriving
 * usable margin and a margin buffer from equity.
 */
package com.prilavan.model.mapper;

import com.pridaria.api.entity.accounts.Account;
import com.prilavan.model.mapper.core.IMapper;
import com.prilavan.model.remote.AccountModel;

public class AccountMapper implements IMapper<Account, AccountModel> {
    @Override
    public AccountModel map(Account data) {
        double equity = data.getEquity();
        double usedMargin = data.getUsedMargin();
        double usedMaintenanceMargin = data.getUsedMaintenanceMargin();
        // Buffer is equity minus maintenance margin, and its percent is buffer over equity: equity
        // 10000 and maintenance 2500 give 7500 and 75.0. Zero equity yields NaN or Infinity, not
        // an exception.
        double marginBuffer = equity - usedMaintenanceMargin;
        double marginBufferPercent = ((equity - usedMaintenanceMargin) * 100) / equity;

        // The seventh argument, equity minus used margin, is computed here.
        return new AccountModel(data.getAccountId(),
                data.getAccountName(),
                equity,
                data.getGrossPL(),
                data.getDayPL(),
                usedMargin,
                equity - usedMargin,
                data.getUsableMarginPercentage(),
                usedMaintenanceMargin,
                marginBuffer,
                marginBufferPercent,
                data.getMarginCallFlag(),
                data.getBalance(),
                data.getBaseUnitSize(),
                data.getAccountKind(),
                data.getMaintenanceType(),
                data.getOrderAmountLimit(),
                data.getLeverageProfileId());
    }
}
