/*
 * Computes the commission charged when a trade opens or closes. getCommonCommission looks up the
 * offer's instrument, picks a calculator by instrument type, fetches the account's commissions for
 * that offer from storage, and has the calculator sum every qualifying one, rounded to the base
 * currency precision. Each commission is handled according to its type string, its ltype, and how
 * its stage string compares with the requested stage. The instrument found by the latest lookup is
 * kept in a field that the non-static inner calculators read along with the outer providers.
 */
package com.pridaria.api.tradingdata.calculators.accountcommisions;

import com.pridaria.api.entity.accountcommisions.AccountCommission;
import com.pridaria.api.entity.accounts.Account;
import com.pridaria.api.entity.instrument.Instrument;
import com.pridaria.api.entity.offer.Offer;
import com.pridaria.api.interfaces.systemsettings.ISystemSettingsProvider;
import com.pridaria.api.interfaces.tradingdata.instruments.IInstrumentsProvider;
import com.pridaria.api.interfaces.tradingdata.offers.IInternalOffersProvider;
import com.pridaria.api.luaxstdlib.exception;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.tradingdata.accountcommissions.AccountCommissionsStorage;

public class CommissionsCalculator implements ICommissionsCalculator {
    /**
     * Overwritten by each getCommonCommission call and read by CfdSharesCalculator.processComTypeB
     * for the contract multiplier.
     */
    protected Instrument           instrument;

    protected AccountCommissionsStorage storage;
    protected IInternalOffersProvider  internalOffersProvider;
    protected ISystemSettingsProvider  systemSettingsProvider;
    protected IInstrumentsProvider     instrumentsProvider;

    /**
     * Each dependency is checked before the calculator is built; a missing one is logged and
     * raises exception code 2. The instrument field stays null until the first commission lookup.
     */
    public static CommissionsCalculator create(AccountCommissionsStorage storage,
                                               IInternalOffersProvider offersProvider, ISystemSettingsProvider settingsProvider, IInstrumentsProvider instrumentsProvider) {
        if (storage == null) {
            LogManager.getLogger().error("CommissionsCalculator.create(): storage is not set");
            throw exception.create(2, "storage is not set");
        }
        if (offersProvider == null) {
            LogManager.getLogger().error("CommissionsCalculator.create(): internalOffersProvider is not set");
            throw exception.create(2, "internalOffersProvider is not set");
        }
        if (settingsProvider == null) {
            LogManager.getLogger().error("CommissionsCalculator.create(): systemSettingsProvider is not set");
            throw exception.create(2, "systemSettingsProvider is not set");
        }
        if (instrumentsProvider == null) {
            LogManager.getLogger().error("CommissionsCalculator.create(): instrumentsProvider is not set");
            throw exception.create(2, "instrumentsProvider is not set");
        }
        CommissionsCalculator calculator = new CommissionsCalculator();
        calculator.storage = storage;
        calculator.internalOffersProvider = offersProvider;
        calculator.systemSettingsProvider = settingsProvider;
        calculator.instrumentsProvider = instrumentsProvider;
        return calculator;
    }

    /**
     * Open and close lookups differ only in the stage string passed on, "O" here and "C" for
     * close. The stage decides which commission stages count and, for type "B", which side of the
     * quote is used when rate is 0.
     */
    public double getOpenCommission(Offer offer, Account account, int lotSize, boolean isBuy, double rate) {
        return getCommonCommission(offer,
                account,
                lotSize,
                isBuy,
                rate,
                "O");
    }

    public double getCloseCommission(Offer offer, Account account, int lotSize, boolean isBuy, double rate) {
        return getCommonCommission(offer,
                account,
                lotSize,
                isBuy,
                rate,
                "C");
    }

    /**
     * Returns 0 without consulting storage when offer or account is null, when no instrument
     * matches the offer id, or when the instrument type has no calculator.
     */
    protected double getCommonCommission(Offer offer, Account account, int lotSize, boolean isBuy, double rate, String stage) {
        if (offer == null || account == null) {
            return 0.0D;
        }

        String offerId = offer.getOfferId();
        // Must be stored before any calculator runs, since processComTypeB reads the instrument
        // from this field.
        instrument = instrumentsProvider.getInstrumentByOfferId(offerId);

        if (instrument == null) {
            return 0.0D;
        }

        BaseCalculator calculator;

        int instrumentType = instrument.getInstrumentType();
        // Type 1 gets ForexCalculator and types 2 to 7 and 9 get CfdCalculator; both run
        // BaseCalculator's logic unchanged. Only type 8 gets CfdSharesCalculator with its extra
        // commission kinds.
        switch (instrumentType) {
            case 1:
                calculator = new ForexCalculator();
                break;
            case 8:
                calculator = new CfdSharesCalculator();
                break;
            case 2:
            case 3:
            case 5:
            case 6:
            case 7:
            case 4:
            case 9:
                calculator = new CfdCalculator();
                break;
            default:
                return 0.0D;
        }

        // A fresh calculator is built on every call, and all commissions found for the account and
        // offer are handed to it at once.
        AccountCommission[] commissions = storage.findAccountCommissions(account.getAccountId(), offerId);
        return calculator.calculateAggregatedCommissionForTrade(commissions, stage, lotSize,
                isBuy, offer, rate);
    }

