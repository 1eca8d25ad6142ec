/*
 * Pairs a message type with the command that handles it. Instances come from create; a field left
 * unset keeps its default of an empty string or null.
 */
package com.pridaria.api.commands.session.loginbyjwt;

import com.pridaria.api.commands.ICommandWithStop;

public class RequiredCommandDescriptor {
    protected String messageType = "";
    protected ICommandWithStop command = null;

    public static RequiredCommandDescriptor create(String messageType, ICommandWithStop command) {
        RequiredCommandDescriptor instance = new RequiredCommandDescriptor();
        instance.messageType = messageType;
        instance.command = command;
        return instance;
    }

    public String getMessageType() {
        return messageType;
    }

    public ICommandWithStop getCommand() {
        return command;
    }
}
