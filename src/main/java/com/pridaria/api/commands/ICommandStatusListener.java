/*
 * Receives a command's outcome: a cancellation, an error description, or a success message.
 */
package com.pridaria.api.commands;

import com.pridaria.api.entity.messages.IMessage;

public interface ICommandStatusListener {
    void onCancel();

    void onError(String errorDescription);

    void onSuccess(IMessage message);
}