    protected class ForexCalculator extends BaseCalculator {

        protected ForexCalculator() {
        }
    }

    protected class CfdCalculator extends BaseCalculator {

        protected CfdCalculator() {
        }
    }

    /**
     * Replaces calcCommission to add per-trade conversion commissions, type "B" commissions priced
     * from the rate, and a zero-rebate early return. It halves stage "D" amounts only when the
     * requested stage is "O" or "C".
     */
    protected class CfdSharesCalculator extends BaseCalculator {
        protected CfdSharesCalculator() {
        }

        /**
         * Splits type "C" commissions by ltype: any ltype but 8 sets the first flag, which matches
         * BaseCalculator.isCommissionPerOrderConv, and ltype 8 sets the second. Every other type
         * yields two false values.
         */
        protected boolean[] getPerConv(String ctype, int ltype) {
            boolean isPerOrder = false;
            boolean isPerConv = false;

            if ((ctype != null) && (ctype.equals("C"))) {
                if (ltype != 8)
                    isPerOrder = true;
                else
                    isPerConv = true;
            }

            return new boolean[]{isPerOrder, isPerConv};
        }

        /**
         * Branches are tried in order: "L", per-trade conversion, "T", per-order conversion, then
         * "B"; any other commission returns 0.
         */
        protected double calcCommission(AccountCommission commission, String stage, boolean isBuy, int lotSize, Offer offer, double rate) {
            double commForTrade = 0.0D;

            String comStage = commission.getComStageString();
            String ctype = commission.getComTypeString();
            int ltype = commission.getLType();

            // typesPT and typesPC never both flag one commission, because they test the different
            // type strings "T" and "C".
            boolean[] typesPT = getPerOrderPerTrade(ctype, ltype);
            boolean isPerOrder = typesPT[0];
            boolean isPerTrade = typesPT[1];

            boolean[] typesPC = getPerConv(ctype, ltype);
            boolean isPerOrderConv = typesPC[0];
            boolean isPerTradeConv = typesPC[1];

            // Repeats the stage filter that checkCalculateStage applies and returns 0 for a
            // commission whose stage does not fit.
            if (!validateCommissionStage(stage, comStage, isPerOrder, isPerOrderConv)) {
                return commForTrade;
            }

            double rebate = commission.getRebateAmount();
            // A zero rebate returns 0 before the min charge is looked at, so a min charge alone
            // never yields a commission here.
            if (rebate == 0.0D) {
                return commForTrade;
            }

            double minC = commission.getMinCharge();
            double convRate = internalOffersProvider.getCalculatedFields(offer).getConversionRate();
            boolean bCalculated = false;
            double lotSizeDouble = lotSize;
            // True for stage "O" or "C". Stage "D" commissions that are not per
            // order are then split in half. For example, rebate 10 and min 4 become 5 and 2.
            if (((stage != null) && (stage.equals("O"))) || ((stage != null) && (stage.equals("C")))) {

                if ((comStage != null) && (comStage.equals("D"))) {
                    if ((!isPerOrder) && (!isPerOrderConv)) {
                        rebate /= 2.0D;
                        minC /= 2.0D;
                    }
                }
            }

            // Type "L" scales the rebate by lots and leaves bCalculated false, so the min charge
            // is not enforced; rebate 2 on 5 lots gives 10.
            if ((ctype != null) && (ctype.equals("L"))) {
                rebate *= lotSizeDouble;
                bCalculated = false;
            } else if (isPerTradeConv) {
                double rebateWithLotSize = rebate * lotSizeDouble;
                double[] returnArr = processConv(offer, rebateWithLotSize, convRate, minC);
                rebate = returnArr[0];
                minC = returnArr[1];

                bCalculated = true;
            } else if ((isPerTrade) || (isPerOrder)) {
            } else {
                // Type "T" commissions went through the empty branch above with the rebate
                // unchanged and no min charge. Here, per-order conversion commissions are
                // converted without being scaled by lots.
                if (isPerOrderConv) {
                    double[] returnArr = processConv(offer, rebate, convRate, minC);
                    rebate = returnArr[0];
                    minC = returnArr[1];

                    bCalculated = true;
                } else if ((ctype != null) && (ctype.equals("B"))) {
                    double[] arr = new double[4];
                    arr[0] = rebate;
                    arr[1] = lotSizeDouble;
                    arr[2] = minC;
                    arr[3] = convRate;
                    arr = processComTypeB(rate, stage, offer, arr, isBuy);
                    rebate = arr[0];
                    minC = arr[1];

                    bCalculated = true;
                } else {
                    return commForTrade;
                }
            }

            int precision = systemSettingsProvider.getBaseCurrencyPrecision();

            // Rounding runs both before and after the min-charge comparison, so a rebate that
            // falls below minC only after rounding is still raised to minC.
            double comm = stdlib.roundInl(rebate,
                    precision);

            comm = bCalculated && (comm < minC) ? minC : comm;

            return stdlib.roundInl(comm,
                    precision);
        }

