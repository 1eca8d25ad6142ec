package com.prilavan.model.remote;

/**
 * Reply of the version service, handed on unread to the version listener.
 */
public class VersionResponse {
}
