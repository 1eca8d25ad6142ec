/*
 * Tracks a connection state as one of four int codes plus an optional error. setStatus clears the
 * error, while setStatusWithError stores the error it is given. hasError is true only while that
 * error is non-null.
 */
package com.pridaria.api.entity.connection;

import com.pridaria.api.interfaces.connection.IConnectionStatus;
import com.pridaria.api.interfaces.errors.IFXConnectLiteError;

// Implements @IConnectionStatus.
public class ConnectionStatus implements IConnectionStatus
{
	public static final int DISCONNECTED 		= 0;
	public static final int CONNECTING 			= 1;
	public static final int CONNECTED 			= 2;
	public static final int RECONNECTING 		= 3;
	
	protected int status;
	protected IFXConnectLiteError error;
	
	public ConnectionStatus()
	{
		status = DISCONNECTED;
		error = null; 
	}
	
	/**
	 * A code outside 0 to 3 is stored as is and makes all four is- checks return false.
	 */
	public void setStatus(int status)
	{
		this.status = status;
		this.error = null;
	}
	
	public void setStatusWithError(int status, IFXConnectLiteError error)
	{
		this.status = status;
		this.error = error;
	}
	 	
	@Override
	public boolean hasError() 
	{
		return error != null;
	}

	@Override
	public IFXConnectLiteError getError()
	{
		return error;
	}

	@Override
	public boolean isConnected()
	{
		return status == CONNECTED;
	}

	@Override
	public boolean isDisconnected() 
	{
		return status == DISCONNECTED;
	}

	@Override
	public boolean isConnecting()
	{
		return status == CONNECTING;
	}

	@Override
	public boolean isReconnecting() 
	{
		return status == RECONNECTING;
	}
}
