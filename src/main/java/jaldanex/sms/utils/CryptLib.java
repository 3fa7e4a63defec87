/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, fitting text keys and IVs
 * to fixed byte lengths through fit, and carrying the cipher text as Base64. encrypt and decrypt
 * share one Cipher and re-initialise it on each call, so one instance must not be used from two
 * threads at once. Static helpers give hex SHA-256 digests and random alphanumeric IV strings.
 */
package jaldanex.sms.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with text keys and IVs: the key's UTF-8 bytes fill a 32-byte AES key and
 * the IV's fill 16 bytes (zero padded, cut when longer). Cipher text is Base64.
 */
public class CryptLib {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String IV_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    /**
     * Shared by encrypt and decrypt; its mode, key and IV are whatever the last init set.
     */
    private final Cipher cipher;

    public CryptLib() throws GeneralSecurityException {
        cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    }

    public String encrypt(String plainText, String key, String iv) throws GeneralSecurityException {
        // init resets the cipher's state, so each call stands alone whatever ran before it.
        cipher.init(Cipher.ENCRYPT_MODE, keySpec(key), ivSpec(iv));
        // NO_WRAP gives one line with no line breaks; decrypt's DEFAULT decoding accepts that
        // form.
        return Base64.encodeToString(cipher.doFinal(plainText.getBytes(UTF_8)), Base64.NO_WRAP);
    }

    public String decrypt(String cipherText, String key, String iv) throws GeneralSecurityException {
        cipher.init(Cipher.DECRYPT_MODE, keySpec(key), ivSpec(iv));
        return new String(cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT)), UTF_8);
    }

    /**
     * Hex SHA-256 of text, cut to its first length characters.
     */
    public static String SHA256(String text, int length) throws GeneralSecurityException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // The mask turns the byte into 0..255 so each byte prints as exactly two hex digits,
            // e.g. -1 gives ff.
            hex.append(String.format("%02x", b & 0xff));
        }
        // The full digest is 64 hex characters; a length of 16 keeps the first 16, and a length of
        // 64 or more returns all 64.
        return length < hex.length() ? hex.substring(0, length) : hex.toString();
    }

    public static String generateRandomIV(int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder iv = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // Each character is drawn uniformly from the 62 letters and digits in IV_CHARS.
            iv.append(IV_CHARS.charAt(random.nextInt(IV_CHARS.length())));
        }
        return iv.toString();
    }

    private static SecretKeySpec keySpec(String key) {
        // The 32 bytes give an AES-256 key.
        return new SecretKeySpec(fit(key, 32), "AES");
    }

    private static IvParameterSpec ivSpec(String iv) {
        return new IvParameterSpec(fit(iv, 16));
    }

    private static byte[] fit(String text, int size) {
        byte[] bytes = text.getBytes(UTF_8);
        byte[] out = new byte[size];
        // Longer text is cut to size and shorter text leaves trailing zero bytes, e.g. "abc" with
        // size 16 gives 3 bytes then 13 zeros.
        System.arraycopy(bytes, 0, out, 0, Math.min(bytes.length, size));
        return out;
    }
}
