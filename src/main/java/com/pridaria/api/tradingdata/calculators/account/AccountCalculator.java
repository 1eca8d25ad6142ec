/*
 * Derives an account's calculated fields from its open positions: gross P/L summed over the
 * positions, then equity, day P/L, and used and usable margin as amounts and percentages.
 * Positions and their gross P/L come from the open positions provider. Per-position margin comes
 * from a separate open position calculator. create leaves that calculator unset, so
 * setOpenPositionCalculator must be called before calculatePublicFields.
 */
package com.pridaria.api.tradingdata.calculators.account;

import com.pridaria.api.entity.accounts.Account;
import com.pridaria.api.entity.accounts.calculated.AccountCalculatedFields;
import com.pridaria.api.entity.accounts.calculated.AccountCalculatedFieldsBuilder;
import com.pridaria.api.entity.openpositions.OpenPosition;
import com.pridaria.api.interfaces.tradingdata.openpositions.IOpenPositionsProvider;
import com.pridaria.api.tradingdata.calculators.openposition.IOpenPositionCalculator;
import com.pridaria.api.tradingdata.calculators.openposition.OpenPositionCalculatedMarginFields;

public class AccountCalculator implements IAccountCalculator {
    protected IOpenPositionCalculator openPositionCalculator;
    protected IOpenPositionsProvider  openPositionsProvider;

    public static AccountCalculator create(IOpenPositionsProvider accountManager) {
        AccountCalculator calculator = new AccountCalculator();
        calculator.openPositionsProvider = accountManager;
        return calculator;
    }

    public void setOpenPositionCalculator(IOpenPositionCalculator value) {
        openPositionCalculator = value;
    }

    /**
     * The steps run in this order because each reads what the previous one stored in the builder:
     * equity needs gross P/L, day P/L needs equity, and calculateMargin reads equity back from the
     * builder. For example, balance 1000 and gross P/L 50 give equity 1050.
     */
    public AccountCalculatedFields calculatePublicFields(Account account) {
        AccountCalculatedFieldsBuilder builder = new AccountCalculatedFieldsBuilder();
        builder.setGrossPL(calculateGrossPL(account));
        builder.setEquity(calculateEquity(builder.getGrossPL(), account));
        builder.setDayPL(calculateDayPL(builder.getEquity(), account));
        calculateMargin(builder, account.getAccountId());
        return builder.build();
    }

    protected void calculateMargin(AccountCalculatedFieldsBuilder resultBuilder, String accountID) {
        OpenPosition[] positions = openPositionsProvider.getInternalOpenPositionByAccount(accountID);

        double usableMargin = 0;
        double usedMaintTotal = 0;
        OpenPositionCalculatedMarginFields[] fields = openPositionCalculator.calculateMarginFieldsForAll(positions);
        // usableMargin accumulates each position's used margin, and usedMaintTotal sums the
        // getUsedMarginAware values that become the used maintenance margin; with no positions
        // both stay 0.
        for (int index = 0; index <= fields.length - 1; ++index) {
            usableMargin += fields[index].getUsedMargin();
            usedMaintTotal += fields[index].getUsedMarginAware();
        }

        resultBuilder.setUsedMargin(usableMargin);
        // Usable margin is equity minus used margin. With equity 1050 and used margin 200 it is
        // 850, which calcMarginPercentage turns into about 80.95 percent.
        resultBuilder.setUsableMargin(resultBuilder.getEquity() - resultBuilder.getUsedMargin());

        resultBuilder.setUsableMarginPercentage(calcMarginPercentage(resultBuilder.getUsableMargin(),
                resultBuilder.getEquity()));

        resultBuilder.setUsedMaintenanceMargin(usedMaintTotal);

        resultBuilder.setUsableMaintenanceMargin(resultBuilder.getEquity() - resultBuilder.getUsedMaintenanceMargin());

        resultBuilder.setUsableMaintenanceMarginPercentage(
                calcMarginPercentage(resultBuilder.getUsableMaintenanceMargin(), resultBuilder.getEquity()));
    }

    protected double calculateGrossPL(Account account) {
        OpenPosition[] positions = openPositionsProvider.getInternalOpenPositionByAccount(account.getAccountId());

        double result = 0.0D;
        for (int position = 0; position <= positions.length - 1; ++position) {
            // Each position's gross P/L is read from the provider's calculated fields, not
            // recomputed here; an empty position array yields 0.
            result += openPositionsProvider.getCalculatedFields(positions[position]).getGrossPL();
        }

        return result;
    }


    protected double calculateEquity(double grossPL, Account account) {
        return account.getBalance() + grossPL;
    }


    protected double calculateDayPL(double equity, Account account) {
        // Equity 1050, M2M equity 1000 and non-trade equity 20 give a day P/L of 30.
        return equity - account.getM2MEquity() - account.getNonTradeEquity();
    }

    protected double calcMarginPercentage(double freeMargin, double equity) {
        // Free margin as a percent of equity; because this is double arithmetic, zero equity gives
        // an infinite or NaN result rather than an exception.
        return (freeMargin * 100.0D) / equity;
    }
}
