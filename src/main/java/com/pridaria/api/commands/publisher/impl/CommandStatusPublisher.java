/*
 * Implements the status contract by wrapping each outcome in a small action object and handing it
 * to a shared CommonPublisher, which holds the subscribed listeners. Each action class carries the
 * outcome payload, and setListener casts the given target to ICommandStatusListener. execute then
 * calls the matching listener method, so setListener has to run before execute or the listener
 * field is still null.
 */
package com.pridaria.api.commands.publisher.impl;

import com.pridaria.api.commands.ICommandStatusListener;
import com.pridaria.api.commands.publisher.ICommandStatusPublisher;
import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.service.publisher.CommonPublisher;
import com.pridaria.api.service.publisher.ICommonPublisherAction;

public class CommandStatusPublisher implements ICommandStatusPublisher {

	/**
	 * Holds the subscriber list; subscribe, unsubscribe and every notify call go through this one
	 * instance.
	 */
	protected CommonPublisher publisher = new CommonPublisher();

	public void subscribe(ICommandStatusListener listener) {
		publisher.subscribe(listener);
	}

	public void unsubscribe(ICommandStatusListener listener) {
		publisher.unsubscribe(listener);
	}

	public void notifySuccess(IMessage message) {
		publisher.notifyAction(SuccessAction_create(message));
	}

	public void notifyError(String error) {
		publisher.notifyAction(ErrorAction_create(error));
	}

	public void notifyCancel() {
		publisher.notifyAction(new CancelAction());
	}

	/**
	 * Factory kept separate so a subclass can supply a different success action; the message is
	 * stored on the action before it is published.
	 */
	protected ICommonPublisherAction SuccessAction_create(IMessage message) {
		SuccessAction action = new SuccessAction();
		action.message = message;
		return action;
	}

	protected ICommonPublisherAction ErrorAction_create(String error) {
		ErrorAction action = new ErrorAction();
		action.error = error;
		return action;
	}

	/**
	 * Inner (non-static) classes, so they can only be created through an instance of the enclosing
	 * publisher.
	 */
	protected class SuccessAction implements ICommonPublisherAction {

		protected ICommandStatusListener listener;
		protected IMessage message;

		public void setListener(Object target) {
			this.listener = (ICommandStatusListener) target;
		}

		public void execute() {
			listener.onSuccess(message);
		}
	}

	protected class ErrorAction implements ICommonPublisherAction {

		protected ICommandStatusListener listener;
		protected String error;

		public void setListener(Object target) {
			this.listener = (ICommandStatusListener) target;
		}

		public void execute() {
			listener.onError(error);
		}
	}

	protected class CancelAction implements ICommonPublisherAction {
		
		protected ICommandStatusListener listener;
		
		public void setListener(Object target) {
			this.listener = (ICommandStatusListener) target;
		}

		public void execute() {
			listener.onCancel();
		}
	}
}
