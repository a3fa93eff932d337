/*
 * Hostname verifier that passes every check to the platform's default HTTPS hostname verifier and
 * returns its verdict unchanged.
 */
package com.gl.listeners;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class AllowAllHostnameVerifier implements HostnameVerifier {  
    @Override  
    public boolean verify(String hostname, SSLSession session) {  
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);  
    }  
}
