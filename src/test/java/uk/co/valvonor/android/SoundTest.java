/*
 * Starts the game with a SoundPool shadow that gives each sound loaded from an asset its own id,
 * then waits for the menu. The menu music must be started and looping. A tap on the Arcade button
 * must play the click sound exactly once at full left volume. Pausing the activity must pause the
 * music.
 */
package uk.co.valvonor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

import uk.co.valvonor.UltraBox.Assets;
import uk.co.valvonor.gameSystems.Panel;

/** The menu music plays through AndroidMusic, a button's click through AndroidSound. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SoundTest.ShadowAssetSoundPool.class)
public class SoundTest {
	/** As on a device, each sound loaded from an asset gets its own id (Robolectric gives them all 0). */
	@Implements(SoundPool.class)
	public static class ShadowAssetSoundPool extends ShadowSoundPool {
		@Implementation
		protected int load(AssetFileDescriptor afd, int priority) {
			// The shadow's path-based load records the sound under the path "asset", which is how
			// getPathPlaybacks finds the click's playback later.
			return load("asset", priority);
		}
	}

	@Test
	public void menuMusicAndButtonClick() {
		GameHost host = new GameHost();
		host.waitForMenu();
		ShadowMediaPlayer music = shadowOf(Assets.music.mediaPlayer);
		assertEquals(ShadowMediaPlayer.State.STARTED, music.getState());
		assertTrue(Assets.music.mediaPlayer.isLooping());

		ShadowSoundPool pool = shadowOf(Assets.click.soundPool);
		// Clearing earlier playbacks leaves only the sounds caused by this tap to count.
		pool.clearPlayed();
		host.tapPanel(Panel.PanelType.ARCADEBUTTON);
		List<ShadowSoundPool.Playback> played = pool.getPathPlaybacks("asset");
		assertEquals(1, played.size());
		// Matching the id shows that the single playback is the click's own sound, which depends
		// on the distinct ids the shadow hands out.
		assertEquals(Assets.click.soundId, played.get(0).soundId);
		assertEquals(1.0f, played.get(0).leftVolume, 0);

		host.controller.pause();
		// The state is read straight after pause with no frames run, so the music is paused within
		// the lifecycle call itself.
		assertEquals(ShadowMediaPlayer.State.PAUSED, music.getState());
	}
}
