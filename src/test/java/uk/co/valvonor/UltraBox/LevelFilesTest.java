package uk.co.valvonor.UltraBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.valvonor.UltraBox.GameControl.GameStatus;
import uk.co.valvonor.android.GameHost;
import uk.co.valvonor.cube.BoxBuild;
import uk.co.valvonor.gameSystems.Panel.PanelType;

/**
 * Each challenge level built from a level file is chosen in the grid and played: its box has the
 * level's size and holds a cube in every cell the file fills.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelFilesTest {
	static final String CELLS = "ROYGBP1234567.#X0 ";

	@Test
	public void everyFileBuiltLevelBuildsItsBox() throws IOException {
		GameHost.saveProgress(11);
		GameHost host = GameHost.start(1);
		int[][] levels = {{1, 2}, {3, 3}, {5, 4}, {9, 2}, {11, 4}};
		String[] files = {"lvl_challenge1.txt", "lvl_challenge2.txt", "lvl_challenge4.txt", "lvl_challenge3.txt", "lvl_challenge8.txt"};
		for (int i = 0; i < levels.length; i++) {
			host.playChallenge(levels[i][0]);
			assertEquals(levels[i][0] - 1, GameControl.gameLevel);
			int size = levels[i][1] + 1;
			assertEquals(files[i], size, BoxBuild.cubeArray.length);
			assertEquals(files[i], filledCells(host, files[i], size * size * size), cubesInBox());
			assertEquals(files[i], files[i].equals("lvl_challenge3.txt"), GameControl.trapsInLevel);

			// back out of the level to the menu
			host.endIntro();
			host.activity.onBackPressed();
			Rounds.press(host, PanelType.MENURETURN, GameStatus.MENU);
			host.frames(40);
		}
	}

	/** The cells the file fills, read as the game reads it: other bytes are skipped, '!' ends it. */
	static int filledCells(GameHost host, String file, int cells) throws IOException {
		int read = 0, filled = 0;
		try (InputStream in = host.activity.getAssets().open(file)) {
			for (int c = in.read(); c != -1 && c != '!' && read < cells; c = in.read()) {
				if (CELLS.indexOf(c) >= 0) {
					read++;
					if (c != ' ')
						filled++;
				}
			}
		}
		assertTrue(file + " fills the box", read == cells || filled > 0);
		return filled;
	}

	static int cubesInBox() {
		int n = 0;
		for (byte[][] plane : BoxBuild.cubeArray)
			for (byte[] row : plane)
				for (byte cell : row)
					if (cell != 0)
						n++;
		return n;
	}
}
