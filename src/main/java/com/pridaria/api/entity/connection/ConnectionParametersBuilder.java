/*
 * Makes a mutable ConnectionParameters: setters write the inherited fields, and build() turns the
 * held ResilienceBuilder into the resilience value and then returns this same object. The super
 * constructor runs first, so every default is already in place before this constructor makes a
 * second ResilienceBuilder with the same values. That includes a resilience built with 10 attempts
 * and 500 ms. Until build() runs, getResilience() still returns the value from the super
 * constructor.
 */
package com.pridaria.api.entity.connection;

import com.pridaria.api.entity.resilience.ResilienceBuilder;
import com.pridaria.api.interfaces.connectionparameters.IConnectionParameters;

/**
 * Provides method which creates IConnectionParameters*/
public class ConnectionParametersBuilder extends ConnectionParameters
{
    /**
     * Kept apart from the built resilience, so changes made to it show up only after the next
     * build().
     */
    protected ResilienceBuilder resilienceBuilder;

	public ResilienceBuilder getResilienceBuilder()
    {
		return this.resilienceBuilder;
	}
	
    /**
     * Sets login timeout in seconds */
    public void setLoginTimeoutInSeconds(int nLoginTimeoutInSeconds)
    {
    	this.loginTimeoutInSeconds = nLoginTimeoutInSeconds;
    }

    /**
     * Sets application name */
    public void setApplicationName(String strApplicationName)
    {
        this.applicationName = strApplicationName;
    }

    /**
     * Sets agent name */
    public void setAgent(String strAgent)
    {
        this.agent = strAgent;
    }

    /**
     * Sets reConnections number */
    public void setReconnectionsNumber(int nReconnectionsNumber)
    {
        this.reconnectionsNumber = nReconnectionsNumber;
    }

    /**
     * Sets reconnection delay in seconds */
    public void setReconnectionDelayInSeconds(int nReconnectionDelayInSeconds)
    {
        this.reconnectionDelayInSeconds = nReconnectionDelayInSeconds;
    }
	
    /**
     * Sets resilience parameters */
    public void setResilienceBuilder(final ResilienceBuilder resilienceBuilder)
    {
    	this.resilienceBuilder = resilienceBuilder;
    }
	
    /**
     * Builds the resilience parameters and returns current @ConnectionParametersBuilder as @ConnectionParameters */
    public ConnectionParameters build()
    {
        // Needs a non-null resilienceBuilder, otherwise a NullPointerException follows; passing
        // null to setResilienceBuilder leads there.
        this.resilience = this.resilienceBuilder.build();
        // Returns this, not a copy, so setters called later still change the returned parameters.
        return this;
    }

    /**
     * Copies parameters from a @IConnectionParameters to current
     * @ConnectionParametersBuilder */
    public void copyFrom(IConnectionParameters connectionParameters)
    {
        setLoginTimeoutInSeconds(connectionParameters.getLoginTimeoutInSeconds());
        setReconnectionsNumber(connectionParameters.getReconnectionsNumber());
        setReconnectionDelayInSeconds(connectionParameters.getReconnectionDelayInSeconds());
        setAgent(connectionParameters.getAgent());
        // Resilience is copied into the builder only; getResilience() reflects it after the next
        // build().
        resilienceBuilder.copyFrom(connectionParameters.getResilience());
    }

    public ConnectionParametersBuilder()
	{
        resilienceBuilder = new ResilienceBuilder();
        //default values
        int nAttemptsDefaultValue = 10;
        resilienceBuilder.setAttempts(nAttemptsDefaultValue);

        int nPeriodInMilliseconds = 500;
        resilienceBuilder.setPeriodInMilliseconds(nPeriodInMilliseconds);
	}
	
}
