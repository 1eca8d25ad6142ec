/*
 * Fills a SendCloseAllPositionsForSymbolCommand through setters and returns that same object from
 * build, so the builder and the finished command are one instance, with no copying or validation
 * between them.
 */
package com.pridaria.api.commands.sendcloseallpositionsforsymbol;

import com.pridaria.api.commands.ICommandWithStop;
import com.pridaria.api.controllers.timecontroller.ITimeController;
import com.pridaria.api.entity.order.request.closeallpositions.CloseAllPositionsForSymbolRequest;
import com.pridaria.api.entity.order.request.closeallpositions.ClosePositionDescriptor;
import com.pridaria.api.interfaces.session.ISession;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

public class SendCloseAllPositionsForSymbolCommandBuilder extends SendCloseAllPositionsForSymbolCommand{

	public void setTimeController(ITimeController timeController) {
		this.timeController = timeController;
	}

	public void setMessageExecutor(IMessageExecutor messageExecutor) {
		this.messageExecutor = messageExecutor;
	}

	public void setTradingSession(ISession tradingSession) {
		this.tradingSession = tradingSession;
	}

	public void setMessageFactory(IMessageFactory messageFactory) {
		this.messageFactory = messageFactory;
	}

	public void setRequestNumberGenerator(IRequestNumberGenerator requestNumberGenerator) {
		this.requestNumberGenerator = requestNumberGenerator;
	}

	public void setCloseAllPositionsForSymbolRequest(
			CloseAllPositionsForSymbolRequest closeAllPositionsForSymbolRequest) {
		this.closeAllPositionsForSymbolRequest = closeAllPositionsForSymbolRequest;
	}
	
	/**
	 * Keeps the caller's array itself, so changing its elements after build changes what
	 * createTransportMessage sends.
	 */
	public void setClosePositionDescriptor(ClosePositionDescriptor[] descriptors)
	{
		this.descriptors = descriptors;
	}
	
	public void setParties(String parties)
	{
		this.parties = parties;
	}

	/**
	 * The offer id and point size are handed unchanged to the message factory along with the
	 * request.
	 */
	public void setOfferId(String offerId) {
		this.offerId = offerId;
	}

	public void setPointSize(double pointSize) {
		this.pointSize = pointSize;
	}

	public void SendTrueMarketOrderCommandBuilder() {
	}
	
	/**
	 * Returns this, so a setter called after build still alters the command, and any field left
	 * unset stays null or zero until createTransportMessage reads it.
	 */
	public ICommandWithStop build()
	{
		return this;
	}
}
