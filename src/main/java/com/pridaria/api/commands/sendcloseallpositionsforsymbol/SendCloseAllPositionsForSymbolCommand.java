/*
 * Builds and sends one close-all-positions-for-symbol message. The fields hold the request, the
 * instrument data and the time controller, while the session, message factory and request-number
 * generator come from SendSingleCommandWithoutResponse; createTransportMessage passes them all to
 * the factory.
 */
package com.pridaria.api.commands.sendcloseallpositionsforsymbol;

import com.pridaria.api.commands.common.SendSingleCommandWithoutResponse;
import com.pridaria.api.controllers.timecontroller.ITimeController;
import com.pridaria.api.entity.order.request.closeallpositions.CloseAllPositionsForSymbolRequest;
import com.pridaria.api.entity.order.request.closeallpositions.ClosePositionDescriptor;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.transport.ITransportMessage;

public class SendCloseAllPositionsForSymbolCommand extends SendSingleCommandWithoutResponse{
	protected CloseAllPositionsForSymbolRequest closeAllPositionsForSymbolRequest;
	protected String offerId;
	protected double pointSize;
	protected ClosePositionDescriptor[] descriptors;
	protected String parties;
	protected ITimeController timeController;
	
	public SendCloseAllPositionsForSymbolCommand()
	{
		commandName = "SendCloseAllPositionsForSymbolCommand";
	}

	@Override
	protected ITransportMessage createTransportMessage() {
		// Stamps the message with the current UTC time at the moment it is created, not when the
		// command was built, and every field must already be set.
		return messageFactory.createCloseAllPositionsForSymbolMessage(tradingSession,
				closeAllPositionsForSymbolRequest,
				pointSize,
				descriptors,
				parties,
				offerId,
				requestNumberGenerator,
				stdlib.nowutc(),
				timeController);
	}
}
