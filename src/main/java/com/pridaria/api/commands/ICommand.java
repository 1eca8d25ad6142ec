/*
 * Command contract: execute() starts it, and listeners subscribe for its outcome.
 */
package com.pridaria.api.commands;

public interface ICommand {
    void execute();
    void subscribeStatusChange(ICommandStatusListener commandStatusListener);
    void unsubscribeStatusChange(ICommandStatusListener commandStatusListener);
}
