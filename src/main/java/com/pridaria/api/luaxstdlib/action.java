/*
 * Callback that takes no arguments, returns no result and is run through invoke.
 */
package com.pridaria.api.luaxstdlib;

public interface action { void invoke(); }
