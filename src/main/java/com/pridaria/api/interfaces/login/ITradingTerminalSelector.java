/*
 * Handed to onTradingTerminalRequest so the receiver can pick one of the offered terminals.
 */
package com.pridaria.api.interfaces.login;

import com.pridaria.api.entity.messages.data.terminals.ITradingTerminal;

public interface ITradingTerminalSelector {
  void selectTerminal(ITradingTerminal terminal);
}
