/*
 * An established session, exposing its id, the trader id, the trading terminal and its options.
 */
package com.pridaria.api.interfaces.session;

import com.pridaria.api.entity.messages.data.terminals.ITradingTerminal;

public interface ISession {
  String getSessionId();

  String getTraderId();

  ITradingTerminal getTradingTerminal();

  ISessionOptions getOptions();
}
