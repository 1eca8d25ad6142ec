/*
 * Holds connection settings behind the IConnectionParameters getters, with every value set in the
 * constructor. Defaults are a 120 s login timeout, 10 reconnections 3 s apart, an empty
 * application name, a fixed agent string, and a resilience object built with 10 attempts and a 500
 * ms period. No setters exist here; ConnectionParametersBuilder changes the protected fields
 * directly.
 */
package com.pridaria.api.entity.connection;

import com.pridaria.api.entity.resilience.IResilience;
import com.pridaria.api.entity.resilience.ResilienceBuilder;
import com.pridaria.api.interfaces.connectionparameters.IConnectionParameters;

/**Data transfer object (DTO). Implements @IConnectionParameters*/
public class ConnectionParameters implements IConnectionParameters
{
    protected int loginTimeoutInSeconds;
    protected String applicationName;
    protected String agent;
    protected int reconnectionsNumber;
    protected int reconnectionDelayInSeconds;
    protected String client;
    /**
     * Built once by the constructor from a local ResilienceBuilder that is not kept afterwards.
     */
    protected IResilience resilience;

    public ConnectionParameters()
    {
        ResilienceBuilder builder = new ResilienceBuilder();

        //default values
        int nAttemptsDefaultValue = 10;
        builder.setAttempts(nAttemptsDefaultValue);

        int nPeriodInMillisecondsDefaultValue = 500;
        builder.setPeriodInMilliseconds(nPeriodInMillisecondsDefaultValue);

        reconnectionsNumber =  10;
        reconnectionDelayInSeconds = 3;
        loginTimeoutInSeconds = 120;
        applicationName = "";
        agent = "FXConnectLite";

        // Runs after both builder setters, so the built value carries the 10 attempts and the 500
        // ms period.
        resilience = builder.build();
    }

    @Override
    public int getLoginTimeoutInSeconds()
    {
        return loginTimeoutInSeconds;
    }

    @Override
    public String getApplicationName()
    {
        return applicationName;
    }

    @Override
    public String getAgent()
    {
        return agent;
    }

    @Override
    public int getReconnectionsNumber()
    {
        return  reconnectionsNumber;
    }

    @Override
    public int getReconnectionDelayInSeconds()
    {
        return  reconnectionDelayInSeconds;
    }

    @Override
    public IResilience getResilience()
    {
        return resilience;
    }
}
