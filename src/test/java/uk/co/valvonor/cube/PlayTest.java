package uk.co.valvonor.cube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.valvonor.UltraBox.GameControl;
import uk.co.valvonor.android.GameHost;
import uk.co.valvonor.gameSystems.GameObject;
import uk.co.valvonor.gameSystems.GameObjectSystem;
import uk.co.valvonor.gameSystems.Panel;
import uk.co.valvonor.gameSystems.PanelSystem;
import uk.co.valvonor.openGL.GLData;

/** Play starts the chosen mode, the level's box is built and its intro waits for a tap. */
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

		// a box built and brought to full size at once
		BoxBuild.buildUltraBox(2);
		BoxBuild.noScale();
		assertEquals(BoxBuild.largestBoxScale * BoxBuild.ultraBoxGlobalScale, GameObjectSystem.findGameObject(1, 1, 1).objectScale, 0.01f);

		// a trap forced into an empty box's cell
		BoxBuild.resetBox(2);
		float s = BoxBuild.ultraBoxCubeSpacing;
		BoxBuild.forceSpecial(2, 1, 0, 10, GLData.ULTRA_RED);
		GameObject trap = GameObjectSystem.findGameObject(2, 1, 0);
		assertEquals(10, trap.isSpecial);
		assertEquals(BoxBuild.ultraBoxStartX + 2 * s, trap.physics.position.x, 0.01f);

		// the outer cubes sit at the box's depth, and a special forced onto one keeps it in its cell
		BoxBuild.createOuterCubes(false, GLData.ULTRA_RED, 0, 0);
		GameObject cube = GameObjectSystem.findGameObject(2, 2, 1);
		assertEquals(BoxBuild.ultraBoxStartZ + s, cube.physics.position.z, 0.01f);
		BoxBuild.forceSpecial(2, 2, 1, 3, GLData.ULTRA_RED);
		assertEquals(BoxBuild.ultraBoxStartY + 2 * s, cube.physics.position.y, 0.01f);
	}
}
