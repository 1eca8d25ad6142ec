/*
 * Holds base URLs for the push service as constants: a default one, a QA variant and a pushbind
 * endpoint.
 */
package com.prilavan.domain.api_core;

public class UrlResources {

    public static final String DEFAULT_PUSH_URL = "https://push.broker.example/push2/";
    public static final String QA_PUSH_URL = "https://qa.broker.example/push2/";
    public static final String DEFAULT_PUSHBIND_URL = "https://push.broker.example/pushbind/";
}
