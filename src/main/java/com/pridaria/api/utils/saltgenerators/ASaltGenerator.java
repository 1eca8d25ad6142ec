/*
 * Hashes text together with a salt. The text is encoded with encoding 437, the salt bytes from
 * decryptSalt are appended after it, and SHA1 of the whole buffer is returned as Base64.
 * Subclasses override decryptSalt to decide how the salt string becomes bytes.
 */
package com.pridaria.api.utils.saltgenerators;

import com.pridaria.api.luaxstdlib.buffer;
import com.pridaria.api.luaxstdlib.cryptography;

public class ASaltGenerator
{
    public String generate(String text, String salt)
    {
        return cryptography.SHA1(prepareSaltedData(text, salt)).toBase64();
    }
    
    protected buffer prepareSaltedData(String text, String salt)
    {
        int dataLength = buffer.getEncodedStringLength(text, 437);
        buffer data = buffer.create(dataLength);
        data.setEncodedString(0, text, 437);
        buffer decryptedSalt = decryptSalt(salt);
        // The buffer is grown so the salt bytes can be copied right after the text bytes, at
        // offset dataLength.
        data.resize(dataLength + decryptedSalt.length());
        data.setBuffer(dataLength, decryptedSalt, 0, decryptedSalt.length());
        return data;
    }
    
    protected buffer decryptSalt(String salt)
    {
        return null;
    }

}
