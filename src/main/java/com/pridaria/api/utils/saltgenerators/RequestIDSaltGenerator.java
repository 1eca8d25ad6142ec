/*
 * Uses the salt string's own characters as salt bytes, encoded with encoding 437 just like the
 * text.
 */
package com.pridaria.api.utils.saltgenerators;

import com.pridaria.api.luaxstdlib.buffer;

public class RequestIDSaltGenerator extends ASaltGenerator
{
    /**
     * Decrypts a salt.
     */
    protected buffer decryptSalt(String salt)
    {
        buffer b = buffer.create(buffer.getEncodedStringLength(salt, 437));
        b.setEncodedString(0, salt, 437);
        return b;
    }

}
