/*
 * Parses a payment result of ';'-separated k=v fields, takes the quoted "result" field and splits
 * it on '&' to read sign_type and sign. An RSA signature is then verified against
 * KeyHolder.publicKey over the text before "&sign_type=".
 */
package com.gl.listeners;

import org.json.JSONObject;

/**
 * 
 * 支付结果返回的签名校验处理.
 */
public class SignVerifier {
    
	/**
	 * 支付宝支付返回的结果.
	 */
    String payResult;

	/**
	 * @param	payResult
	 */
    public SignVerifier (String payResult) {
        this.payResult = payResult;
    }
    
    /**
     * 校验支付结果的签名.
     * @return	0:解析出错;	1:RSA验签失败;	2:验签通过或非RSA签名.
     */
    public int checkSign () {
        try {
        	//将支付结果格式化为JSON.
            JSONObject jsonResult = DialogHelper.parseParams(payResult, ";");
            
            String orderInfo = jsonResult.getString("result");
            
            // 新建一个除去前后两对引号的参数内容 
    		String strMiddle = orderInfo.substring(1, (orderInfo.length()-1));
    		
    		int signType_index = strMiddle.indexOf("&sign_type=");
            // If "&sign_type=" is absent, indexOf gives -1, substring throws and checkSign returns
            // 0.
            String signedFull = strMiddle.substring(0, signType_index);
            
            // 取出签名类型和签名参数 
            jsonResult = DialogHelper.parseParams(strMiddle, "&");
            String signType = jsonResult.getString("sign_type");
            String sign = jsonResult.getString("sign");
            
            // The sign and sign_type values keep their quotes after parsing, so they are stripped
            // here.
            sign = sign.replace("\"", "");
            
            signType = signType.replace("\"", "");
            
            if (signType.equalsIgnoreCase("RSA")) {
				// KeyHolder.publicKey 这个是事先保存在客户端的公钥
            	 if(!RsaVerifier.verify(signedFull, sign, KeyHolder.publicKey)){
            		 return 1;
            	 }
            	 
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        
        return 2;
    }
}
