package uk.co.valvonor.cube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.valvonor.UltraBox.GameControl;
import uk.co.valvonor.android.GameHost;
import uk.co.valvonor.gameSystems.Panel;
import uk.co.valvonor.gameSystems.PanelSystem;

/** Job 5: Play starts the chosen mode, the level's box is built and its intro waits for a tap. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	@Test
	public void playStartsArcadeWithAGeneratedBoxAndTheIntroWaitsForATap() {
		GameHost host = GameHost.start(1);
		host.playArcade();

		assertEquals(GameControl.GameStatus.PLAY, GameControl.gameStatus);
		assertEquals(2, GameControl.gameMode);
		assertEquals(30, GameControl.gameMoveCounter);
		assertEquals("Arcade Start", PanelSystem.findPanel(Panel.PanelType.FOREGROUND).string);
		// a 4x4x4 box whose outer cells all hold one of arcade's colours
		assertEquals(4, BoxBuild.cubeArray.length);
		for (int x = 0; x <= 3; x++)
			for (int y = 0; y <= 3; y++)
				for (int z = 0; z <= 3; z++)
					if (x % 3 == 0 || y % 3 == 0 || z % 3 == 0)
						assertTrue("cell " + x + y + z, "1236".indexOf('0' + BoxBuild.cubeArray[x][y][z]) >= 0);

		host.frames(120);
		assertTrue("the intro waits", GameControl.gameplayPause > 0);

		host.tapBesideBox();
		assertEquals(0, GameControl.gameplayPause);
		assertEquals(BoxBuild.BOX_FINISH, BoxBuild.transitionStatus);
		assertEquals("the front face is in play", 3, BoxOrientation.activeFrontZ);
	}
}
