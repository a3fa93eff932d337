/*
 * Receives a finished image load for a slide fragment and shows the image. It opens the result's
 * uri through the host activity's content resolver, decodes it into a bitmap, stores a copy on the
 * fragment and sets it on the fragment's image view.
 */
package com.gl.listeners;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.guoling.base.activity.SlideImageFrament;

import java.io.InputStream;

public class SlideImageLoadCallback implements ResultListener {
    final SlideImageFrament fragment;

    public SlideImageLoadCallback(SlideImageFrament fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(ImageLoadResult result) {
        UriHolder uriHolder = result.getUriHolder();
        // Nothing happens without an image view or a uri holder.
        if (SlideImageFrament.getImageView(this.fragment) != null && uriHolder != null) {
            Uri uri = uriHolder.getUri();
            if (uri != null) {
                try {
                    InputStream stream = SlideImageFrament.getHostActivity(this.fragment).getContentResolver().openInputStream(uri);
                    // If decoding fails, the exception is printed and the stored bitmap stays as
                    // it was, and that bitmap is what gets shown below.
                    SlideImageFrament.setBitmap(this.fragment, Bitmap.createBitmap(BitmapFactory.decodeStream(stream)));
                    stream.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // At index 0 the setImageBitmap call is wrapped in try/catch; other indexes call
                // it without one.
                if (uriHolder.getIndex() == 0) {
                    try {
                        SlideImageFrament.getImageView(this.fragment).setImageBitmap(SlideImageFrament.getBitmap(this.fragment));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                } else {
                    SlideImageFrament.getImageView(this.fragment).setImageBitmap(SlideImageFrament.getBitmap(this.fragment));
                }
            }
        }
    }
}
