/*
 * Saves progress with Settings.save and reads it back with Settings.load through AndroidFileIO,
 * using a MainActivity that is built but never started. setUp puts the static settings back to
 * their defaults before each test. One test changes a level, the unlocked level and the high
 * scores, then saves, resets and loads. The other deletes the file and checks that load leaves the
 * defaults alone.
 */
package uk.co.valvonor.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.valvonor.UltraBox.GameControl;
import uk.co.valvonor.UltraBox.LevelControl;

/** The progress file the start loads and a completed level saves (Settings through AndroidFileIO). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	MainActivity activity;
	AndroidFileIO files;

	@Before
	public void setUp() {
		// the game's parts the settings read, without starting the game
		activity = Robolectric.buildActivity(MainActivity.class).get();
		activity.gameControl = new GameControl(activity);
		files = new AndroidFileIO(RuntimeEnvironment.getApplication());
		Settings.unlockedLevel = 2;
		Settings.highscores = new int[] {800, 500, 300, 100, 50};
		Settings.levelsPack1Locked = true;
	}

	@Test
	public void savedProgressAndHighScoresLoadBack() {
		LevelControl level = GameControl.levelDataList.get(4);
		level.levelComplete = true;
		level.levelPerfect = true;
		level.levelColour = 3;
		Settings.unlockedLevel = 5;
		// 600 falls between 800 and 500, so it should take second place and push 50 off the
		// five-entry table, giving 800, 600, 500, 300, 100 after loading.
		Settings.addScore(600);
		Settings.save(files, activity);

		// A new GameControl and the defaults are restored before loading, so the checks below pass
		// only if the values come from the file.
		activity.gameControl = new GameControl(activity);
		Settings.unlockedLevel = 2;
		Settings.highscores = new int[] {800, 500, 300, 100, 50};
		Settings.load(files, activity);

		level = GameControl.levelDataList.get(4);
		assertTrue(level.levelComplete && level.levelPerfect);
		assertEquals(3, level.levelColour);
		// The entry after the changed level was never touched, so it must load as not complete.
		assertFalse(GameControl.levelDataList.get(5).levelComplete);
		assertEquals(5, Settings.unlockedLevel);
		assertArrayEquals(new int[] {800, 600, 500, 300, 100}, Settings.highscores);
		assertTrue(Settings.levelsPack1Locked);
	}

	@Test
	public void missingFileKeepsTheDefaults() {
		// The result of the delete is not checked, so the test also holds when no file was ever
		// written.
		GameHost.progressFile().delete();
		Settings.load(files, activity);
		assertEquals(2, Settings.unlockedLevel);
		assertArrayEquals(new int[] {800, 500, 300, 100, 50}, Settings.highscores);
		assertFalse(GameControl.levelDataList.get(0).levelComplete);
	}
}
