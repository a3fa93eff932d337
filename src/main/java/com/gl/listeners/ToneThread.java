/*
 * Plays a 100 ms tone of the given type on a background thread, creating the fragment's
 * AudioManager on first use. The tone is skipped for a non-positive type, when the ringer is
 * silent or vibrate, and when the fragment has no tone generator.
 */
package com.gl.listeners;

import android.content.Context;
import android.media.AudioManager;

import com.guoling.base.fragment.KcDialFragment;

public class ToneThread extends Thread {
	
	final KcDialFragment dialFragment;
	
	int toneType = -1;
	
	public ToneThread(KcDialFragment dialFragment, int toneType) {
		super();
		this.dialFragment = dialFragment;
		this.toneType = toneType;
	}

	@Override
	public void run() {
		if (toneType > 0) {
			if (KcDialFragment.getAudioManager(dialFragment) == null) {
				KcDialFragment.setAudioManager(dialFragment, (AudioManager) dialFragment.activity.getSystemService(Context.AUDIO_SERVICE));
			}
			int ringerMode = KcDialFragment.getAudioManager(dialFragment).getRingerMode();
			if (ringerMode != AudioManager.RINGER_MODE_SILENT
					&& ringerMode != AudioManager.RINGER_MODE_VIBRATE
					&& KcDialFragment.getToneGenerator(dialFragment) != null) {
				KcDialFragment.getToneGenerator(dialFragment).startTone(toneType, 100);
			}
			
		}
	}
	
}
