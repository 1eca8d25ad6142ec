/*
 * Builds a per-instrument summary of open positions from a list of trade IDs. The three manager
 * setters must be called before calculate. That method validates its inputs and dependencies, then
 * looks up each trade in the open positions manager and adds its profit, margin and amount figures
 * to sell or buy totals and to instrument-wide totals on a PositionsSummaryBuilder. For each
 * position it also reads the current offer to set the closing price of the opposite side. After
 * the loop it derives amount-weighted average open rates, the net amount and the position count,
 * and returns the built summary.
 */
package com.pridaria.api.tradingdata.positionssummary;

import com.pridaria.api.entity.instrument.Instrument;
import com.pridaria.api.entity.offer.Offer;
import com.pridaria.api.entity.openpositions.OpenPosition;
import com.pridaria.api.entity.positionssummary.PositionsSummary;
import com.pridaria.api.entity.positionssummary.PositionsSummaryBuilder;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.interfaces.tradingdata.instruments.IInstrumentsManager;
import com.pridaria.api.interfaces.tradingdata.offers.IOffersManager;
import com.pridaria.api.interfaces.tradingdata.openpositions.IOpenPositionsManager;
import com.pridaria.api.luaxstdlib.exception;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.service.logger.LogManager;

public class PositionsSummaryCalculator {
	/**
	 * Used only for the missing-offer warnings in processSell and processBuy; the other error
	 * paths log through LogManager instead.
	 */
	protected ILogger logger;
	protected IOffersManager offersManager = null;
	protected IOpenPositionsManager openPositionsManager = null;
	protected IInstrumentsManager instrumentsManager = null;
	
	public void setLogger(ILogger logger) {
		this.logger = logger;
	}
	
	/**
	 * Rejects null by logging and throwing, so this setter can never put a null manager in place.
	 */
	public void setOffersManager(IOffersManager offersManager) {
		if(offersManager == null) {
			LogManager.getLogger().error("PositionsSummaryCalculator.setOffersManager(): offersManager is not set");
			throw exception.create(2, "offersManager is not set");
		}
		this.offersManager = offersManager;
	}

	public void setOpenPositionsManager(IOpenPositionsManager openPositionsManager) {
		if(openPositionsManager == null) {
			LogManager.getLogger().error("PositionsSummaryCalculator.setOpenPositionsManager(): openPositionsManager is not set");
			throw exception.create(2, "openPositionsManager is not set");
		}
		this.openPositionsManager = openPositionsManager;
	}

	public void setInstrumentManager(IInstrumentsManager instrumentsManager) {
		if(instrumentsManager == null) {
			LogManager.getLogger().error("PositionsSummaryCalculator.setInstrumentManager(): instrumentsManager is not set");
			throw exception.create(2, "instrumentsManager is not set");
		}
		this.instrumentsManager = instrumentsManager;
	}

