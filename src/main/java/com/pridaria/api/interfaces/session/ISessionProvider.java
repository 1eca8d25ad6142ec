/*
 * Gives access to the current session without exposing where it is stored.
 */
package com.pridaria.api.interfaces.session;

public interface ISessionProvider {
  ISession getSession();
}
