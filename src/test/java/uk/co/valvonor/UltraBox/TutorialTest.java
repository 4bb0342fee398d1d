package uk.co.valvonor.UltraBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.valvonor.UltraBox.GameControl.GameStatus;
import uk.co.valvonor.android.GameHost;
import uk.co.valvonor.cube.BoxBuild;
import uk.co.valvonor.cube.BoxOrientation;
import uk.co.valvonor.gameSystems.GameObject;
import uk.co.valvonor.gameSystems.GameObjectSystem;
import uk.co.valvonor.gameSystems.Panel.PanelType;
import uk.co.valvonor.gameSystems.PanelSystem;

/** The tutorial is played to its end, then Advance leads into challenge level 1. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
	@Test
	public void playsTutorialToItsEndThenAdvancesToChallengeOne() {
		GameHost host = new GameHost();
		host.waitForMenu();
		host.tapPanel(PanelType.TUTORIALBUTTON);
		host.frames(30);
		host.play();
		assertEquals(16, GameControl.gameMoveCounter);
		host.frames(30);
		host.tapBesideBox(); // the intro
		assertTrue(host.runUntil(() -> GameControl.tutorialStage == 2, 30));
		assertTrue(host.runUntil(() -> BoxBuild.transitionStatus == BoxBuild.BOX_FINISH, 200)); // the box has grown

		host.swipeBeside(1, 0); // right
		assertTrue(host.runUntil(() -> GameControl.tutorialStage == 3, 60));
		host.swipeBeside(0, 1); // up
		assertTrue(host.runUntil(() -> GameControl.tutorialStage == 6, 60));
		// the red line now at the front pops once the message is read, and the swaps open
		assertTrue(host.runUntil(() -> GameControl.tutorialStage == 7 && BoxBuild.cubeArray[1][0][0] == 0, 400));
		assertFalse(GameControl.userSwapLockHorz);

		// slide the front face's bottom-middle cube (yellow) right: its column becomes green
		assertTrue(BoxOrientation.isCubeAtFront(2, 0, 1));
		GameObject cube = GameObjectSystem.findGameObject(2, 0, 1);
		float x = GameHost.pixelX(cube.physics.position.x), y = GameHost.pixelY(cube.physics.position.y);
		host.swipe(x, y, x + 20, y); // short enough to stay on the cube
		assertTrue(host.runUntil(() -> GameControl.tutorialStage == 12, 60));
		assertTrue(host.runUntil(() -> BoxBuild.cubeArray[2][0][1] == 0, 120)); // the green column popped

		// free play: turn the box until the moves run out
		for (int i = 0; i < 16 && GameControl.gameStatus == GameStatus.PLAY; i++) {
			host.swipeBeside(1, 0);
		}
		assertEquals(GameStatus.COMPLETE, GameControl.gameStatus);
		assertEquals(0, GameControl.gameMoveCounter);
		assertFalse(PanelSystem.findPanel(PanelType.ADVANCEBUTTON).isLocked);

		host.tapPanel(PanelType.ADVANCEBUTTON);
		assertTrue(host.runUntil(() -> GameControl.gameStatus == GameStatus.PLAY, 100));
		assertEquals(3, GameControl.gameMode);
		assertEquals(0, GameControl.gameLevel);
		assertEquals(15, GameControl.gameMoveCounter); // challenge level 1's moves
	}
}