	/**
	 * Requires a non-null symbol, a non-empty tradeIds array and all three managers set; otherwise
	 * validateCalculateCall throws before any lookup is made.
	 */
	public PositionsSummary calculate(final String symbol, final String[] tradeIds) {
		validateCalculateCall(symbol, tradeIds);
		PositionsSummaryBuilder builder = new PositionsSummaryBuilder();
		builder.setInstrument(symbol);
		double sellOpenRateAverage = 0;
		double buyOpenRateAverage = 0;
		int sellSize = 0;
		int buySize = 0;		
		for(int i = 0; i <= tradeIds.length - 1; i++) {
			OpenPosition openPosition = openPositionsManager.getOpenPosition(tradeIds[i]);
			// The offer ID and sort order come from the first trade only; later trades never
			// change them.
			if(i == 0) {
				String offerId = openPosition.getOfferId();
				builder.setOfferId(offerId);
				Instrument instrument = instrumentsManager.getInstrumentByOfferId(offerId);
				if(instrument != null) {
					builder.setSortOrder(instrument.getSortOrder());
				}
			}
			// Only the exact value "S" counts as a sell. Any other value, including null, is
			// totalled on the buy side.
			if(openPosition.getBuySell() != null && openPosition.getBuySell().equals("S")) {
				//calculation of summary sell positions 
				sellSize = sellSize + 1;
				builder.setSellNetPL(builder.getSellNetPL() + openPosition.getNetPL());
				builder.setSellPipPL(builder.getSellPipPL() + openPosition.getPLPips());
				builder.setSellUsedMr(builder.getSellUsedMr() + openPosition.getUsedMargin());
				builder.setSellAmount(builder.getSellAmount() + openPosition.getAmount());
				builder.setSellGrossPL(builder.getSellGrossPL() + openPosition.getGrossPL());
				// Accumulates rate times amount so that the average is weighted by size. For
				// example, sells of 10000 at 1.1000 and 30000 at 1.2000 give 11000 + 36000 =
				// 47000, and 47000 / 40000 = 1.175.
				sellOpenRateAverage = sellOpenRateAverage + openPosition.getOpenRate() * openPosition.getAmount();
				processSell(openPosition, builder);
			}  else {
				//calculation of summary buy positions
				buySize = buySize + 1;
				builder.setBuyNetPL(builder.getBuyNetPL() + openPosition.getNetPL());
				builder.setBuyPipPL(builder.getBuyPipPL() + openPosition.getPLPips());
				builder.setBuyUsedMr(builder.getBuyUsedMr() + openPosition.getUsedMargin());
				builder.setBuyAmount(builder.getBuyAmount() + openPosition.getAmount());
				builder.setBuyGrossPL(builder.getBuyGrossPL() + openPosition.getGrossPL());
				buyOpenRateAverage = buyOpenRateAverage + openPosition.getOpenRate() * openPosition.getAmount();
				processBuy(openPosition, builder);
			}
			//calculation total summaries for instrument
			builder.setGrossPL(builder.getGrossPL() + openPosition.getGrossPL());
			builder.setRolloverInterest(builder.getRolloverInterest() + openPosition.getRolloverInterest());
			builder.setNetPL(builder.getNetPL() + openPosition.getNetPL());
			builder.setDividends(builder.getDividends() + openPosition.getDividends());	
		}
		// The division is skipped when a side has no positions, so it never divides by a zero
		// count. That side's average is then left as this method found it in the builder.
		if(sellSize > 0){
			builder.setSellAvgOpen(sellOpenRateAverage / builder.getSellAmount());
		}
		if(buySize > 0){
			builder.setBuyAvgOpen(buyOpenRateAverage / builder.getBuyAmount());
		}
		// Net amount as a non-negative size. Sell 40000 against buy 10000 gives 30000, the same as
		// sell 10000 against buy 40000. The result is cast to int.
		builder.setAmount((int) stdlib.abs(builder.getSellAmount() - builder.getBuyAmount()));
		builder.setNumberOfPositions(sellSize + buySize);
		return builder.build();
	}
	
	/**
	 * Checks run in a fixed order, and the first failure logs and throws, so each call reports
	 * only one problem.
	 */
	protected void validateCalculateCall(String symbol, String[] tradeIds){
		if(symbol == null){
			LogManager.getLogger().error("PositionsSummaryCalculator.calculate(): symbol is not set");
			throw exception.create(2, "symbol is not set");
		}
		if(tradeIds == null || tradeIds.length == 0){
			LogManager.getLogger().error("PositionsSummaryCalculator.calculate(): tradeIds are not set");
			throw exception.create(2, "tradeIds are not set");
		}
		if(offersManager == null) {
			LogManager.getLogger().error("PositionsSummaryCalculator.calculate(): offersManager is not set");
			throw exception.create(2, "offersManager is not set");
		}
		if(openPositionsManager == null) {
			LogManager.getLogger().error("PositionsSummaryCalculator.calculate(): openPositionsManager is not set");
			throw exception.create(2, "openPositionsManager is not set");
		}
		if(instrumentsManager == null) {
			LogManager.getLogger().error("PositionsSummaryCalculator.calculate(): instrumentsManager is not set");
			throw exception.create(2, "instrumentsManager is not set");
		}
		
	}
	
	/**
	 * Closing a sell position means buying, so the offer's ask becomes the buy-side close price.
	 * With several sells, the last offer found wins. A missing offer only logs a warning and
	 * leaves the price unchanged.
	 */
	protected void processSell(OpenPosition openPosition, PositionsSummaryBuilder builder) {
		Offer offer = offersManager.getOfferById(openPosition.getOfferId());
		if (offer == null) {
			logger.warning("PositionsSummaryCalculator. Not found offer by ID: " + openPosition.getOfferId());
		}
		else {
			builder.setBuyClose(offer.getAsk());
		}
	}
	
	/**
	 * Mirrors processSell: for buy positions, the offer's bid becomes the sell-side close price.
	 */
	protected void processBuy(OpenPosition openPosition, PositionsSummaryBuilder builder) {
		Offer offer = offersManager.getOfferById(openPosition.getOfferId());
		if (offer == null) {
			logger.warning("PositionsSummaryCalculator. Not found offer by ID: " + openPosition.getOfferId());
		}
		else {
			builder.setSellClose(offer.getBid());
		}
	}
}
