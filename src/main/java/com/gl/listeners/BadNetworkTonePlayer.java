/*
 * Runnable that plays the incallnetbad raw sound once on the voice-call stream, using the
 * AudioPlayer's shared MediaPlayer and creating that player if it is absent. It may first switch
 * the AudioManager into in-call mode. Any failure while setting up or starting playback is printed
 * and swallowed.
 */
package com.gl.listeners;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.gl.softphone.AudioPlayer;
import com.guoling.base.application.KcApplication;
import com.jalveto.R;

public class BadNetworkTonePlayer extends NoopRunnable {
	final AudioPlayer player;

	public BadNetworkTonePlayer(AudioPlayer audioPlayer) {
		this.player = audioPlayer;
	}

	@Override
	public void run() {
		player.setPlayoutSpeaker(false, 1);
        if (player.mRingerPlayer == null)
        	player.mRingerPlayer = new MediaPlayer();
		AssetFileDescriptor afd = KcApplication.getAppContext().getResources()
				.openRawResourceFd(R.raw.incallnetbad);
		// openRawResourceFd returns null for a resource stored compressed, and then nothing is
		// played.
		if (afd != null) {
			try {
                if (player.isSetMode() && player.mAudioManager != null) {
                    player.mAudioManager.setMode(AudioManager.MODE_IN_CALL);
                    Log.d("WebRTCADjava", "3_SET_MODE:AudioManager.MODE_IN_CALL");
                }

				player.mRingerPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
				player.mRingerPlayer.setDataSource(afd.getFileDescriptor(),
						afd.getStartOffset(), afd.getLength());
				// The descriptor may be closed once setDataSource has returned.
				afd.close();
				player.mRingerPlayer.prepare();
				player.mRingerPlayer.setLooping(false);
				player.mRingerPlayer.start();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}
}
