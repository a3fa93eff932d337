/*
 * A base screen for subclasses: it fills its slid_title ViewFlipper with one ImageView per picture
 * address and starts it cycling.
 */
package com.quadalor.util;

import android.net.Uri;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.jalveto.KcBaseActivity;
import com.jalveto.R;

/**
 * A screen with an ad banner: the pictures of an ad position slide by in the screen's slid_title
 * (a ViewFlipper).
 */
public class SlideImageLayout extends KcBaseActivity {
	/**
	 * Shows the pictures of pic (addresses separated by commas) in slid_title, one after another.
	 * adId names the ad position; nothing here needs it or the flag.
	 */
	protected void loadSlideImages(String pic, String adId, boolean flag) {
		ViewFlipper flipper = (ViewFlipper) findViewById(R.id.slid_title);
		// Emptying the flipper first lets a second call replace the pictures instead of adding to
		// them.
		flipper.removeAllViews();
		for (String address : pic.split(",")) {
			ImageView image = new ImageView(this);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			// Addresses are trimmed, so "a.png, b.png" gives a.png and b.png; FIT_XY stretches
			// each picture to the flipper's size.
			image.setImageURI(Uri.parse(address.trim()));
			flipper.addView(image);
		}
		flipper.startFlipping();
	}
}
