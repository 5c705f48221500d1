/*
 * Signs a string with RSA and returns the signature as Base64. The private key comes in as Base64
 * PKCS#8 text and is decoded with Base64Codec into a key spec. The content's UTF-8 bytes are what
 * gets signed.
 */
package com.ralrinex.client.util;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * RSA签名类
 */
public final class RsaSigner {

    /**
     * 私钥签名
     *
     * @param content    签名内容
     * @param privateKey 私钥
     * @return 签名，失败时返回null
     */
    public static String sign(String content, String privateKey) {
        String res = null;
        try {
            PrivateKey priKey;
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64Codec.decode(privateKey));
            KeyFactory keyFactory = KeyFactory.getInstance("RSA", "");
            priKey = keyFactory.generatePrivate(priPKCS8);

            Signature signature = Signature.getInstance("");
            signature.initSign(priKey);
            signature.update(content.getBytes("utf-8"));

            byte[] signed = signature.sign();
            res = Base64Codec.encode(signed);
        } catch (Exception e) {
            // Any exception is printed and leaves res null, so callers must check for null.
            e.printStackTrace();
        }
        return res;
    }
}
