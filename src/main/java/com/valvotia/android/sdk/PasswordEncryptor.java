/*
 * Encrypts a string with a password. encrypt draws a 20-byte random salt, and encryptWithSalt
 * derives a 256-bit AES key from the password and salt with PBKDF2WithHmacSHA1 over 1024
 * iterations. It encrypts the UTF-8 bytes in CBC mode with PKCS5 padding under a fresh random IV,
 * and returns ciphertext, IV and salt as unpadded Base64 joined by ]. The listed checked crypto
 * exceptions are rewrapped as EncryptionException, and one lazily created SecureRandom, guarded by
 * lock, supplies all salts and IVs.
 */
package com.valvotia.android.sdk;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

final class PasswordEncryptor {

    private static final Object lock = new Object();

    private static SecureRandom secureRandom;

    /**
     * A null content returns null rather than throwing.
     */
    public static String encrypt(String content, char [] password) throws EncryptionException {

        try {
            return encryptWithRandomSalt(content, password);
        } catch (InvalidKeyException | NoSuchAlgorithmException | InvalidKeySpecException | NoSuchPaddingException | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException | UnsupportedEncodingException e) {
            throw new EncryptionException(e.getMessage(), e);
        }
    }

    private static String encryptWithRandomSalt(String content, char [] password) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte [] salt = randomBytes(20);
        return encryptWithSalt(content, password, salt);
    }

    private static String encryptWithSalt(String content, char [] password, byte[] salt) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (content == null) {
            return null;
        }
        if (salt == null || salt.length == 0) {
            throw new IllegalArgumentException("salt is null or empty");
        }
        Cipher cipherAES = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The IV is one cipher block long (16 bytes for AES) and new for each call, so equal
        // inputs give different output.
        byte [] iv = randomBytes(cipherAES.getBlockSize());
        IvParameterSpec ivSpec = new IvParameterSpec(iv);

        SecretKey key = deriveKey(password, salt);
        cipherAES.init(Cipher.ENCRYPT_MODE, key, ivSpec);
        byte [] enccontent = cipherAES.doFinal(content.getBytes("UTF-8"));
        // ] is outside the Base64 alphabet, so the three parts split unambiguously. For "abc", 3
        // bytes pad to one 16-byte block, giving 22 + 1 + 22 (16-byte IV) + 1 + 27 (20-byte salt)
        // = 73 characters.
        return toBase64(enccontent) + "]" + toBase64(iv) + "]" + toBase64(salt);
    }

    private static String toBase64(byte [] d) {
        return Base64.encodeToString(d, Base64.NO_WRAP | Base64.NO_PADDING);
    }

    private static SecureRandom getSecureRandom() {
        // The lock makes sure only one instance is created when several threads make the first
        // call at the same time.
        synchronized (lock) {
            if (secureRandom == null) {
                secureRandom = new SecureRandom();
            }
            return secureRandom;
        }
    }

    private static SecretKey deriveKey(char [] password, byte [] salt) throws NoSuchAlgorithmException, InvalidKeySpecException {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        KeySpec spec = new PBEKeySpec(password, salt, 1024, 256);
        return new SecretKeySpec(factory.generateSecret(spec).getEncoded(), "AES");
    }

    private static byte [] randomBytes(int size) {
        byte [] b = new byte[size];
        getSecureRandom().nextBytes(b);
        return b;
    }
}
