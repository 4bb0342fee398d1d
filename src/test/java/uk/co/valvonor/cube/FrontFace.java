package uk.co.valvonor.cube;

import android.view.MotionEvent;

import uk.co.valvonor.android.GameHost;
import uk.co.valvonor.android.MainActivity;
import uk.co.valvonor.gameSystems.GameObject;
import uk.co.valvonor.gameSystems.GameObjectSystem;

/** The box's front face as the player sees it: cubes by screen column (left to right) and row (bottom to top). */
class FrontFace {
	final GameObject[][] cell;
	final int size;

	FrontFace() {
		int n = BoxBuild.getCubeBlockCount();
		size = n + 1;
		cell = new GameObject[size][size];
		// the front face's cells lie spacing apart, centred on the screen's centre
		for (int x = 0; x <= n; x++) for (int y = 0; y <= n; y++) for (int z = 0; z <= n; z++) {
			GameObject o = BoxOrientation.isCubeAtFront(x, y, z) ? GameObjectSystem.findGameObject(x, y, z) : null;
			if (o != null) {
				int col = Math.round((o.physics.position.x - MainActivity.gameScreenCenterX) / BoxBuild.ultraBoxCubeSpacing + n / 2f);
				int row = Math.round((o.physics.position.y - MainActivity.gameScreenCenterY) / BoxBuild.ultraBoxCubeSpacing + n / 2f);
				cell[col][row] = o;
			}
		}
	}

	/** The colour a cell matches as (specials 3, 4 and 5 keep theirs), or -1. */
	int colour(int col, int row) {
		GameObject o = cell[col][row];
		return o == null || (o.isSpecial != 0 && (o.isSpecial < 3 || o.isSpecial > 5)) ? -1 : o.objectColourIndex;
	}

	/** Length of the longest line of one colour through the cell: {across, up}. */
	int[] lines(int[][] c, int col, int row) {
		int k = c[col][row];
		if (k < 0) return new int[] {0, 0};
		int h = 1, v = 1;
		for (int i = col - 1; i >= 0 && c[i][row] == k; i--) h++;
		for (int i = col + 1; i < size && c[i][row] == k; i++) h++;
		for (int j = row - 1; j >= 0 && c[col][j] == k; j--) v++;
		for (int j = row + 1; j < size && c[col][j] == k; j++) v++;
		return new int[] {h, v};
	}

	interface Outcome {
		/** Whether the board c, after swapping the two cells, gives what is wanted. */
		boolean wanted(FrontFace f, int[][] c, int col, int row, int col2, int row2);
	}

	/** A swap makes a line of three or more. */
	static final Outcome LINE = (f, c, col, row, col2, row2) -> f.longest(c, col, row) >= 3 || f.longest(c, col2, row2) >= 3;
	/** A swap makes no line. */
	static final Outcome NO_LINE = (f, c, col, row, col2, row2) -> !LINE.wanted(f, c, col, row, col2, row2);

	int longest(int[][] c, int col, int row) {
		int[] l = lines(c, col, row);
		return Math.max(l[0], l[1]);
	}

	/** {col, row, dcol, drow} of a swap of two plain cubes, with the right or upper neighbour, that gives the outcome. */
	int[] findSwap(Outcome outcome) {
		int[][] c = new int[size][size];
		for (int i = 0; i < size; i++) for (int j = 0; j < size; j++) c[i][j] = colour(i, j);
		int[][] dirs = {{1, 0}, {0, 1}};
		for (int col = 0; col < size; col++) for (int row = 0; row < size; row++) for (int[] d : dirs) {
			int col2 = col + d[0], row2 = row + d[1];
			if (col2 >= size || row2 >= size || c[col][row] < 0 || c[col2][row2] < 0 || c[col][row] == c[col2][row2]) continue;
			if (cell[col][row].isSpecial != 0 && cell[col2][row2].isSpecial != 0) continue;
			int t = c[col][row]; c[col][row] = c[col2][row2]; c[col2][row2] = t;
			boolean wanted = outcome.wanted(this, c, col, row, col2, row2);
			t = c[col][row]; c[col][row] = c[col2][row2]; c[col2][row2] = t;
			if (wanted) return new int[] {col, row, d[0], d[1]};
		}
		return null;
	}

	/** Touches a cube at its centre and drags it the given game units towards its neighbour, then lifts. */
	static void drag(GameHost host, GameObject o, int dcol, int drow, float units) {
		float x = o.physics.position.x, y = o.physics.position.y;
		host.touch(MotionEvent.ACTION_DOWN, GameHost.pixelX(x), GameHost.pixelY(y));
		host.frames(2);
		for (int i = 1; i <= 4; i++) {
			host.touch(MotionEvent.ACTION_MOVE, GameHost.pixelX(x + dcol * units * i / 4), GameHost.pixelY(y + drow * units * i / 4));
			host.frames(1);
		}
		host.touch(MotionEvent.ACTION_UP, GameHost.pixelX(x + dcol * units), GameHost.pixelY(y + drow * units));
		host.frames(3);
	}
}
