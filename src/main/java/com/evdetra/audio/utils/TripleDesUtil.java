/*
 * 3DES (DESede, CBC, PKCS5 padding) string encryption used to build login hashes. encrypt turns
 * UTF-8 text into ciphertext encoded with BitmapUtils.encode, and decrypt reverses it through
 * BitmapUtils.decode. Both methods build the same key and IV from constant strings on every call,
 * so output is deterministic and decrypts only with these same constants.
 */
package com.evdetra.audio.utils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class TripleDesUtil {
	/****
	 * 加密
	 * @param source
	 * @return
	 * @throws UnsupportedEncodingException
	 * @throws InvalidAlgorithmParameterException
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeySpecException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws NoSuchPaddingException
	 */
	public static String encrypt(String source) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
	{
		// DESedeKeySpec needs at least 24 key bytes and uses only the first 24; getBytes here uses
		// the platform default charset.
		byte[] desName = "PLACEHOLDER_DESEDE_KEY_0000000".getBytes();
		// 转换为SecretKey
		DESedeKeySpec keySpec = new DESedeKeySpec(desName);
		SecretKeyFactory keyFactory = SecretKeyFactory
				.getInstance("desede");
		SecretKey From_DESedeKeySpec = keyFactory.generateSecret(keySpec);
		// PKCS5 padding always yields whole 8-byte blocks, e.g. a 10-byte input gives 16 bytes and
		// an 8-byte input also gives 16, because a full padding block is added.
		Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
		// CBC needs an 8-byte IV. Because key and IV never change, the same input always encrypts
		// to the same output.
		IvParameterSpec iv = new IvParameterSpec("20140721".getBytes());
		// 用密匙初始化Cipher对象
		cipher.init(Cipher.ENCRYPT_MODE, From_DESedeKeySpec, iv);
		return BitmapUtils.encode(cipher.doFinal(source.getBytes("utf-8")));
	}
	/*******
	 * 解密
	 * @param source
	 * @return
	 * @throws UnsupportedEncodingException
	 * @throws InvalidAlgorithmParameterException
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeySpecException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws NoSuchPaddingException
	 */
	public static String decrypt(String source) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
	{
		byte[] desName = "PLACEHOLDER_DESEDE_KEY_0000000".getBytes();
		// 转换为SecretKey
		DESedeKeySpec keySpec = new DESedeKeySpec(desName);
		SecretKeyFactory keyFactory = SecretKeyFactory
				.getInstance("desede");
		SecretKey From_DESedeKeySpec = keyFactory.generateSecret(keySpec);
		Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
		IvParameterSpec iv = new IvParameterSpec("20140721".getBytes());
		// 用密匙初始化Cipher对象
		cipher.init(Cipher.DECRYPT_MODE, From_DESedeKeySpec, iv);
		// Can throw BadPaddingException when the input was encrypted with a different key or IV,
		// or was altered.
		byte[] b=cipher.doFinal(BitmapUtils.decode(source));
		
		
		// Reads the plaintext back as UTF-8, matching the charset encrypt used.
		return new String(b,"utf-8");
	}
}
