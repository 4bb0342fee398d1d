package uk.co.valvonor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.FileWriter;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.valvonor.UltraBox.Assets;
import uk.co.valvonor.UltraBox.GameControl;
import uk.co.valvonor.cube.BoxBuild;
import uk.co.valvonor.gameSystems.Panel;
import uk.co.valvonor.gameSystems.PanelSystem;

/** The splash, then the menu slides on, the demo box cycles, music plays, progress is loaded. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** A settings file as Settings.save writes it: level 1 done, level 6 open, a best score of 9000. */
	static void writeSavedProgress() throws IOException {
		StringBuilder s = new StringBuilder("0\ntrue\n");
		for (int level = 0; level < 100; level++) {
			s.append(level == 0 ? "true\n2\n5000\n0\ntrue\n" : "false\n1000\n5000\n0\nfalse\n");
		}
		// unlocked level, the top five, and the pack marked unlocked
		s.append("5\n9000\n800\n500\n300\n100\nfalse\n");
		try (FileWriter out = new FileWriter(GameHost.progressFile())) {
			out.write(s.toString());
		}
	}

	@Test
	public void splashThenMenuWithDemoBoxMusicAndSavedProgress() throws IOException {
		writeSavedProgress();
		GameHost host = new GameHost();

		host.frames(100);
		assertEquals("the splash is still on", GameControl.GameStatus.BLANK, GameControl.gameStatus);

		assertTrue(host.runUntil(() -> GameControl.gameStatus == GameControl.GameStatus.MENU, 500));
		host.frames(40);
		for (Panel.PanelType button : new Panel.PanelType[] {Panel.PanelType.PLAYBUTTON, Panel.PanelType.TUTORIALBUTTON,
				Panel.PanelType.ARCADEBUTTON, Panel.PanelType.CHALLENGEBUTTON}) {
			Panel p = PanelSystem.findPanel(button);
			assertTrue(button + " slid on", p.isVisible && p.rectangle.right <= MainActivity.gameScreenSizeX + 1);
		}
		assertTrue("menu music", Assets.music.isPlaying());

		// the demo box fills up with cubes, then empties again
		assertTrue(host.runUntil(() -> BoxBuild.demoCubeCount > 90, 300));
		assertTrue(host.runUntil(() -> BoxBuild.demoCubeCount < 80, 100));

		assertEquals(5, Settings.unlockedLevel);
		assertEquals(9000, Settings.highscores[0]);
		assertTrue(GameControl.levelDataList.get(0).levelComplete);
		// the store answers that the pack was not bought
		assertEquals(2, MainActivity.inventory);
		assertTrue(Settings.levelsPack1Locked);
		assertEquals(0, GameControl.activeLevelSelectScreen);
	}
}
