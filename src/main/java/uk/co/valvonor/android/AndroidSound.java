package uk.co.valvonor.android;

import android.media.SoundPool;

/**
 * A short sound loaded into the sound pool. Nothing plays while sound is switched off in the
 * settings.
 */
public class AndroidSound {
	int soundId;
	SoundPool soundPool;

	public AndroidSound(SoundPool soundPool, int soundId) {
		this.soundId = soundId;
		this.soundPool = soundPool;
	}

	public void play(float volume) {
		playPitch(1.0f, volume);
	}

	/** Plays at a rate that rises with the pitch, kept to the pool's range of 0.5 to 2. */
	public void playPitch(float pitch, float volume) {
		if (Settings.soundEnabled) {
			float rate = Math.max(0.5f, Math.min(2.0f, pitch));
			soundPool.play(soundId, volume, volume, 0, 0, rate);
		}//end if
	}
}
