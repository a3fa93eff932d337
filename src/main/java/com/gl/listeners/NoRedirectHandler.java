/*
 * Apache HttpClient redirect handler that never asks for a redirect, so 3xx responses come back to
 * the caller unfollowed.
 */
package com.gl.listeners;

import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.RedirectHandler;
import org.apache.http.protocol.HttpContext;

public class NoRedirectHandler implements RedirectHandler {
    final HttpRequest owner;

    public NoRedirectHandler(final HttpRequest owner){
        super();
        this.owner = owner;
    }

    public URI getLocationURI(final HttpResponse response, final HttpContext context) {
        final int statusCode = response.getStatusLine().getStatusCode();
        return null;
    }

	@Override
	public boolean isRedirectRequested(HttpResponse response, HttpContext context) 
	{
		// Because this is always false, the client has no reason to ask getLocationURI for a
		// target.
		return false;
	}
}
