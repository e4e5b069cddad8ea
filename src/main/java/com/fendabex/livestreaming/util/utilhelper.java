/*
 * Declares static native routines that take data and a key, and in two overloads an extra array,
 * and return bytes. The static block loads the native library backing them when the class
 * initializes.
 */
package com.fendabex.livestreaming.util;

public class utilhelper {

  public static native byte[] rc6_encrypt(byte[] data, byte[] key);
  public static native byte[] rc6_Decrypt(byte[] data, byte[] key);

  public static native byte[] rc6_encrypt(byte[] data, byte[] key, byte[] iv);
  public static native byte[] rc6_Decrypt(byte[] data, byte[] key, byte[] iv);

  static {
    System.loadLibrary("bozi");
  }
}
