/*
 * Describes a connection error through its message string alone.
 */
package com.pridaria.api.transport.dxfeed;

public interface IDXFeedConnectionError {

    String getMessage();

}