        /**
         * Both values are converted only for cross offers; otherwise they are returned unchanged.
         */
        protected double[] processConv(Offer offer, double rebate, double conversionRate, double minC) {
            if (isCrossOffer(offer)) {
                rebate *= conversionRate;
                minC *= conversionRate;
            }

            return new double[]{rebate, minC};
        }

        /**
         * The amount is rebate times lots times contract multiplier times rate. For example,
         * rebate 0.001, 100 lots, multiplier 10 and rate 50 give 50.
         */
        protected double[] processComTypeB(double rate, String stage, Offer offer, double[] data, boolean isBuy) {
            double amount;

            double contractMultiplier = instrument.getContractMultiplier();

            double rebate = data[0];
            double lotSizeDouble = data[1];
            double minC = data[2];
            double conversionRate = data[3];

            // A rate of 0 is taken from the offer: an opening buy uses the ask and an opening sell
            // the bid, and closing reverses the sides. Under any other stage the rate stays 0, and
            // so does the amount.
            if (rate == 0.0D)
            {

                if ((stage != null)
                        && (stage.equals("O"))) {
                    rate = isBuy ? offer.getAsk() : offer.getBid();
                } else if ((stage != null)
                        && (stage.equals("C"))) {
                    rate = isBuy ? offer.getBid() : offer.getAsk();
                }
            }

            amount = rebate * lotSizeDouble * contractMultiplier;

            amount *= rate;

            // Amount and min charge are scaled by the same conversion rate before calcCommission
            // compares them.
            if (isCrossOffer(offer))
            {
                amount *= conversionRate;
                minC *= conversionRate;
            }
            return new double[]{amount, minC};
        }
    }

    /**
     * Default commission logic; ForexCalculator and CfdCalculator add nothing to it.
     */
    protected class BaseCalculator {
        /**
         * Sums calcCommission over each commission that passes checkCalculateStage and rounds the
         * running total after every addition; a null array gives 0. calcCommission is dispatched
         * virtually, so type 8 instruments use CfdSharesCalculator's version.
         */
        public double calculateAggregatedCommissionForTrade(AccountCommission[] accountCommissions, String stage, int lotSize, boolean isBuy, Offer offer, double rate) {
            double aggregatedCommForTrade = 0.0D;

            int precision = systemSettingsProvider.getBaseCurrencyPrecision();

            if (accountCommissions != null)
                for (int i = 0; i <= accountCommissions.length - 1; i++) {
                    AccountCommission commission = accountCommissions[i];

                    String commissionStage = commission.getComStageString();
                    String commisionType = commission.getComTypeString();
                    int ltype = commission.getLType();

                    boolean isPerOrder = isCommissionPerOrder(commisionType, ltype);
                    boolean isPerOrderConv = isCommissionPerOrderConv(commisionType, ltype);

                    if (checkCalculateStage(isPerOrder, isPerOrderConv,
                            stage, commissionStage)) {

                        double comm = calcCommission(commission, stage, isBuy, lotSize, offer, rate);

                        aggregatedCommForTrade += comm;
                        aggregatedCommForTrade = stdlib.roundInl(
                                aggregatedCommForTrade, precision);
                    }
                }
            return aggregatedCommForTrade;
        }

        /**
         * Per-order and per-order conversion commissions always pass. Others pass for stage "O"
         * only if their stage is null, "O" or "D", and for stage "C" only if it is null, "C" or
         * "D"; any other requested stage lets everything through.
         */
        protected boolean checkCalculateStage(boolean isPerOrder, boolean isPerOrderConv,
                                              String stage, String commissionStage) {
            if ((!isPerOrder) && (!isPerOrderConv))
                if ((stage != null) && (stage.equals("O"))) {
                    if (((commissionStage != null) && (!commissionStage.equals("O")))
                            && ((commissionStage == null) || (!commissionStage.equals("D")))) {
                        return false;
                    }
                } else if ((stage != null) && (stage.equals("C"))) {
                    if (((commissionStage != null) && (!commissionStage.equals("C")))
                            && (!commissionStage.equals("D"))) {
                        return false;
                    }
                }
            return true;
        }

