package com.pridaria.api.commands.session.testrequest;

/**
 * onSuccess fires for every accepted heartbeat reply. onError fires once retries run out, and no
 * more requests go out until execute runs again.
 */
public interface ITestRequestCommandCallback {
    /**
     *
     * @param _checkSum - subscribed symbols checksum from heartbeat
     * @param _subscribedSymbolsCount - number of subscribed symbols from heartbeat
     * @param _terminalList - terminal streams
     * @param subId - terminal id
     */
    public void onSuccess(String _checkSum, int _subscribedSymbolsCount, String[] _terminalList, String subId);
    /**
     *
     * @param _failureDescription - error description of the failed request
     */
    public void onError(String _failureDescription);
}
