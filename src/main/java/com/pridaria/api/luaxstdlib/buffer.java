/*
 * Wraps a mutable byte array that script code reads and writes through index-based string
 * accessors, copies between buffers, resizing, and hex or Base64 conversion. Strings are converted
 * through CodePageConverter, so every text accessor accepts only code pages 437 and 65001. getData
 * and create(byte[]) share the array rather than copying it, which lets cryptography hash, decrypt
 * and compress the contents directly and wrap its results. Base64 goes through the nested
 * Base64Wrapper, which finds a codec at run time.
 */
package com.pridaria.api.luaxstdlib;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class buffer {
    /**
     * Lowercase digits indexed by nibble value, used by toHexString.
     */
    private static final char[] HEX_ARRAY = "0123456789abcdef".toCharArray();
    /**
     * Not final because resize replaces it; length always reflects the current array.
     */
    private byte[] data;

    private buffer(byte[] data) {
        this.data = data;
    }

    /**
     * see also: get, set
     *
     * @return buffer length in bytes
     */
    public int length() {
        return data.length;
    }

    /**
     * TODO: Not implemented
     * please review return type
     *
     * @param index zero-based
     * @return u8
     */
    public int get(int index) {
        throw new RuntimeException("not implemented");
    }

    /**
     * TODO: Not implemented
     *
     * @param index
     * @param value
     */
    public void set(int index, int value) {
        throw new RuntimeException("not implemented");
    }

    /**
     * TODO: Not implemented
     *
     * @param index
     * @return
     */
    public int getInt16(int index) {
        throw new RuntimeException("not implemented");
    }

    /**
     * TODO: Not implemented
     *
     * @param index
     * @param value
     * @return
     */
    public int setInt16(int index, int value) {
        throw new RuntimeException("not implemented");
    }

    /**
     * TODO: Not implemented
     *
     * @param index
     * @return
     */
    public int getInt32(int index) {
        throw new RuntimeException("not implemented");
    }

    /**
     * TODO: Not implemented
     *
     * @param index
     * @param value
     * @return
     */
    public int setInt32(int index, int value) {
        throw new RuntimeException("not implemented");
    }

    /**
     * TODO: Not implemented
     *
     * @param index
     * @return
     */
    public int getInt16B(int index) {
        throw new RuntimeException("not implemented");
    }

    /**
     * TODO: Not implemented
     *
     * @param index
     * @param value
     * @return
     */
    public int setInt16B(int index, int value) {
        throw new RuntimeException("not implemented");
    }

    /**
     * TODO: Not implemented
     *
     * @param index
     * @return
     */
    public int getInt32B(int index) {
        throw new RuntimeException("not implemented");
    }

    /**
     * TODO: Not implemented
     *
     * @param index
     * @param value
     * @return
     */
    public int setInt32B(int index, int value) {
        throw new RuntimeException("not implemented");
    }

    /**
     * TODO: Not implemented
     *
     * @param index
     * @return
     */
    public double getFloat32(int index) {
        throw new RuntimeException("not implemented");
    }

    /**
     * TODO: Not implemented
     *
     * @param index
     * @param value
     * @return
     */
    public int setFloat32(int index, double value) {
        throw new RuntimeException("not implemented");
    }

    /**
     * TODO: Not implemented
     *
     * @param index
     * @return
     */
    public double getFloat64(int index) {
        throw new RuntimeException("not implemented");
    }

    /**
     * TODO: Not implemented
     *
     * @param index
     * @param value
     * @return
     */
    public int setFloat64(int index, double value) {
        throw new RuntimeException("not implemented");
    }

    /**
     * TODO: Not fully tested
     *
     * @param index
     * @param maxLength maxLength of string, if 0 an empty string is returned
     * @param codepage  437 (MS-DOS) or 65001 (UTF-8)
     * @return string with given maxLength or earlier if '\0' occurred in array
     */
    public String getEncodedString(int index, int maxLength, int codepage) {
        // Throws for any code page other than 437 or 65001 before any bytes are read.
        Charset charset = CodePageConverter.convert(codepage);

        int size = 0;
        // Counts bytes until maxLength, the end of the array or the first zero byte, whichever
        // comes first. For data {'h','i',0,'x'}, index 0 and maxLength 10, the count stops at 2
        // and the result is "hi". index must lie between 0 and length, because the copy below
        // rejects a start past the array even when the count is zero.
        for (int i = 0; i < maxLength && i + index < data.length && data[i + index] != 0; i++) {
            size++;
        }
        byte[] buffer = new byte[size];
        System.arraycopy(data, index, buffer, 0, size);

        // The terminating zero is not copied, so it never appears in the returned string.
        return new String(buffer, charset);
    }

    /**
     * @param index
     * @param value    should be only latin.
     * @param codepage 437 (MS-DOS) or 65001 (UTF-8)
     * @return resulted length of string in bytes.
     */
    public int setEncodedString(int index, String value, int codepage) {
        Charset charset = CodePageConverter.convert(codepage);
        // Charset.encode substitutes the charset's replacement bytes for unmappable characters,
        // and under UTF-8 the byte count can differ from the character count. The buffer's limit
        // is the encoded length.
        ByteBuffer buffer = charset.encode(value);
        // Rejects a write that would run past the end. With a 10-byte buffer and a 4-byte
        // encoding, index must be 0 through 6 (6 + 4 = 10); a zero-length string is accepted at
        // any index from 0 to length.
        if (index < 0 || index >= data.length - buffer.limit() + 1) {
            throw exception.create(0, "ArrayIndexOutOfBounds: " + Integer.toString(index));
        }

        // wrap shares the existing array, so the absolute puts write straight into data, and the
        // array() reassignment below leaves the same array in place.
        ByteBuffer bb = ByteBuffer.wrap(data);
        //TODO: write array instead of one-by-one
        for (int i = 0; i < buffer.limit(); i++) {
            bb.put(i + index, buffer.get(i));
        }
        data = bb.array();
        // No terminating zero is written. getEncodedString then stops at maxLength or at a zero
        // byte already present after the string.
        return buffer.limit();
    }

    /**
     * TODO: Not implemented
     *
     * @param index
     * @param maxLength
     * @return
     */
    public String getUnicodeString(int index, int maxLength) {
        throw new RuntimeException("not implemented");
    }

    /**
     * TODO: Not implemented
     *
     * @param index
     * @param value
     * @return resulted length of string in bytes.
     */
    public int setUnicodeString(int index, String value) {
        throw new RuntimeException("not implemented");
    }

    public static int getEncodedStringLength(String value, int codepage) {
        Charset charset = CodePageConverter.convert(codepage);
        // getBytes applies the same replacement as encode, so the value matches what
        // setEncodedString writes; sendMessage relies on this to size a buffer exactly.
        byte[] bytes = value.getBytes(charset);
        return bytes.length;
    }


    /**
     * @param destinationIndex index of current buffer
     * @param from             source buffer
     * @param fromIndex        source buffer position to start from
     * @param size             size to copy
     * @return size of the data were copied
     */
    public int setBuffer(int destinationIndex, buffer from, int fromIndex, int size) {
        // System.arraycopy throws IndexOutOfBoundsException when either range falls outside its
        // array. It copies correctly when from is this same buffer with overlapping ranges.
        System.arraycopy(from.data, fromIndex, data, destinationIndex, size);
        return size;
    }

    /**
     * TODO PERFORMANCE: Very expensive call, try avoid if it possible.
     *
     * @param newlength
     */
    public void resize(int newlength) {
        // Allocates a new zero-filled array. Growing from 4 to 6 bytes keeps the 4 bytes and
        // appends two zeros; shrinking to 2 keeps the first two. Arrays obtained earlier through
        // getData keep the old contents.
        byte[] newData = new byte[newlength];
        System.arraycopy(data, 0, newData, 0, Math.min(data.length, newlength));
        data = newData;
    }

    public static buffer create(int size) {
        // A negative size makes the allocation throw NegativeArraySizeException.
        return new buffer(new byte[size]);
    }

    /**
     * TODO: one copy todo
     *
     * @return hex string, 2 hex symbols per every byte.
     */
    public String toHexString() {
        char[] hexChars = new char[data.length * 2];
        for (int j = 0; j < data.length; j++) {
            // Masking with 0xFF turns the signed byte into the range 0 to 255. Byte -1 becomes 255
            // and prints as "ff", while 0x3A prints as "3a".
            int v = data[j] & 0xFF;
            hexChars[j * 2] = HEX_ARRAY[v >>> 4];
            hexChars[j * 2 + 1] = HEX_ARRAY[v & 0x0F];
        }
        return new String(hexChars);
    }

    public static class Base64Wrapper {
        /**
         * Tries java.util.Base64 first, then android.util.Base64, and returns null when neither
         * yields a result.
         */
        public byte[] decode(String base64) {
            try {
                // The class is loaded by reflection, so this code compiles and runs where only one
                // of the two codecs exists. The false argument skips static initialisation of the
                // looked-up class.
                Class<?> javaUtilBase64 = Class.forName("java.util.Base64", false, this.getClass().getClassLoader());
                // getDecoder is static, so it is invoked with a null target.
                Object decoder = javaUtilBase64.getMethod("getDecoder").invoke(null);
                Class<?>[] classes = javaUtilBase64.getClasses();
                for (Class c : classes) {
                    // getClasses returns the public nested classes of Base64. The one whose name
                    // ends in "Decoder" supplies the decode(String) method, which is then called
                    // on the decoder instance.
                    if (c.getName().endsWith("Decoder")) {
                        Method decodeMethod = c.getMethod("decode", String.class);
                        // Malformed input makes decode throw, and reflection wraps that in
                        // InvocationTargetException. The catch then falls through to the Android
                        // attempt, so on a plain JVM bad input ends in a null result.
                        return (byte[]) decodeMethod.invoke(decoder, base64);
                    }
                }
            } catch (ClassNotFoundException | InvocationTargetException | NoSuchMethodException | IllegalAccessException ignored) {
            }

            try {
                // Reached when the java.util path threw or found no Decoder class.
                Class<?> androidUtilBase64 = Class.forName("android.util.Base64", false, this.getClass().getClassLoader());
                // 2 = android.util.Base64.NO_WRAP
                return (byte[]) androidUtilBase64.getMethod("decode", String.class, int.class).invoke(null, base64, 2);
            } catch (ClassNotFoundException | InvocationTargetException | NoSuchMethodException | IllegalAccessException e) {
            }
            // fromBase64 turns this null into an exception with code 0.
            return null;
        }

        /**
         * Mirrors decode: it tries java.util.Base64's Encoder through reflection, then
         * android.util.Base64, then returns null. Only the Android failure is printed.
         */
        public String encode(byte[] bytes) {
            try {
                Class<?> javaUtilBase64 = Class.forName("java.util.Base64", false, this.getClass().getClassLoader());
                Object encoder = javaUtilBase64.getMethod("getEncoder").invoke(null);
                Class<?>[] classes = javaUtilBase64.getClasses();
                for (Class c : classes) {
                    if (c.getName().endsWith("Encoder")) {
                        Method encodeToStringMethod = c.getMethod("encodeToString", byte[].class);
                        return (String) encodeToStringMethod.invoke(encoder, bytes);
                    }
                }
            } catch (ClassNotFoundException | InvocationTargetException | NoSuchMethodException | IllegalAccessException ignored) {
            }

            try {
                Class<?> androidUtilBase64 = Class.forName("android.util.Base64", false, this.getClass().getClassLoader());
                // 2 = android.util.Base64.NO_WRAP
                return (String) androidUtilBase64.getMethod("encodeToString", byte[].class, int.class).invoke(null, bytes, 2);
            } catch (ClassNotFoundException | InvocationTargetException | NoSuchMethodException | IllegalAccessException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * @return string in base64
     */
    public String toBase64() {
        Base64Wrapper wrapper = new Base64Wrapper();
        // Encodes the whole array, including any trailing zero bytes left by create or resize.
        return wrapper.encode(data);
    }

    /**
     * TODO: Not implemented
     *
     * @param data
     * @return
     */
    public static buffer fromHexString(String data) {
        throw new RuntimeException("not implemented");
    }

    public static buffer fromBase64(String content) {
        Base64Wrapper wrapper = new Base64Wrapper();
        byte[] bytes = wrapper.decode(content);
        if (bytes == null) {
            // Any decoding failure, including malformed text, surfaces as this exception with code
            // 0 rather than as a library exception.
            throw exception.create(0, "bad base64 content");
        }
        return new buffer(bytes);
    }

    /**
     * Returns the live array, so changes show through in both directions until resize replaces it.
     */
    byte[] getData() {
        return data;
    }

    /**
     * Wraps the given array without copying it, so later changes to that array show through the
     * buffer.
     */
    static buffer create(byte[] data) {
        return new buffer(data);
    }
}
