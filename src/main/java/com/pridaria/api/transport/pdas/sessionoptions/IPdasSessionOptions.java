/*
 * Session options whose values are looked up as strings by name.
 */
package com.pridaria.api.transport.pdas.sessionoptions;

import com.pridaria.api.interfaces.session.ISessionOptions;

public interface IPdasSessionOptions extends ISessionOptions {
	public String getOption(String name);
}
