/*
 * Runs the RC4 key schedule and keystream over a string one char at a time, so a second call with
 * the same key restores the input.
 */
package com.cytavo.official.util;

public class Rc4Cipher {

	/**
	 * RC4 变换，加密与解密使用同一方法。
	 */
	public static String rc4Transform(String input, String mKey) {
		int[] baseS = new int[256];
		byte[] keyBt = new byte[256];

		for (int i = 0; i < baseS.length; i++) {
			baseS[i] = i;
		}
		for (int i = 0; i < keyBt.length; i++) {
			// Each key char is cut to its low byte; an empty key makes the modulo throw
			// ArithmeticException.
			keyBt[i] = (byte) mKey.charAt(i % mKey.length());
		}

		int j = 0;
		for (int i = 0; i < baseS.length - 1; i++) {
			j = (j + baseS[i] + (keyBt[i] & 0xff)) % 256;
			int temp = baseS[i];
			baseS[i] = baseS[j];
			baseS[j] = temp;
		}

		char[] inputCs = input.toCharArray();
		char[] outputByte = new char[inputCs.length];
		int i = 0;
		j = 0;
		for (int y = 0; y < inputCs.length; y++) {
			i++;
			i %= baseS.length;
			j = (j + baseS[i]) % baseS.length;
			int temp = baseS[i];
			baseS[i] = baseS[j];
			baseS[j] = temp;
			int intT = (baseS[i] + baseS[j]) % 256;
			int intK = baseS[intT];
			// Only the low 8 bits of each char change, because the keystream value is 0 to 255.
			outputByte[y] = (char) (inputCs[y] ^ intK);
		}
		return new String(outputByte);
	}
}
