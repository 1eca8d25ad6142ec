package com.pridaria.api.commands.session.keepalive;

/**
 * The Interface ICheckRequest needed as parameter for KeepAliveCommand.
 */
public interface ICheckRequest {

    /**
     * Checks if its my request.
     *
     * @param requestId the request id
     * @return true if it is my request
     */
    public boolean isMyRequest(String requestId);
}
