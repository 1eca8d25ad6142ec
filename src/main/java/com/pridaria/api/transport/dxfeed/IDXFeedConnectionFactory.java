/*
 * Creates connections without arguments; the host is given later to connect.
 */
package com.pridaria.api.transport.dxfeed;

public interface IDXFeedConnectionFactory {

    IDXFeedConnection createConnection();

}
