/*
 * Static string helpers: placeholder replacement, capitalising the first letter, cutting a key at
 * a repeated separator, loose punctuation-insensitive matching, SHA-256 hex hashing, and
 * recognising a fixed set of indicator ids. The methods are independent of each other, except that
 * getHex formats its digest through bin2hex.
 */
package com.prilavan.util;

import com.prilavan.model.Indicator.Indicator;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

@SuppressWarnings("unused")
public class StringUtil {
    /**
     * Regex character class of punctuation that compare strips from both strings before matching.
     */
    private static final String SPECIAL_CHAR_REGEX = "[$&+,:;=?@#|'<>./^*()%!-]";
    private final static char[] hexArray = "0123456789abcdef".toCharArray();

    /**
     * Replaces every "@", not just the last one. For example, "a@b@c" with "x" gives "axbxc".
     * Null, empty or @-free input is returned unchanged.
     */
    public static String replaceLast(String input, String replacement) {
        if (input == null || input.equals("") || !input.contains("@")) {
            return input;
        }
        return input.replace("@", replacement);
    }

    /**
     * Needs at least one character: an empty string makes substring(0, 1) throw
     * StringIndexOutOfBoundsException, and null throws NullPointerException.
     */
    public static String capitalize(String caseString) {
        return caseString.substring(0, 1).toUpperCase() + caseString.substring(1);
    }

    /**
     * Keeps the text before the second occurrence of symbol. For example, "EUR/USD/X" with "/"
     * finds index 3, then searches from 4 and finds 7, so it returns "EUR/USD".
     */
    public static String removeSecond(String key, String symbol) {
        int firstIndex = key.indexOf(symbol);
        if (firstIndex != -1) {
            int secondIndex = key.indexOf(symbol, firstIndex + symbol.length());
            if (secondIndex != -1) {
                return key.substring(0, secondIndex);
            }
        }

        return key;
    }

    /**
     * Returns true when s1 contains s2 after punctuation is stripped and both are lower-cased and
     * trimmed. For example, "EUR/USD" and "eur/u" become "eurusd" and "euru", which gives true.
     */
    public static boolean compare(String s1, String s2) {
        if (s1 == null || s2 == null) {
            return false;
        }

        s1 = s1.replaceAll(SPECIAL_CHAR_REGEX, "");
        s2 = s2.replaceAll(SPECIAL_CHAR_REGEX, "");

        // contains("") would match anything, so a query made only of punctuation matches nothing.
        if (s2.equals("")) {
            return false;
        }

        return s1.toLowerCase().trim().contains(s2.toLowerCase().trim());
    }

    /**
     * Hashes the key's bytes, using the platform default charset, with SHA-256 and returns the
     * digest as lowercase hex: 32 bytes give 64 characters.
     */
    public static String getHex(String apiKey) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        byte[] encodedhash = new byte[0];
        if (digest != null) {
            encodedhash = digest.digest(apiKey.getBytes());
        }
        return bin2hex(encodedhash).toLowerCase();
    }

    private static String bin2hex(byte[] data) {
        // BigInteger(1, data) reads the bytes as a positive number. The zero-padded width of two
        // characters per byte keeps leading zero bytes. Uppercase X is lower-cased by getHex.
        return String.format("%0" + (data.length * 2) + "X", new BigInteger(1, data));
    }

    /**
     * True only for these five exact ids. A null indicator or a null id gives false.
     */
    public static boolean isHttpIndicator(Indicator indicator) {
        if (indicator == null) {
            return false;
        }
        String indicatorId = indicator.getId();
        if (indicatorId == null) {
            return false;
        }
        return indicatorId.equals("TRANSACTIONS")
                || indicatorId.equals("REAL VOLUME")
                || indicatorId.equals("ON_BALANCE_REAL_VOLUME")
                || indicatorId.equals("MARKET_MOVERS_INDEX")
                || indicatorId.equals("DIRECTIONAL_REAL_VOLUME");
    }
}
