/*
 * Holds two on/off flags, one for sending metrics and one for sending errors; each setter
 * overwrites its flag and each getter reads it back.
 */
package com.pridaria.api.entity.logger;

import com.pridaria.api.interfaces.logger.IUpdateCollectDataSettings;

public class CollectDataSettings implements IUpdateCollectDataSettings
{
    /**
     * Both flags start false, so a new instance reports both kinds of sending as disabled until a
     * setter turns one on.
     */
    protected boolean isSendMetricsEnabledField = false;
    protected boolean isSendErrorsEnabledField = false;


    public CollectDataSettings()
    {
    }

    public void setSendMetricsEnabled(boolean sendMetricsEnabled)
    {
        this.isSendMetricsEnabledField = sendMetricsEnabled;
    }

    public void setSendErrorsEnabled(boolean sendErrorsEnabled)
    {
        this.isSendErrorsEnabledField = sendErrorsEnabled;
    }

    public boolean isSendMetricsEnabled()
    {
        return this.isSendMetricsEnabledField;
    }

    public boolean isSendErrorsEnabled()
    {
        return this.isSendErrorsEnabledField;
    }
}
