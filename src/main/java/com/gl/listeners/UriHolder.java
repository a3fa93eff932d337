/*
 * Pairs a Uri with an integer index, each set and read directly with no checks.
 */
package com.gl.listeners;

import android.net.Uri;

public class UriHolder {
    int index;
    Uri uri;

    public Uri getUri() {
        return uri;
    }

    public void setIndex(int i) {
        index = i;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public int getIndex() {
        return index;
    }
}
