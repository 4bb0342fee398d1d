/*
 * Turns asset files into sounds and music. Every sound is loaded into one shared pool that plays
 * at most 20 streams at once, while each music track gets its own player. A file that can't be
 * opened ends in a RuntimeException naming the file.
 */
package uk.co.valvonor.android;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;

/**
 * Makes sounds and music from the assets folder. Sounds share one sound pool.
 */
public class AndroidAudio {
	AssetManager assets;
	SoundPool soundPool;

	public AndroidAudio(Activity activity) {
		// The volume keys then adjust the music stream while this activity is in front.
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		assets = activity.getAssets();
		soundPool = new SoundPool.Builder().setMaxStreams(20)
				.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build()).build();
	}

	public AndroidSound newSound(String fileName) {
		int soundId = 0;
		try (AssetFileDescriptor descriptor = assets.openFd(fileName)) {
			// The id returned here is what AndroidSound later passes to play.
			soundId = soundPool.load(descriptor, 1);
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load sound '" + fileName + "'", e);
		}
		return new AndroidSound(soundPool, soundId);
	}

	public AndroidMusic newMusic(String fileName) {
		try (AssetFileDescriptor descriptor = assets.openFd(fileName)) {
			return new AndroidMusic(descriptor);
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load music '" + fileName + "'", e);
		}
	}
}
