/*
 * Decodes the salt from Base64 to the raw bytes appended after the text.
 */
package com.pridaria.api.utils.saltgenerators;

import com.pridaria.api.luaxstdlib.buffer;

public class PasswordSaltGenerator extends ASaltGenerator
{
    protected buffer decryptSalt(String salt)
    {
        return buffer.fromBase64(salt);
    }

}
