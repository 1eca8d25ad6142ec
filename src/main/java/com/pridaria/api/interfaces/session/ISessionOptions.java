/*
 * Marker interface with no members, used as the type of a session's options.
 */
package com.pridaria.api.interfaces.session;

public interface ISessionOptions {
}
