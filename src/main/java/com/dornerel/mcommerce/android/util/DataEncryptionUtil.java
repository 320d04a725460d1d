/*
 * Encrypts and decrypts strings with AES using keys derived from a string the caller supplies, and
 * passes ciphertext around as hex text. The public encrypt/decrypt pair hashes the seed into a
 * 128-bit key and builds a CBC IV from the same seed. decryptOld uses the same key with plain
 * "AES" and no IV, and dominicks_decrypt stretches its key string to 32 bytes by repeating it. The
 * decrypt methods return an empty string on any failure, while encrypt lets exceptions propagate.
 */
package com.dornerel.mcommerce.android.util;

import android.util.Log;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DataEncryptionUtil {
    private static String AESALGORITHM = "AES";
    private static String AESALGORITHMWITHPADDING = "AES/CBC/PKCS5Padding";

    private static byte[] encrypt(String seed, byte[] rawKey, byte[] clear) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, AESALGORITHM);
        Cipher cipher = Cipher.getInstance(AESALGORITHMWITHPADDING);
        // Because the IV comes from the seed, decrypt rebuilds the same IV from the same seed, and
        // no IV needs to travel with the ciphertext.
        byte[] iv = generateIv(seed,cipher.getBlockSize());
        IvParameterSpec ivParams = new IvParameterSpec(iv);
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParams);
        byte[] encrypted = cipher.doFinal(clear);
        return encrypted;
    }

    private static byte[] decrypt(String seed, byte[] rawKey, byte[] encrypted) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, AESALGORITHM);
        Cipher cipher = Cipher.getInstance(AESALGORITHMWITHPADDING);
        byte[] iv = generateIv(seed,cipher.getBlockSize());
        IvParameterSpec ivParams = new IvParameterSpec(iv);
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParams);
        byte[] decrypted = cipher.doFinal(encrypted);
        return decrypted;
    }

    private static byte[] decryptOld(byte[] rawKey, byte[] encrypted) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, AESALGORITHM);
        // Plain "AES" passes no IV, so the provider's default mode and padding for that name apply
        // on both sides.
        Cipher cipher = Cipher.getInstance(AESALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] decrypted = cipher.doFinal(encrypted);
        return decrypted;
    }

    public static String dominicks_decrypt(String encrypted, String keyStr) {
        String decrypted = "";
        try {
            // Null or empty input is returned unchanged. Any other failure, including an empty or
            // null key string, lands in the catch and gives an empty string.
            if (encrypted == null || encrypted.length() == 0) {
                return encrypted;
            }
            byte[] keyBytes = keyStr.getBytes();
            keyBytes = generate256bitsKey(keyBytes);
            SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            byte[] decryptedBytes = cipher.doFinal(hexStringToByteArray(encrypted));
            decrypted = new String(decryptedBytes);
        } catch (Exception e) {
            return "";
        }
        return decrypted;
    }

    private static byte[] hexStringToByteArray(String s) {
        if (s.length() == 0 || s.length() % 2 != 0) {
            throw new RuntimeException("wrong string length");
        }
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            int index = i * 2;
            String v = s.substring(index, index + 2);
            try {
                // parseInt gives 0 to 255 and the cast wraps values above 127, so "ff" becomes -1;
                // a pair that isn't hex makes the method return null.
                b[i] = (byte) Integer.parseInt(v, 16);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return b;
    }

    private static byte[] generate256bitsKey(byte[] currentKey) {
        byte[] keyBytes = new byte[32];
        for (int i = 0; i < keyBytes.length; i++) {
            // Repeats the key bytes to fill 32: a 5-byte key fills positions 0 to 29 with six
            // copies and 30 to 31 with its first two bytes. An empty key divides by zero here.
            keyBytes[i] = currentKey[i % currentKey.length];
        }
        return keyBytes;
    }

    /**
     * The output is uppercase hex, two characters per byte; any failure, including a null seed or
     * cleartext, propagates.
     */
    public static String encrypt(String seed, String cleartext) throws Exception {
        byte[] rawKey = getRawKey(seed.getBytes());
        byte[] result = encrypt(seed, rawKey, cleartext.getBytes());
        return toHex(result);
    }

    /**
     * An empty result can mean either failure or an empty plaintext.
     */
    public static String decrypt(String seed, String encrypted) {
        Log.i(AESALGORITHM, "@@decrypt encrypted " + encrypted);
        try {
            byte[] rawKey = getRawKey(seed.getBytes());
            byte[] enc = toByte(encrypted);
            byte[] result = decrypt(seed, rawKey, enc);
            return new String(result);
        } catch (Exception e) {
            return "";
        }
    }

    public static String decryptOld(String seed, String encrypted) {
        Log.i(AESALGORITHM, "@@decryptold encrypted " + encrypted);
        try {
            byte[] rawKey = getRawKey(seed.getBytes());
            byte[] enc = toByte(encrypted);
            byte[] result = decryptOld(rawKey, enc);
            return new String(result);
        } catch (Exception e) {
            return "";
        }
    }

    private static byte[] getRawKey(byte[] seed) throws Exception {
        // The 128-bit key is derived from the seed alone, so the same seed gives the same key on
        // every run and platform (a seeded SHA1PRNG does not on current providers).
        return Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(seed), 16);
    }

    private static byte[] toByte(String hexString) {
        // Reads two characters per byte and drops a trailing odd character, so "0aF" gives one
        // byte; a pair that isn't hex throws NumberFormatException.
        int len = hexString.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++)
            result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2),
                    16).byteValue();
        return result;
    }

    private static String toHex(byte[] buf) {
        if (buf == null)
            return "";
        StringBuffer result = new StringBuffer(2 * buf.length);
        for (byte aBuf : buf) {
            appendHex(result, aBuf);
        }
        Log.i(AESALGORITHM, "encrypt result " + result);
        return result.toString();
    }

    private static final String HEX = "0123456789ABCDEF";

    private static void appendHex(StringBuffer sb, byte b) {
        // Masking with 0x0f after the shift drops sign extension, so byte -1 (0xFF) prints as "FF"
        // instead of indexing out of range.
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }

    public static String cleanJSONData(String jsonData) {
        String payload = jsonData;
        // The ampersand is replaced first; done later, it would turn entities just produced, such
        // as "&lt;", into "&amp;lt;".
        payload = payload.replaceAll("&", "&amp;");
        payload = payload.replaceAll(">", "&gt;");
        payload = payload.replaceAll("<", "&lt;");
        payload = payload.replaceAll("'", "&apos;");
        payload = payload.replaceAll("\"", "&quot;");
        return payload;
    }

    // The IV is the leading bytes of the seed in reverse order, zero-padded at the end
    private static byte[] generateIv(String seed, int noOfBytes) {
        byte[] iv = new byte[noOfBytes];
        try {
            byte[] salt = seed.getBytes();
            // Copies seed bytes from the front into the IV from the back: seed "abc" with 16-byte
            // blocks puts c, b, a in positions 0 to 2 and zeros after. A longer seed uses only its
            // first block-size bytes.
            for (int in = 0, out = Math.min(iv.length, salt.length) - 1; in < iv.length && in < salt.length; in++, out--)
                iv[out] = salt[in];
        } catch (Exception e) {
            // ignored
        }
        return iv;
    }

}
