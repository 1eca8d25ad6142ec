/*
 * Static helpers that hash, decrypt or compress the bytes of a buffer and return the result as a
 * new buffer built on a fresh array. Inputs are read through getData without copying. Any checked
 * library failure is rethrown as an unchecked RuntimeException that wraps the cause.
 */
package com.pridaria.api.luaxstdlib;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Security;
import java.util.Arrays;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class cryptography {
    static {
        // Registers BouncyCastle once, when the class first loads. That provider supplies the
        // PKCS7Padding transformation requested by AES128.
        Security.addProvider(new BouncyCastleProvider());
    }

    /**
     * TODO: Not implemented
     *
     * @param data
     * @return
     */
    public static buffer MD5(buffer data) {
        throw new RuntimeException("not implemented");
    }

    public static buffer SHA1(buffer data) {
        try {
            final MessageDigest digest;
            digest = MessageDigest.getInstance("SHA-1");
            // SHA-1 always yields a 20-byte digest, whatever the input length, including an empty
            // buffer.
            final byte[] hashbytes = digest.digest(data.getData());
            return buffer.create(hashbytes);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * TODO: Not implemented
     *
     * @param data
     * @return
     */
    public static buffer SHA256(buffer data) {
        throw new RuntimeException("not implemented");
    }

    /**
     * TODO: Not implemented
     *
     * @param data
     * @return
     */
    public static buffer SHA512(buffer data) {
        throw new RuntimeException("not implemented");
    }

    public static buffer AES128(buffer data, buffer keyBuffer, boolean encrypt) {
        if (encrypt)
            throw new RuntimeException("'AES128' encryption is not implemented yet.");
        try {
            byte[] iv = new byte[]{
                    0, 0, 0, 0, 0, 0, 0, 0,
                    0, 0, 0, 0, 0, 0, 0, 0
            };
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            byte[] content = data.getData();
            byte[] keyBytes = keyBuffer.getData();
            // The key length chooses the AES variant: 16 bytes gives AES-128. Lengths other than
            // 16, 24 or 32 make init fail, and that failure surfaces as the wrapped
            // RuntimeException.
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            // Ciphertext whose length is not a multiple of 16, or whose padding does not check
            // out, throws here.
            byte[] result = cipher.doFinal(content);
            return buffer.create(result);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * TODO: Check it!!!
     * Compresses (deflate = true) or decompresses (deflate = false) the data.
     *
     * @param data
     * @param deflate
     * @return
     */
    public static buffer DEFLATE(buffer data, boolean deflate) {
        try {
            // Starts with four times the input length. An empty input gives a zero-length array,
            // which the inflate loop grows before its first write.
            byte[] output = new byte[data.length() * 4];
            int byteCount;
            if (deflate) {
                // The default Deflater writes the zlib format, and the Inflater below expects the
                // same format.
                Deflater deflater = new Deflater();
                deflater.setInput(data.getData(), 0, data.length());
                deflater.finish();
                // finish() marks all input as supplied before deflate runs, so the call emits the
                // stream trailer along with the data.
                byteCount = deflater.deflate(output);
            } else {
                Inflater inflater = new Inflater();
                inflater.setInput(data.getData(), 0, data.length());

                byteCount = 0;
                while (!inflater.finished()) {
                    // When the array is full it grows to double plus one. A 10-byte input starts
                    // at 40 bytes and grows to 81, then 163; the plus one lets a zero-length array
                    // grow.
                    if (byteCount == output.length)
                        output = Arrays.copyOf(output, output.length * 2 + 1);
                    int n = inflater.inflate(output, byteCount, output.length - byteCount);
                    // Stops when no bytes came out and the inflater is waiting for more input or a
                    // preset dictionary, so truncated data cannot loop forever. Whatever was
                    // inflated so far is returned.
                    if (n == 0 && (inflater.needsInput() || inflater.needsDictionary()))
                        break;
                    byteCount += n;
                }
                // end() frees the native zlib memory held by the Inflater.
                inflater.end();
            }
            byte[] result = new byte[byteCount];
            // Trims the working array to the bytes actually produced.
            System.arraycopy(output, 0, result, 0, byteCount);
            return buffer.create(result);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
