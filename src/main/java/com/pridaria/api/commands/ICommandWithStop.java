/*
 * A command that can also be halted through stop().
 */
package com.pridaria.api.commands;

public interface ICommandWithStop extends ICommand {

    void stop();
}
