package com.prilavan.ui.base;

/**
 * Base activity for screens shown before login: no disconnect timer, listeners or session checks
 */
public abstract class ABasePreloginActivity extends ABaseActivity {

    @Override
    protected void createDisconnectTimer() {

    }

    @Override
    protected void unregisterNetworkReceiver() {
    }

    @Override
    protected void initDisconnectListeners() {

    }

    /**
     * There is no session before login, so it is never reported dead.
     */
    @Override
    protected boolean isSessionDead() {
        return false;
    }
}
