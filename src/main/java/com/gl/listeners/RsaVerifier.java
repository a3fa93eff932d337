/*
 * Checks an SHA1withRSA signature. The public key is Base64-decoded as an X.509 key spec, the
 * signed text is fed in as UTF-8 bytes, and the Base64-decoded signature is verified. Any
 * exception, including from a null decode, is caught and returns false.
 */
package com.gl.listeners;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * 
 * RSA校验类
 */
public class RsaVerifier {

	/**
	 * @param signedFull    已签名的字符串
	 * @param sign          已签名的签名串
	 * @param publicKey     公钥
	 * @method 功能：RSA验签
	 * @return
	 */
	public static boolean verify(String signedFull, String sign, String publicKey)
	{
		boolean result = false;
		try {
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			byte[] encodedKey = Base64.decode(publicKey);
			PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));

			java.security.Signature signature = java.security.Signature.getInstance("SHA1WithRSA");

			signature.initVerify(pubKey);
			signature.update( signedFull.getBytes("utf-8") );

			result = signature.verify( Base64.decode(sign) );
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
}
