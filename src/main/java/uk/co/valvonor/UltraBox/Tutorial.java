package uk.co.valvonor.UltraBox;

import uk.co.valvonor.cube.BoxBuild;
import uk.co.valvonor.cube.BoxOrientation;
import uk.co.valvonor.cube.CubeSwapping;
import uk.co.valvonor.gameSystems.GameData;
import uk.co.valvonor.gameSystems.GameObject;
import uk.co.valvonor.gameSystems.GameObjectMovement;
import uk.co.valvonor.gameSystems.GameObjectSystem;
import uk.co.valvonor.gameSystems.Panel.PanelType;

/**
 * Steps the player through lvl_tutorial.txt: one turn right, one turn up, a ready-made line that
 * pops, one swap, then free play. The stage numbers are the ones the cube code tests: lines are
 * not scanned in stages 6 and 7 (CubeScanning), a line popped in stage 5 sets
 * firstAutoMatchedThree and holds the pop (CubeMatching, GameObjectSystem), and from stage 12
 * every cube is selectable (CubeSwapping). Stage 8, the only one that sets firstAutoMatchedSix,
 * is never entered. The end of the tutorial is left to GameControl.playTutorialMode.
 */
public class Tutorial {

	public static void updateTutorial(GameObject arrow)
	{
		switch (GameControl.tutorialStage)
		{
		case 1:
			// Turn right once. The lock comes back when the turn ends.
			UltraBox.panelSystem.setMessage(PanelType.TOOLTIP, R.string.tutorial1, -1);
			GameControl.userRotationLockHorz = false;
			UltraBox.setLockAfterRotation = true;
			// Swipes only turn the box outside gameScreenRect, so the arrow runs right of the box.
			GameObjectMovement.setGravityPoint(10, GameData.gameAreaCenterX+230, GameData.gameAreaCenterY);
			GameObjectMovement.setGravityPoint(11, GameData.gameAreaCenterX+330, GameData.gameAreaCenterY);
			GameObjectMovement.setPositionGravityPoint(arrow, 10, 11);
			arrow.setSpriteIndex(-1, 1); // the play triangle, pointing right
			arrow.fadePointDir = 1;
			GameControl.tutorialStage = 2;
			break;

		case 2:
			if (GameControl.firstCubeRotateHorz && !UltraBox.isCubeRotating)
			{
				// Turn up once, with the arrow climbing the right edge.
				UltraBox.panelSystem.setMessage(PanelType.TOOLTIP, R.string.tutorial2, -1);
				GameControl.userRotationLockVert = false;
				UltraBox.setLockAfterRotation = true;
				GameObjectMovement.setPositionGravityPoint(arrow, 6, 7);
				arrow.setSpriteIndex(0, 0); // up arrow
				GameControl.tutorialStage = 3;
			}
			break;

		case 3:
			if (GameControl.firstCubeRotateVert && !UltraBox.isCubeRotating)
			{
				// The face now at the front holds a line, found by the next scan.
				UltraBox.panelSystem.setMessage(PanelType.TOOLTIP, R.string.tutorial3, -1);
				arrow.fadePointDir = 0;
				GameControl.tutorialStage = 5;
			}
			break;

		case 5:
			if (GameControl.firstAutoMatchedThree)
			{
				UltraBox.panelSystem.setMessage(PanelType.MESSAGES, R.string.tutorial4, 300);
				GameControl.tutorialStage = 6;
			}
			break;

		case 6:
			if (UltraBox.panelSystem.messageFinished())
			{
				// Explained: let the line pop, and open the swaps in every direction.
				GameControl.firstAutoMatchedThree = false;
				UltraBox.panelSystem.setMessage(PanelType.TOOLTIP, R.string.tutorial5, -1);
				GameControl.userSwapLockHorz = false;
				GameControl.userSwapLockVert = false;
				GameControl.limitedSwipe = false;
				// A swipe toward an empty cell sets firstCubeSwap without a trial swap, so an old
				// result must not count.
				CubeSwapping.swapSuccess = false;
				GameControl.tutorialStage = 7;
			}
			break;

		case 7:
			setFrontCubesSelectable();

			if (GameControl.firstCubeSwap && !CubeSwapping.swapInProgress)
			{
				if (CubeSwapping.swapSuccess)
				{
					// Free play until GameControl ends the tutorial.
					UltraBox.panelSystem.setMessage(PanelType.TOOLTIP, R.string.tutorial6, -1);
					GameControl.userRotationLockHorz = false;
					GameControl.userRotationLockVert = false;
					GameControl.tutorialStage = 12;
				}
				else
				{
					GameControl.firstCubeSwap = false; // slid back, try again
				}
			}
			break;
		}
	}

	/**
	 * The swap code clears isSelectableInTutorial, so this is set again every frame.
	 */
	private static void setFrontCubesSelectable()
	{
		int count = BoxBuild.getCubeBlockCount();

		for (int x = 0;x <= count;x ++)
		{
			for (int y = 0;y <= count;y ++)
			{
				for (int z = 0;z <= count;z ++)
				{
					if (BoxOrientation.isCubeAtFront(x, y, z))
					{
						GameObject cube = GameObjectSystem.findGameObject(x, y, z);
						if (cube != null)
						{
							cube.isSelectableInTutorial = 1;
						}
					}
				}
			}
		}
	}
}
