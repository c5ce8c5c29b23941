package com.exlusoft.otoreport.library;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Opens the texts that the server sends encrypted: AES/CBC/PKCS5Padding with the SHA-256 of the
 * key, the data being Base64 of the 16-byte IV followed by the ciphertext.
 */
public class Decryptor {

    public byte[] decrypt(String data, String key) throws Exception {
        byte[] raw = Base64.decode(data, Base64.DEFAULT);
        // SHA-256 yields 32 bytes, so the cipher is always AES-256, whatever the length of the key
        // text.
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The first 16 bytes are the IV. Data shorter than 16 bytes throws here.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(hash, "AES"), new IvParameterSpec(raw, 0, 16));
        // A wrong key or altered data usually fails the padding check and throws.
        return cipher.doFinal(raw, 16, raw.length - 16);
    }
}
