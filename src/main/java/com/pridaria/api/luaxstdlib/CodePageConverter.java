/*
 * Maps a numeric code page to a Java Charset for the buffer string methods. Only 437 and 65001 are
 * accepted; any other value throws a RuntimeException that names the code.
 */
package com.pridaria.api.luaxstdlib;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class CodePageConverter {
    public static Charset convert(int codePage) {
        switch (codePage) {
            case 437:       // MS-DOS
                // Code page 437 resolves to US-ASCII here. Decoding therefore turns bytes above
                // 0x7F into the replacement character, and encoding turns non-ASCII characters
                // into '?'.
                return StandardCharsets.US_ASCII;
            case 65001:     // UTF-8
                return StandardCharsets.UTF_8;
            default:
                throw new RuntimeException("Charset for codepage '" + codePage + "' not defined");
        }
    }
}