        /**
         * Type "T" with ltype 9, the same case that getPerOrderPerTrade flags as per order.
         */
        protected boolean isCommissionPerOrder(String ctype, int ltype) {
            return (ctype != null) && (ctype.equals("T")) && (ltype == 9);
        }

        protected boolean isCommissionPerOrderConv(String ctype, int ltype) {
            return (ctype != null) && (ctype.equals("C")) && (ltype != 8);
        }

        protected boolean[] getPerOrderPerTrade(String ctype, int ltype) {
            boolean isPerOrder = false;
            boolean isPerTrade = false;

            if ((ctype != null) && (ctype.equals("T"))) {
                if (ltype == 9)
                    isPerOrder = true;
                else
                    isPerTrade = true;
            }
            return new boolean[]{isPerOrder, isPerTrade};
        }

        /**
         * Commissions with stage "D" or a null stage, and per-order ones of either kind, always
         * pass. Otherwise the commission stage must equal a requested "O" or "C", and any other
         * requested stage passes.
         */
        protected boolean validateCommissionStage(String stage, String commissionStage, boolean isPerOrder, boolean isPerOrderConv) {
            if ((commissionStage != null) && (!commissionStage.equals("D")) && (!isPerOrder) && (!isPerOrderConv)) {
                if ((stage != null) && (stage.equals("O"))) {
                    if ((commissionStage != null) && (!commissionStage.equals("O"))) {
                        return false;
                    }
                } else if ((stage != null) && (stage.equals("C")) &&
                        ((commissionStage != null) && (!commissionStage.equals("C")))) {
                    return false;
                }
            }

            return true;
        }

        /**
         * Handles three kinds: type "L" scaled by lots, type "T" taken as is, and type "C" with
         * ltype other than 8, which is converted on cross offers and held to the min charge.
         * Anything else, including type "B", returns 0.
         */
        protected double calcCommission(AccountCommission commission, String stage, boolean isBuy, int lotSize, Offer offer, double rate) {
            double commForTrade = 0.0D;
            double rebate = 0, minC = 0;

            String comStage = commission.getComStageString();
            String ctype = commission.getComTypeString();
            int ltype = commission.getLType();

            boolean[] typesPT = getPerOrderPerTrade(ctype, ltype);
            boolean isPerOrder = typesPT[0];
            boolean isPerTrade = typesPT[1];

            boolean isPerConvOrder = (ctype != null) && (ctype.equals("C")) && (ltype != 8);

            double lotSizeDouble = lotSize;
            if (!validateCommissionStage(stage, comStage, isPerOrder, isPerConvOrder)) {
                return commForTrade;
            }

            rebate = commission.getRebateAmount();
            minC = commission.getMinCharge();

            double conversionRate = internalOffersProvider.getCalculatedFields(offer).getConversionRate();

            int precision = systemSettingsProvider.getBaseCurrencyPrecision();

            boolean bCalculated = false;
            if ((ctype != null) && (ctype.equals("L"))) {
                rebate *= lotSizeDouble;
                bCalculated = false;
            } else if ((isPerTrade) || (isPerOrder)) {
                bCalculated = false;
            } else if (isPerConvOrder) {
                if (isCrossOffer(offer)) {
                    rebate *= conversionRate;
                    minC *= conversionRate;
                }
                bCalculated = true;
            } else {
                return commForTrade;
            }

            // Unlike CfdSharesCalculator, this halving ignores the requested stage. A type "L"
            // stage "D" commission with rebate 2 on 5 lots becomes 10 and then 5; per-order and
            // per-order conversion commissions are never halved.
            if ((((comStage != null) && (comStage.equals("D")))) &&
                    (((!isPerOrder) && (!isPerConvOrder)))) {
                rebate /= 2.0D;
                minC /= 2.0D;
            }

            // Only per-order conversion commissions are raised to the min charge: rebate 3 with
            // min charge 5 gives 5.
            commForTrade = bCalculated && (rebate < minC) ? minC : rebate;

            commForTrade = stdlib.roundInl(commForTrade, precision);

            return commForTrade;
        }

        protected boolean isCrossOffer(Offer offer) {
            int crossType = internalOffersProvider.getCalculatedFields(offer).getCrossType();
            // Cross type values 0 and -1 count as not cross; any other value turns on conversion.
            return (crossType != 0) && (crossType != -1);
        }
    }
}
