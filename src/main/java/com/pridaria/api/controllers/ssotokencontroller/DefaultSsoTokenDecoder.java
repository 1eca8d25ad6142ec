/*
 * Decrypts an SSO token. The trimmed Base64 input is decoded, the key string is encoded to bytes,
 * AES128 is applied with the flag false, and the resulting bytes are read back as a string with
 * the same encoding id as the key.
 */
package com.pridaria.api.controllers.ssotokencontroller;

import com.pridaria.api.luaxstdlib.buffer;
import com.pridaria.api.luaxstdlib.cryptography;
import com.pridaria.api.luaxstdlib.stdlib;

public class DefaultSsoTokenDecoder implements ISsoTokenDecoder {

    public String decrypt(String encryptedToken, String tokenKey) {
        buffer encodedToken = buffer.fromBase64(stdlib.trim(encryptedToken));
        // The key buffer is sized to the key's encoded length, so its byte count follows the key
        // string.
        buffer key = buffer.create(buffer.getEncodedStringLength(tokenKey, 437));
        key.setEncodedString(0, tokenKey, 437);

        buffer decodedToken = cryptography.AES128(encodedToken, key, false);

        return decodedToken.getEncodedString(0, decodedToken.length(), 437);
    }
}
