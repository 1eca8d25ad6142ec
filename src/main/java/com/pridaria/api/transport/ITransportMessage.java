/*
 * Outgoing message returned by every IMessageFactory method; exposes only its type string.
 */
package com.pridaria.api.transport;

public interface ITransportMessage {

    String getType();

}
