package com.pridaria.api.controllers.ssotokencontroller;

/**
 * Implementation decodes a published SSO token.
 */
public interface ISsoTokenDecoder {

    /**
     * Decrypt Sso token
     *
     * @return a sso token
     */
    String decrypt(String keySeed, String keyNonce);
}
