/*
 * Mutable global holding the Base64 public key text that SignVerifier passes to RsaVerifier.
 */
package com.gl.listeners;

public class KeyHolder {

    public static  String publicKey = "";
}
