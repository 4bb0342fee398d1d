/*
 * Builds a two-object list with a cube as the last entry and checks that both collision look-ups,
 * the general one and the front-face cube one, return that cube.
 */
package uk.co.valvonor.gameSystems;

import static org.junit.Assert.assertSame;

import android.graphics.Rect;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.valvonor.cube.BoxOrientation;

/** The collision look-ups find a touching cube wherever it stands in the object list, the last entry too. */
@RunWith(RobolectricTestRunner.class)
public class CollisionLookupTest {
	GameObject spinner, cube;

	@Before
	public void twoObjects() {
		GameData.gameAreaRect = new Rect(0, 0, 800, 480);
		// Spinner at (100, 100) and cube at (105, 100), only 5 units apart, so the look-ups should
		// see them touching.
		spinner = new GameObject(null, 100, 100, 1);
		cube = new GameObject(null, 105, 100, 1);
		cube.gameObjectType = GameObjectSystem.GameObjectType.CUBE;
		// Put in the active front layer, which the cube look-up filters on.
		cube.cubeArrayIndexZ = BoxOrientation.activeFrontZ;
		// A fresh list replaces any earlier one, so the cube is exactly the last of two entries.
		GameObjectCreate.gameObjectList = new ArrayList<GameObject>();
		GameObjectCreate.gameObjectList.add(spinner);
		GameObjectCreate.gameObjectList.add(cube);
	}

	@Test
	public void lastObjectIsFound() {
		assertSame(cube, spinner.checkCollisionBetweenObjects(GameObjectSystem.GameObjectType.CUBE));
	}

	@Test
	public void lastCubeAtFrontIsFound() {
		assertSame(cube, spinner.checkCollisionBetweenCubeObjects(GameObjectSystem.GameObjectType.CUBE));
	}
}
