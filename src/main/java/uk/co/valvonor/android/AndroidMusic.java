package uk.co.valvonor.android;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * A music track played by a MediaPlayer from an asset. After stop it is prepared again, so it
 * can be played once more.
 */
public class AndroidMusic {
	MediaPlayer mediaPlayer;
	boolean isPrepared = false;

	public AndroidMusic(AssetFileDescriptor assetDescriptor) {
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(assetDescriptor.getFileDescriptor(), assetDescriptor.getStartOffset(), assetDescriptor.getLength());
			mediaPlayer.prepare();
			isPrepared = true;
		} catch (IOException | RuntimeException e) {
			Log.w("Ultra", "Couldn't load music: " + e);
		}
	}

	public void play() {
		if (mediaPlayer.isPlaying() || !Settings.soundEnabled) {
			return;
		}//end if
		try {
			if (!isPrepared) {
				mediaPlayer.prepare();
				isPrepared = true;
			}//end if
			mediaPlayer.start();
		} catch (IOException | IllegalStateException e) {
			Log.w("Ultra", "Couldn't play music: " + e);
		}
	}

	public void stop() {
		if (isPrepared) {
			mediaPlayer.stop();
			isPrepared = false;
		}//end if
	}

	public void pause() {
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}//end if
	}

	public boolean isPlaying() {
		return mediaPlayer.isPlaying();
	}

	public void setLooping(boolean looping) {
		mediaPlayer.setLooping(looping);
	}

	public void dispose() {
		mediaPlayer.release();
	}
}
