/*
 * Tracks two completion signals, an offers subscription and a refresh, and calls the callback's
 * onSuccess once both have arrived with no error recorded. An error goes to onError straight away.
 * The constructor and reset put all three fields back to the unset state, and create attaches the
 * callback that both notify methods call.
 */
package com.pridaria.api.tradingdata.offers;

/**
 * Contains refresh controller logic
 *  
 */
public class OffersRefreshController implements IOffersRefreshController {

    public OffersRefreshController()
    {
    	super();
    	reset();
    }

    protected boolean offersSubscribed;

    protected boolean refreshed;

    protected String error;

    @Override
    public void setOffersSubscribed()
    {
        offersSubscribed = true;
        checkAndNotify();
    }

    @Override
    public void setRefreshed()
    {
        refreshed = true;
        checkAndNotify();
    }

    public void setError(String errorText)
    {
        refreshed = true;
        error = errorText;
        notifyError(errorText);
    }

    protected boolean isSuccess()
    {
        // Success needs the error text to equal the empty string that reset stores, so after
        // setError with non-empty text success can no longer fire until reset runs.
        return offersSubscribed && refreshed && error != null && error.equals("");
    }

    public void reset()
    {
        offersSubscribed = false;
        refreshed = false;
        error = "";
    }

    protected void checkAndNotify()
    {
        if (isSuccess())
        {
            notifySuccess();
        }
    }

    protected void notifySuccess()
    {
        this.callback.onSuccess();
    }
    
    protected void notifyError(String errorText)
    {
        this.callback.onError(errorText);
    }
    
    protected IOffersRefreshControllerCallback callback = null;
    
    public static OffersRefreshController create(IOffersRefreshControllerCallback in_callback)
    {
        OffersRefreshController instance = new OffersRefreshController();
        instance.callback = in_callback;
        return instance;
    }
}
