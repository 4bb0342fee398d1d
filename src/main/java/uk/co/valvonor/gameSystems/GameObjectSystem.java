/*
 * Keeps the shared list of game objects and advances and draws them each frame. updateAllObjects
 * sorts the list when asked, resets the per-frame status flags and tallies, and then sends each
 * live object to the update for its type; drawAllObjects and drawParticles render the list in
 * layered passes, locked on the same object as the update. Each cube object is tied to a cell of
 * BoxBuild.cubeArray: updateCube keeps its screen position in step with that cell, starts and
 * tracks falls and bounces, bursts and slides, and writes the cell back to zero or to the colour
 * index as the cube dies or moves. Colour and trap tallies are built in temporary arrays during a
 * pass and copied to the public arrays only when the pass ends with no cube moving. The class also
 * holds circle collision tests, pairwise forces and a pull towards the screen centre, pausing and
 * hiding helpers, and lookups by cell, by type or for dead objects.
 */
package uk.co.valvonor.gameSystems;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Arrays;

import uk.co.valvonor.UltraBox.Assets;
import uk.co.valvonor.UltraBox.GameControl;
import uk.co.valvonor.UltraBox.Tutorial;
import uk.co.valvonor.UltraBox.UltraBox;
import uk.co.valvonor.android.MainActivity;
import uk.co.valvonor.cube.BoxBuild;
import uk.co.valvonor.cube.BoxOrientation;
import uk.co.valvonor.cube.CubePop;
import uk.co.valvonor.cube.CubeScanning;
import uk.co.valvonor.cube.CubeSwapping;
import uk.co.valvonor.maths.RotationMatrix;
import uk.co.valvonor.maths.Vector2;

public class GameObjectSystem extends GameObjectCreate {

    public static int OLD_AGE = 50;
    /**
     * Public per-colour tally, indexed by objectColourIndex. It takes a copy of
     * tempColourCountingArray only at the end of an update pass in which no cube moved, so readers
     * see the count of a settled board rather than one taken mid-fall. Until that first copy it
     * holds the values set in the static block below.
     */
    public static int[] colourCountingArray = new int[84];
    /**
     * Working tally filled during each pass: updateAllObjects zeroes it before any object is
     * updated and updateCube adds one per counted cube. Because it is zeroed before first use, its
     * static starting values are always overwritten.
     */
    private static int[] tempColourCountingArray = new int[84];
    /**
     * Public per-colour count of trap cubes whose countdown has reached zero, keyed by the trap's
     * subObjectColourIndex; refreshed from tempTrapCountingArray on the same settled passes as
     * colourCountingArray.
     */
    public static int[] trapCountingArray = new int[84];
    /**
     * Working trap tally, zeroed at the start of each pass and filled by updateCube before being
     * copied out.
     */
    public static int[] tempTrapCountingArray = new int[84];
    public static int[] colourActiveArray = new int[90];
    /**
     * Request flag for selectionSort. It is cleared only after a sort of two or more objects, so
     * with an empty or single-object list it stays set until the list grows.
     */
    public static boolean performSelectionSort = false;
    /**
     * Reset to false at the start of every updateAllObjects pass.
     */
    public static boolean objectsAreTouched = false;
    /**
     * When true, getCubeIndexPosition widens the spacing between cubes by
     * UltraBox.tweenBounceValue percent.
     */
    public static boolean tweenExplode = false;
    /**
     * Zeroed at the start of each pass and raised once for each counted fuzz cube, so it is
     * complete only after updateAllObjects returns.
     */
    public static int fuzzCounter = 0;
    /**
     * Zeroed at the start of each pass; counts trap cubes whose burstDelay is zero, so it is
     * complete only after the pass ends.
     */
    public static int trapCounter = 0;
    /**
     * Scratch reference used by fireSpinnerVert and fireSpinnerHorz to set up each spinner
     * straight after it is created.
     */
    private GameObject tempObj;
    private int coloursOnTheBoard;


    /**
     * updateAllObjects chooses a per-type update from these values; a type with no branch there,
     * such as SQUARE or TEXT, only gets the shared movement, ageing and off-screen checks.
     */
    public enum GameObjectType {
        BLANK, PARTICLE, PHOTON, SQUARE, NGON, STAR, PULSER, BURSTER,
        FILLER, SWAPPER, ROTOR, SEED, SPAWN, DART, SPARK, FLASH, BULLET,
        PROGRESS, TEXT, LEVEL, FILL, TIMER, SCORE, POINTS, TITLE, LOGO,
        ARROW, CROSS, FPS, PIXEL, CUBE, CHUNK, SPINNER
    }

    /**
     * Read by GameObjectMovement.processMovementTypes; updatePhoton also checks THRUST to place
     * its three orbit balls around the heading.
     */
    public enum MovementType {
        BLANK, PATH, CURVE, SCATTER, RANDOM, LINEAR, ORBIT, GRAVITYPOINT, ARC, SPIRAL, THRUST
    }

    /**
     * Passed to scaleControl to pick the easing: points use EXPO and shrinking cubes use SINE.
     */
    public enum TweenType {
        BLANK, EXPO, BOUNCE, SINE, ELASTIC, LINEAR, QUART
    }


    static {
        // Sets indices 0 to 82 to fixed starting values; index 83 keeps Java's default 0.
        // Arrays.fill in updateAllObjects clears the whole array before any counting.
        tempColourCountingArray[0] = 0;
        tempColourCountingArray[1] = 1;
        tempColourCountingArray[2] = 2;
        tempColourCountingArray[3] = 3;
        tempColourCountingArray[4] = 4;
        tempColourCountingArray[5] = 5;
        tempColourCountingArray[6] = 6;
        tempColourCountingArray[7] = 7;
        tempColourCountingArray[8] = 8;
        tempColourCountingArray[9] = 9;
        tempColourCountingArray[10] = 0;
        tempColourCountingArray[11] = 1;
        tempColourCountingArray[12] = 2;
        tempColourCountingArray[13] = 3;
        tempColourCountingArray[14] = 4;
        tempColourCountingArray[15] = 5;
        tempColourCountingArray[16] = 6;
        tempColourCountingArray[17] = 7;
        tempColourCountingArray[18] = 8;
        tempColourCountingArray[19] = 9;
        tempColourCountingArray[20] = 0;
        tempColourCountingArray[21] = 0;
        tempColourCountingArray[22] = 1;
        tempColourCountingArray[23] = 2;
        tempColourCountingArray[24] = 3;
        tempColourCountingArray[25] = 4;
        tempColourCountingArray[26] = 5;
        tempColourCountingArray[27] = 6;
        tempColourCountingArray[28] = 7;
        tempColourCountingArray[29] = 8;
        tempColourCountingArray[30] = 9;
        tempColourCountingArray[31] = 0;
        tempColourCountingArray[32] = 1;
        tempColourCountingArray[33] = 2;
        tempColourCountingArray[34] = 3;
        tempColourCountingArray[35] = 4;
        tempColourCountingArray[36] = 5;
        tempColourCountingArray[37] = 6;
        tempColourCountingArray[38] = 7;
        tempColourCountingArray[39] = 8;
        tempColourCountingArray[40] = 9;
        tempColourCountingArray[41] = 0;
        tempColourCountingArray[42] = 0;
        tempColourCountingArray[43] = 1;
        tempColourCountingArray[44] = 2;
        tempColourCountingArray[45] = 3;
        tempColourCountingArray[46] = 4;
        tempColourCountingArray[47] = 5;
        tempColourCountingArray[48] = 6;
        tempColourCountingArray[49] = 7;
        tempColourCountingArray[50] = 8;
        tempColourCountingArray[51] = 9;
        tempColourCountingArray[52] = 0;
        tempColourCountingArray[53] = 1;
        tempColourCountingArray[54] = 2;
        tempColourCountingArray[55] = 3;
        tempColourCountingArray[56] = 4;
        tempColourCountingArray[57] = 5;
        tempColourCountingArray[58] = 6;
        tempColourCountingArray[59] = 7;
        tempColourCountingArray[60] = 8;
        tempColourCountingArray[61] = 9;
        tempColourCountingArray[62] = 0;
        tempColourCountingArray[63] = 0;
        tempColourCountingArray[64] = 1;
        tempColourCountingArray[65] = 2;
        tempColourCountingArray[66] = 3;
        tempColourCountingArray[67] = 4;
        tempColourCountingArray[68] = 5;
        tempColourCountingArray[69] = 6;
        tempColourCountingArray[70] = 7;
        tempColourCountingArray[71] = 8;
        tempColourCountingArray[72] = 9;
        tempColourCountingArray[73] = 0;
        tempColourCountingArray[74] = 1;
        tempColourCountingArray[75] = 2;
        tempColourCountingArray[76] = 3;
        tempColourCountingArray[77] = 4;
        tempColourCountingArray[78] = 5;
        tempColourCountingArray[79] = 6;
        tempColourCountingArray[80] = 7;
        tempColourCountingArray[81] = 8;
        tempColourCountingArray[82] = 9;
    }


    static {
        // Gives the public colour tally its starting values, which readers see until the first
        // update pass with no moving cube copies live counts over them.
        colourCountingArray[0] = 0;
        colourCountingArray[1] = 1;
        colourCountingArray[2] = 2;
        colourCountingArray[3] = 3;
        colourCountingArray[4] = 4;
        colourCountingArray[5] = 5;
        colourCountingArray[6] = 6;
        colourCountingArray[7] = 7;
        colourCountingArray[8] = 8;
        colourCountingArray[9] = 9;
        colourCountingArray[10] = 0;
        colourCountingArray[11] = 1;
        colourCountingArray[12] = 2;
        colourCountingArray[13] = 3;
        colourCountingArray[14] = 4;
        colourCountingArray[15] = 5;
        colourCountingArray[16] = 6;
        colourCountingArray[17] = 7;
        colourCountingArray[18] = 8;
        colourCountingArray[19] = 9;
        colourCountingArray[20] = 0;
        colourCountingArray[21] = 0;
        colourCountingArray[22] = 1;
        colourCountingArray[23] = 2;
        colourCountingArray[24] = 3;
        colourCountingArray[25] = 4;
        colourCountingArray[26] = 5;
        colourCountingArray[27] = 6;
        colourCountingArray[28] = 7;
        colourCountingArray[29] = 8;
        colourCountingArray[30] = 9;
        colourCountingArray[31] = 0;
        colourCountingArray[32] = 1;
        colourCountingArray[33] = 2;
        colourCountingArray[34] = 3;
        colourCountingArray[35] = 4;
        colourCountingArray[36] = 5;
        colourCountingArray[37] = 6;
        colourCountingArray[38] = 7;
        colourCountingArray[39] = 8;
        colourCountingArray[40] = 9;
        colourCountingArray[41] = 0;
        colourCountingArray[42] = 0;
        colourCountingArray[43] = 1;
        colourCountingArray[44] = 2;
        colourCountingArray[45] = 3;
        colourCountingArray[46] = 4;
        colourCountingArray[47] = 5;
        colourCountingArray[48] = 6;
        colourCountingArray[49] = 7;
        colourCountingArray[50] = 8;
        colourCountingArray[51] = 9;
        colourCountingArray[52] = 0;
        colourCountingArray[53] = 1;
        colourCountingArray[54] = 2;
        colourCountingArray[55] = 3;
        colourCountingArray[56] = 4;
        colourCountingArray[57] = 5;
        colourCountingArray[58] = 6;
        colourCountingArray[59] = 7;
        colourCountingArray[60] = 8;
        colourCountingArray[61] = 9;
        colourCountingArray[62] = 0;
        colourCountingArray[63] = 0;
        colourCountingArray[64] = 1;
        colourCountingArray[65] = 2;
        colourCountingArray[66] = 3;
        colourCountingArray[67] = 4;
        colourCountingArray[68] = 5;
        colourCountingArray[69] = 6;
        colourCountingArray[70] = 7;
        colourCountingArray[71] = 8;
        colourCountingArray[72] = 9;
        colourCountingArray[73] = 0;
        colourCountingArray[74] = 1;
        colourCountingArray[75] = 2;
        colourCountingArray[76] = 3;
        colourCountingArray[77] = 4;
        colourCountingArray[78] = 5;
        colourCountingArray[79] = 6;
        colourCountingArray[80] = 7;
        colourCountingArray[81] = 8;
        colourCountingArray[82] = 9;
    }


    static {
        // Starting values for the public trap tally, kept until the first settled pass replaces
        // them.
        trapCountingArray[0] = 0;
        trapCountingArray[1] = 1;
        trapCountingArray[2] = 2;
        trapCountingArray[3] = 3;
        trapCountingArray[4] = 4;
        trapCountingArray[5] = 5;
        trapCountingArray[6] = 6;
        trapCountingArray[7] = 7;
        trapCountingArray[8] = 8;
        trapCountingArray[9] = 9;
        trapCountingArray[10] = 0;
        trapCountingArray[11] = 1;
        trapCountingArray[12] = 2;
        trapCountingArray[13] = 3;
        trapCountingArray[14] = 4;
        trapCountingArray[15] = 5;
        trapCountingArray[16] = 6;
        trapCountingArray[17] = 7;
        trapCountingArray[18] = 8;
        trapCountingArray[19] = 9;
        trapCountingArray[20] = 0;
        trapCountingArray[21] = 0;
        trapCountingArray[22] = 1;
        trapCountingArray[23] = 2;
        trapCountingArray[24] = 3;
        trapCountingArray[25] = 4;
        trapCountingArray[26] = 5;
        trapCountingArray[27] = 6;
        trapCountingArray[28] = 7;
        trapCountingArray[29] = 8;
        trapCountingArray[30] = 9;
        trapCountingArray[31] = 0;
        trapCountingArray[32] = 1;
        trapCountingArray[33] = 2;
        trapCountingArray[34] = 3;
        trapCountingArray[35] = 4;
        trapCountingArray[36] = 5;
        trapCountingArray[37] = 6;
        trapCountingArray[38] = 7;
        trapCountingArray[39] = 8;
        trapCountingArray[40] = 9;
        trapCountingArray[41] = 0;
        trapCountingArray[42] = 0;
        trapCountingArray[43] = 1;
        trapCountingArray[44] = 2;
        trapCountingArray[45] = 3;
        trapCountingArray[46] = 4;
        trapCountingArray[47] = 5;
        trapCountingArray[48] = 6;
        trapCountingArray[49] = 7;
        trapCountingArray[50] = 8;
        trapCountingArray[51] = 9;
        trapCountingArray[52] = 0;
        trapCountingArray[53] = 1;
        trapCountingArray[54] = 2;
        trapCountingArray[55] = 3;
        trapCountingArray[56] = 4;
        trapCountingArray[57] = 5;
        trapCountingArray[58] = 6;
        trapCountingArray[59] = 7;
        trapCountingArray[60] = 8;
        trapCountingArray[61] = 9;
        trapCountingArray[62] = 0;
        trapCountingArray[63] = 0;
        trapCountingArray[64] = 1;
        trapCountingArray[65] = 2;
        trapCountingArray[66] = 3;
        trapCountingArray[67] = 4;
        trapCountingArray[68] = 5;
        trapCountingArray[69] = 6;
        trapCountingArray[70] = 7;
        trapCountingArray[71] = 8;
        trapCountingArray[72] = 9;
        trapCountingArray[73] = 0;
        trapCountingArray[74] = 1;
        trapCountingArray[75] = 2;
        trapCountingArray[76] = 3;
        trapCountingArray[77] = 4;
        trapCountingArray[78] = 5;
        trapCountingArray[79] = 6;
        trapCountingArray[80] = 7;
        trapCountingArray[81] = 8;
        trapCountingArray[82] = 9;
    }


    static {
        // Starting values for the working trap tally; like the colour one, it is zeroed before
        // first use.
        tempTrapCountingArray[0] = 0;
        tempTrapCountingArray[1] = 1;
        tempTrapCountingArray[2] = 2;
        tempTrapCountingArray[3] = 3;
        tempTrapCountingArray[4] = 4;
        tempTrapCountingArray[5] = 5;
        tempTrapCountingArray[6] = 6;
        tempTrapCountingArray[7] = 7;
        tempTrapCountingArray[8] = 8;
        tempTrapCountingArray[9] = 9;
        tempTrapCountingArray[10] = 0;
        tempTrapCountingArray[11] = 1;
        tempTrapCountingArray[12] = 2;
        tempTrapCountingArray[13] = 3;
        tempTrapCountingArray[14] = 4;
        tempTrapCountingArray[15] = 5;
        tempTrapCountingArray[16] = 6;
        tempTrapCountingArray[17] = 7;
        tempTrapCountingArray[18] = 8;
        tempTrapCountingArray[19] = 9;
        tempTrapCountingArray[20] = 0;
        tempTrapCountingArray[21] = 0;
        tempTrapCountingArray[22] = 1;
        tempTrapCountingArray[23] = 2;
        tempTrapCountingArray[24] = 3;
        tempTrapCountingArray[25] = 4;
        tempTrapCountingArray[26] = 5;
        tempTrapCountingArray[27] = 6;
        tempTrapCountingArray[28] = 7;
        tempTrapCountingArray[29] = 8;
        tempTrapCountingArray[30] = 9;
        tempTrapCountingArray[31] = 0;
        tempTrapCountingArray[32] = 1;
        tempTrapCountingArray[33] = 2;
        tempTrapCountingArray[34] = 3;
        tempTrapCountingArray[35] = 4;
        tempTrapCountingArray[36] = 5;
        tempTrapCountingArray[37] = 6;
        tempTrapCountingArray[38] = 7;
        tempTrapCountingArray[39] = 8;
        tempTrapCountingArray[40] = 9;
        tempTrapCountingArray[41] = 0;
        tempTrapCountingArray[42] = 0;
        tempTrapCountingArray[43] = 1;
        tempTrapCountingArray[44] = 2;
        tempTrapCountingArray[45] = 3;
        tempTrapCountingArray[46] = 4;
        tempTrapCountingArray[47] = 5;
        tempTrapCountingArray[48] = 6;
        tempTrapCountingArray[49] = 7;
        tempTrapCountingArray[50] = 8;
        tempTrapCountingArray[51] = 9;
        tempTrapCountingArray[52] = 0;
        tempTrapCountingArray[53] = 1;
        tempTrapCountingArray[54] = 2;
        tempTrapCountingArray[55] = 3;
        tempTrapCountingArray[56] = 4;
        tempTrapCountingArray[57] = 5;
        tempTrapCountingArray[58] = 6;
        tempTrapCountingArray[59] = 7;
        tempTrapCountingArray[60] = 8;
        tempTrapCountingArray[61] = 9;
        tempTrapCountingArray[62] = 0;
        tempTrapCountingArray[63] = 0;
        tempTrapCountingArray[64] = 1;
        tempTrapCountingArray[65] = 2;
        tempTrapCountingArray[66] = 3;
        tempTrapCountingArray[67] = 4;
        tempTrapCountingArray[68] = 5;
        tempTrapCountingArray[69] = 6;
        tempTrapCountingArray[70] = 7;
        tempTrapCountingArray[71] = 8;
        tempTrapCountingArray[72] = 9;
        tempTrapCountingArray[73] = 0;
        tempTrapCountingArray[74] = 1;
        tempTrapCountingArray[75] = 2;
        tempTrapCountingArray[76] = 3;
        tempTrapCountingArray[77] = 4;
        tempTrapCountingArray[78] = 5;
        tempTrapCountingArray[79] = 6;
        tempTrapCountingArray[80] = 7;
        tempTrapCountingArray[81] = 8;
        tempTrapCountingArray[82] = 9;
    }


    /**
     * Stores the activity, whose gameScreenCenter getCubeIndexPosition rotates around, and
     * allocates the scratch vectors that are reused every frame so the update loop does not
     * allocate. gameObjectList is reached from the static findGameObject, so it is a static field
     * and a second construction would replace the list every static caller sees; numberOfObjects
     * only presizes it.
     */
    public GameObjectSystem(MainActivity activity) {
        mainAct = activity;
        pathVector = new Vector2 (0f, 0f);
        touchPos = new Vector2 (0f, 0f);
        tempVect = new Vector2 (0f, 0f, 0);
        dirVect = new Vector2 (0f, 0f);
        newLoc = new Vector2 (0f, 0f);
        gameObjectList = new ArrayList<GameObject>(numberOfObjects);
    }


    /**
     * Converts grid coordinates to pixels about the centre of displayArea, one grid step being
     * gridSize pixels. For example, with centre (400, 300), gridSize 50 and point (-2, 1), the
     * object is placed at (300, 350); negative points land left of or above the centre.
     */
    public void setGridPlacement(GameObject newObject, int xPoint, int yPoint, Rect displayArea, int gridSize) {    // this places objects on screen according to grid position
        int screenX;
        int screenY;

        screenX = displayArea.centerX() + (gridSize) * xPoint;
        screenY = displayArea.centerY() + (gridSize) * yPoint;
        newObject.physics.position.x = screenX;
        newObject.physics.position.y = screenY;
    }


    /**
     * Draws in three passes over the list, so later passes paint over earlier ones: first every
     * live visible cube, then the overlay for cubes whose isSpecial is one of the listed kinds,
     * then the general draw for every live visible non-particle object, cubes included, so a cube
     * gets both drawCube and draw. Locking on UltraBox.gameObjectSystem, as updateAllObjects does,
     * keeps an update pass from changing objects during drawing.
     */
    public void drawAllObjects(float deltaTime) {
    // called from the game render loop

        synchronized (UltraBox.gameObjectSystem) {
            // The size is read once, so all three passes walk the same number of entries.
            int count = gameObjectList.size();
            if(count != 0) {
                for (int i = 0; i < count; i++) {
                    GameObject obj = gameObjectList.get(i);
                    if (obj != null && obj.gameObjectType == GameObjectType.CUBE && !obj.isDead && obj.isVisible)
                        obj.drawCube(obj);
                }
                // do another pass for special objects so they are drawn over the cubes
                for (int i = 0; i < count; i++) {
                    GameObject obj = gameObjectList.get(i);
                    if(obj != null && obj.gameObjectType == GameObjectType.CUBE &&
                                      (obj.isSpecial == UltraBox.SPECIAL_GYROHORZ || obj.isSpecial == UltraBox.SPECIAL_GYROVERT || obj.isSpecial == UltraBox.SPECIAL_KNOT ||
                                       obj.isSpecial == UltraBox.SPECIAL_FUZZ || obj.isSpecial == UltraBox.SPECIAL_BONUS || obj.isSpecial == UltraBox.SPECIAL_TRAP ||
                                       obj.isSpecial == UltraBox.SPECIAL_CENTER || obj.isSpecial == UltraBox.SPECIAL_BOMB) && !obj.isDead && obj.isVisible )
                        obj.drawSpecialObject(obj);
                }
                for (int i = 0; i < count; i++) {
                    GameObject obj = gameObjectList.get(i);
                    //  this makes sure we don't draw dead things or particles as these are drawn in special batches
                    if (obj != null && obj.gameObjectType != GameObjectType.PARTICLE && !obj.isDead && obj.isVisible)
                        obj.draw();
                }
            }
        }
    }


    /**
     * The third pass of drawAllObjects skips particles, so both methods must be called each frame
     * for every object to appear; particles are drawn here in list order under the same lock.
     */
    public void drawParticles(float deltaTime) {
        // draw all particles in a batch
        synchronized (UltraBox.gameObjectSystem) {
            int count = gameObjectList.size();
            if (count != 0) {
                for (int i = 0; i < count; i++) {
                    GameObject obj = gameObjectList.get(i);
                    if (obj != null && obj.gameObjectType == GameObjectType.PARTICLE && !obj.isDead && obj.isVisible)
                        obj.drawParticle(obj);
                }
            }
        }
    }


    /**
     * Orders gameObjectList by ascending sortValue, so drawing in list order puts lower values
     * underneath. Each position is compared with every later one and swapped whenever the later
     * value is smaller. Example: values [3, 1, 2] become [1, 3, 2] and then [1, 2, 3]. Equal
     * values can change order: [2a, 2b, 1] ends as [1, 2b, 2a]. The cost is quadratic in the list
     * size, which is why it runs only on request.
     */
    public void selectionSort() {
        // only runs when the performSelectionSort flag has been set
        int lowestSortValue;
        int comparisonValue;

        if (performSelectionSort) {
            if (gameObjectList.size() > 1) {
                for (int scanPositionCounter = 0; scanPositionCounter < gameObjectList.size() - 1; scanPositionCounter++) {
                    for (int scanningIndex = (scanPositionCounter + 1); scanningIndex < gameObjectList.size(); scanningIndex++) {

                        // compare list position with whats in rest of list
                        lowestSortValue = gameObjectList.get(scanPositionCounter).sortValue;
                        comparisonValue = gameObjectList.get(scanningIndex).sortValue;

                        if (lowestSortValue > comparisonValue) {
                            GameObject temp;
                            temp = gameObjectList.get(scanningIndex);
                            gameObjectList.set(scanningIndex, gameObjectList.get(scanPositionCounter));
                            gameObjectList.set(scanPositionCounter, temp);
                        }
                    }
                }
                // Cleared only inside the size check, so a request made while the list is short
                // stays pending.
                performSelectionSort = false;
            }
        }
    }


    /**
     * Runs one frame of object logic under the same lock the draw methods use. The order is fixed:
     * sort if requested, reset the per-frame flags and tallies, refresh the global values, count
     * down the pause timer, then update each object in list order. objectsAreProcessed stays false
     * for the whole pass and turns true only after the lock is released.
     */
    public void updateAllObjects(float deltaTime) {
         // called from the main game update loop

        synchronized (UltraBox.gameObjectSystem) {
            GameObjectType type;
            selectionSort();
            // The size is captured before the loop, so if the list grows during the pass, for
            // example when spinners or bullets are created, the new entries wait until the next
            // pass.
            int count = gameObjectList.size();

            // Each flag starts false and is raised by the cube updates when they find a cube
            // moving, bursting or scaling, so after the pass each one tells whether any cube did
            // so this frame.
            objectsAreMoving = false;
            objectsAreBursting = false;
            objectsAreScaling = false;
            objectsAreProcessed = false;
            objectsAreTouched = false;
            fuzzCounter = 0;
            trapCounter = 0;
            // Working tallies start from zero each pass, while the public copies keep the last
            // settled counts.
            Arrays.fill(tempColourCountingArray, 0);
            Arrays.fill(tempTrapCountingArray, 0);
            coloursOnTheBoard = 0;

            UltraBox.calcGlobalValues();

            // The pause timer drops by one per pass and stops at zero. If it is set to N, it
            // reaches zero on the N-th pass, and the first paused object met on that pass triggers
            // unpauseAllEnemy.
            if (objectPauseTimer != 0)
                objectPauseTimer--;

            for (int i = 0; i < count; i++) {
                GameObject obj = gameObjectList.get(i);
                type = obj.gameObjectType;
                // The text buffer is cleared for every entry, dead or alive, before anything else
                // is done with the object.
                obj.stringBuilder.delete(0, obj.stringBuilder.length());
                if (!obj.isDead) {

                    // A paused object skips processMovementTypes; the else-if is only the negation
                    // of the pause test. The paused object that triggers the unpause still skips
                    // movement this pass, while later entries move at once.
                    if (obj.isPaused) {
                        if (objectPauseTimer <= 0) {
                            unpauseAllEnemy();
                        }
                    } else if (!obj.isPaused) {
                        // movement is determined by the object's movementType
                        GameObjectMovement.processMovementTypes(obj);
                    }

                    // check to see if the objects have got to the end of their natural lives
                    if (!obj.isImmortal)
                        if (obj.age++ > obj.lifespan) obj.isDead = true;
                    // The lifespan test above compares age before it is incremented: with lifespan
                    // 50 and age starting at 0, the object is marked dead on the pass where it
                    // enters with age 51. Objects that leave the screen by more than
                    // dieSizeOffScreen are also marked dead here.
                    if (obj.canDieOffscreen)
                        if (obj.isObjectOffScreen(obj.dieSizeOffScreen)) obj.isDead = true;

                    // update the object according to its type
                    if (type == GameObjectType.CUBE) {
                        // The type update still runs on a pass where the object was just marked
                        // dead above; it is skipped only from the next pass on.
                        updateCube(obj);
                    } else if (type == GameObjectType.SPINNER) {
                        updateSpinner(obj);
                    } else if (type == GameObjectType.CHUNK) {
                        updateChunk(obj);
                    } else if (type == GameObjectType.PARTICLE) {
                        updateParticle(obj);
                    } else if (type == GameObjectType.PIXEL) {
                        updatePixel(obj);
                    } else if (type == GameObjectType.PHOTON) {
                        updatePhoton(obj);
                    } else if (type == GameObjectType.STAR) {
                        updateStar(obj);
                    } else if (type == GameObjectType.ROTOR) {
                        updateRotor(obj);
                    } else if (type == GameObjectType.BULLET) {
                        updateBullet(obj);
                    } else if (type == GameObjectType.POINTS) {
                        updatePoints(obj);
                    } else if (type == GameObjectType.DART) {
                        updateDart(obj);
                    } else if (type == GameObjectType.ARROW) {
                        updateArrow(obj);
                    } else if (type == GameObjectType.CROSS) {
                        updateCross(obj);
                    } else if (type == GameObjectType.TITLE) {
                        updateTitle(obj);
                    }


                    if (type != GameObjectType.TEXT && type != GameObjectType.LEVEL && type != GameObjectType.SCORE && type != GameObjectType.FILL && type != GameObjectType.TIMER && type != GameObjectType.FPS && type != GameObjectType.LOGO) {
                    }
                }
            }

            // objectsAreMoving covers falling, bouncing and shrinking cubes, so the public tallies
            // change only on a frame in which the board has come to rest. Counts from a
            // half-finished fall never reach readers.
            if (!objectsAreMoving) {
                System.arraycopy(tempColourCountingArray, 0, colourCountingArray, 0, tempColourCountingArray.length);
                System.arraycopy(tempTrapCountingArray, 0, trapCountingArray, 0, tempTrapCountingArray.length);
            }
        }
        // Set after the lock is released, so a reader holding the lock can still see it false for
        // a pass that has already finished.
        objectsAreProcessed = true;
    }


    private void updateChunk (GameObject thisObj) {
    }


    /**
     * Moves the spinner, shrinks its scale by 0.2 × deltaTime while it is above zero (the last
     * step can take it slightly below zero), and turns it by a spin speed that itself grows every
     * pass. On touching a cube, a block cube stops it with a larger blob effect. A cube already
     * bursting has its remaining delay cut to zero if the delay is longer than spinnerWait, and
     * the spinner passes through. Any other cube stops it with a smaller effect.
     */
    public void updateSpinner(GameObject thisObj) {
        thisObj.physics.update(MainActivity.deltaTime);

        if (thisObj.objectScale > 0)
            thisObj.objectScale -= 0.2f * MainActivity.deltaTime;
        thisObj.objectAngle += thisObj.spinSpeed;
        thisObj.spinSpeed += 0.8f * MainActivity.deltaTime;

        // Truncated to an int: a deltaMultiplier of 1.5 gives 7, and 2 gives 10. A bursting cube
        // with burstDelay 30 is then set to 0 and pops at once, while one with delay 8 keeps it.
        int spinnerWait = (int) (5 * MainActivity.deltaMultiplier);

        GameObject collisionObj = thisObj.checkCollisionBetweenCubeObjects(GameObjectType.CUBE);
        if (collisionObj != null) {
            if (collisionObj.isSpecial == UltraBox.SPECIAL_BLOCK) {
                thisObj.isDead = true;
                createBlobPFX(thisObj.physics.position, thisObj.objectColourIndex, 16, 50);
                Assets.click.play(0.5f);
            }
            else if (collisionObj.isBurst) {
                if (collisionObj.burstDelay > spinnerWait) {
                    collisionObj.isBurst = true;
                    collisionObj.burstDelay = 0;    // the delay is different for items hit by spinner
                }

            } else {
                thisObj.isDead = true;
                createBlobPFX(thisObj.physics.position, thisObj.objectColourIndex, 10, 25);
                Assets.click.play(0.5f);
            }
        }
    }


    private void updateTitle(GameObject thisObj) {
        thisObj.fadeControlOld();
    }


    /**
     * Drifts, grows with EXPO easing at speed 5.2 and fades; once scaling reports scalePointDir 2,
     * fadePointDir is forced to 0 on every later pass.
     */
    private void updatePoints(GameObject thisObj) {
        thisObj.physics.update(MainActivity.deltaTime);
        thisObj.scaleControl(TweenType.EXPO, 5.2f);
        thisObj.fadeControlOld();

        if (thisObj.scalePointDir == 2)
            thisObj.fadePointDir = 0;
    }


    /**
     * Only moves; a bullet ends through the lifespan and off-screen checks in updateAllObjects.
     */
    public void updateBullet(GameObject thisObj) {
        thisObj.physics.update(MainActivity.deltaTime);
    }


    /**
     * Frozen unless the game is in PLAY status with gameplayPause at zero; only then does it move,
     * fade and drive the tutorial with this arrow.
     */
    public void updateArrow(GameObject thisObj) {
        if (GameControl.gameStatus == GameControl.GameStatus.PLAY) {
            if (GameControl.gameplayPause == 0) {
                thisObj.physics.update(MainActivity.deltaTime);
                thisObj.fadeControlOld();
                Tutorial.updateTutorial(thisObj);
            }
        }
    }


    public void updateStar(GameObject thisObj) {
    }


    /**
     * Does nothing while gameplayPause is non-zero. Otherwise it counts down the fire delay,
     * bounces off the bounding zone and off the half game area, nudges slow rubber bouncers,
     * moves, turns to face the last touch, and fires four bullets when a touch lands on it or when
     * collideAllTargets has set fireBullet.
     */
    public void updateCross(GameObject thisObj) {
        if (GameControl.gameplayPause == 0) {
            boolean bounced = false;

            // Post-decrement with a clamp: from 50 the delay reaches 0 after 50 passes and then
            // stays at 0 rather than going negative.
            if (thisObj.fireDelay-- <= 0)
                thisObj.fireDelay = 0;

            // The bounce results are combined with |=, so a bounce from either check counts.
            if (thisObj.canBounce)
                bounced |= thisObj.physics.bouncePos(thisObj.boundingZone);
            if (thisObj.canSubBounce)
                bounced |= thisObj.physics.bounceSubPos(GameData.halfGameArea, thisObj.collisionZone);

            // A rubber bouncer that rebounds at a speed under 80 gets 3 added to its y velocity.
            if (bounced) {
                if (thisObj.rubberBounce) {
                    if (thisObj.physics.velocity.len() < 80f)
                        thisObj.physics.velocity.y += 3f;
                }
            }

            if (!thisObj.isPaused)
                thisObj.physics.update(MainActivity.deltaTime);
            thisObj.updateCollisionZone();
            thisObj.physics.setAngleToPoint(MainActivity.savedTouchPos.x, MainActivity.savedTouchPos.y);

            if (MainActivity.touchIsOn) {
                if (thisObj.fireDelay == 0) {
                    // Combined radius 10 means the touch must be closer than 10 pixels.
                    // isCollision reports a hit as the non-zero squared distance, so a touch
                    // exactly on the centre (distance 0) reads the same as a miss.
                    if (isCollision(thisObj.physics.position, 5f, MainActivity.savedTouchPos, 5f) != 0f) {
                        thisObj.contact = true;
                        thisObj.fireBullet = true;
                        // Re-arms the delay, so a held touch fires at most once every 50 passes.
                        thisObj.fireDelay = 50;
                    }
                }
            }

            // fireBullet can be set by a collision as well as a touch, and this block does not
            // check fireDelay, so collisions fire regardless of the delay. Bullets go at the
            // heading, at plus and minus 90 degrees and at 180 degrees, each with a random mass in
            // [0, 1).
            if (thisObj.fireBullet) {
                GameObject bullet;

                bullet = createNewBulletObject(thisObj.physics.position.x, thisObj.physics.position.y, thisObj.physics.angleInDegrees);
                bullet.physics.mass = (float) Math.random();
                bullet = createNewBulletObject(thisObj.physics.position.x, thisObj.physics.position.y, thisObj.physics.angleInDegrees + 90f);
                bullet.physics.mass = (float) Math.random();
                bullet = createNewBulletObject(thisObj.physics.position.x, thisObj.physics.position.y, thisObj.physics.angleInDegrees - 90f);
                bullet.physics.mass = (float) Math.random();
                bullet = createNewBulletObject(thisObj.physics.position.x, thisObj.physics.position.y, thisObj.physics.angleInDegrees + 180f);
                bullet.physics.mass = (float) Math.random();
                thisObj.fireBullet = false;
            }
        }
    }


    /**
     * Bounces or mirrors against the bounding zone before moving, then refreshes the collision
     * zone and bounces inside subZone, so the sub-zone test uses the position just reached. The
     * display angle then turns 2 degrees per pass, one way when orbitDir is 0 and the other way
     * otherwise.
     */
    public void updateRotor(GameObject thisObj) {

        if (thisObj.canBounce)
            thisObj.physics.bouncePos(thisObj.boundingZone);
        if (thisObj.canMirror)
            GameObjectMovement.mirrorPos(thisObj, thisObj.boundingZone, 20);

        if (!thisObj.isPaused)
            thisObj.physics.update(MainActivity.deltaTime);

        if (thisObj.canSubBounce) {
            thisObj.updateCollisionZone();
            thisObj.physics.bounceSubPos(thisObj.subZone, thisObj.collisionZone);
        }

        if (thisObj.orbitDir == 0) {
            thisObj.objectAngle += 2f;
            // The remainder keeps the angle within one turn but keeps its sign: counting down from
            // 0 gives -2, -4 and so on down to -358, and then -360 % 360 gives 0 again.
            thisObj.objectAngle %= 360f;
        } else {
            thisObj.objectAngle -= 2f;
            thisObj.objectAngle %= 360f;
        }

        if (thisObj.physics.velocity.len() == 0) {    // this detects when we need to give it a kickstart
            float kickStart = thisObj.orbitSpeed * 5f;
        }

        if (GameControl.gameStatus == GameControl.GameStatus.PLAY) {
        }
    }


    /**
     * While respawnDelay is non-zero it only counts down, one per pass, and the photon neither
     * fades nor moves here (processMovementTypes has still run for it). After that it fades,
     * bounces or mirrors, moves, and places three orbit balls around its position.
     */
    public void updatePhoton(GameObject thisObj) {
        if(thisObj.respawnDelay != 0) {
            thisObj.respawnDelay--;
        }
        else {
            thisObj.fadeControlOld();

            if (thisObj.canBounce)
                thisObj.physics.bouncePos(thisObj.boundingZone);
            if (thisObj.canMirror)
                GameObjectMovement.mirrorPos(thisObj, thisObj.boundingZone, 20);

            if (!thisObj.isPaused)
                thisObj.physics.update(MainActivity.deltaTime);

            // With gravityPointDir 4, the ring angle in degrees is the speed times 24, so it
            // follows speed rather than time: a speed of 5 puts the first ball at 120 degrees. The
            // other balls sit 2.09 and 4.18 radians further round, which is about 120 and 240
            // degrees.
            if (thisObj.gravityPointDir == 4) {
                orbitBallx1 = (float)(globalObjectRadius * Math.cos(Math.toRadians(thisObj.physics.velocity.len() * 24f)));
                orbitBally1 = (float)(globalObjectRadius * Math.sin(Math.toRadians(thisObj.physics.velocity.len() * 24f)));
                orbitBallx2 = (float)(globalObjectRadius * Math.cos(Math.toRadians(thisObj.physics.velocity.len() * 24f) + 2.09f));
                orbitBally2 = (float)(globalObjectRadius * Math.sin(Math.toRadians(thisObj.physics.velocity.len() * 24f) + 2.09f));
                orbitBallx3 = (float)(globalObjectRadius * Math.cos(Math.toRadians(thisObj.physics.velocity.len() * 24f) + 4.18f));
                orbitBally3 = (float)(globalObjectRadius * Math.sin(Math.toRadians(thisObj.physics.velocity.len() * 24f) + 4.18f));
            }

            // With THRUST, the balls are placed from the heading, the others at about 140 and 219
            // degrees behind it. The orbitBall offsets are shared fields, so a photon matching
            // neither case reuses the offsets last computed for another photon.
            if (thisObj.moveType == MovementType.THRUST) {
                double angleInRadians = thisObj.physics.angleInDegrees * Vector2.TO_RADIANS;
                orbitBallx1 = (float)(globalObjectRadius * Math.cos(angleInRadians));
                orbitBally1 = (float)(globalObjectRadius * Math.sin(angleInRadians));
                orbitBallx2 = (float)(globalObjectRadius * Math.cos(angleInRadians + 2.44f));
                orbitBally2 = (float)(globalObjectRadius * Math.sin(angleInRadians + 2.44f));
                orbitBallx3 = (float)(globalObjectRadius * Math.cos(angleInRadians + 3.83f));
                orbitBally3 = (float)(globalObjectRadius * Math.sin(angleInRadians + 3.83f));
            }

            thisObj.ballx1 = thisObj.physics.position.x + orbitBallx1;
            thisObj.bally1 = thisObj.physics.position.y + orbitBally1;
            thisObj.ballx2 = thisObj.physics.position.x + orbitBallx2;
            thisObj.bally2 = thisObj.physics.position.y + orbitBally2;
            thisObj.ballx3 = thisObj.physics.position.x + orbitBallx3;
            thisObj.bally3 = thisObj.physics.position.y + orbitBally3;
        }
    }


    /**
     * The post-decrement delays the start: with burstDelay 3 the particle waits four passes (3, 2,
     * 1, 0) and first moves on the fifth, and the counter keeps going down every pass after that.
     * Once it is moving, it turns 4 degrees per pass and scales at a rate set by particleType
     * (types 2 to 5; others do not scale here) until scalePointDir reaches 2.
     */
    public void updateParticle(GameObject thisObj) {
        if (thisObj.burstDelay-- < 0) {
            thisObj.physics.update(MainActivity.deltaTime);

            thisObj.objectAngle += 4f;
            thisObj.objectAngle %= 360f;

            if (thisObj.scalePointDir != 2) {
                if (thisObj.particleType == 2)
                    thisObj.scaleControl(thisObj.scaleType, 0.8f);
                if (thisObj.particleType == 3)
                    thisObj.scaleControl(thisObj.scaleType, 2f);
                if (thisObj.particleType == 4)
                    thisObj.scaleControl(thisObj.scaleType, 2.8f);
                // Type 5 dies when its scaling finishes and returns before the fade, so it never
                // fades while it is still scaling.
                if (thisObj.particleType == 5) {
                    thisObj.scaleControl(thisObj.scaleType, 1.8f);
                    if (thisObj.scalePointDir == 2)
                        thisObj.isDead = true;
                    return;
                }
            }

            // Fading stops once fadePointDir reaches 2.
            if (thisObj.fadePointDir != 2)
                thisObj.fadeControlOld();
        }

    }


    public void updatePixel(GameObject thisObj) {
        thisObj.physics.update(MainActivity.deltaTime);
    }



    /**
     * Ties a cube object to its cell in BoxBuild.cubeArray. The display angle is copied from the
     * box first, even when a guard returns early. The early returns skip cubes whose indices lie
     * past getCubeBlockCount(), so valid indices run from 0 to that count inclusive. They also
     * skip cubes whose cell holds 99. A cube whose cell has become 0 is marked dead. After that
     * the cube is snapped to its cell, its trap countdown is run, and the bounce, fall, burst and
     * slide steps are taken before it is counted.
     */
    public void updateCube(GameObject thisObj) {

        thisObj.objectAngle = UltraBox.angleInDegrees;

        if (BoxBuild.cubeArray == null)
            return;
        if (thisObj.cubeArrayIndexX > BoxBuild.getCubeBlockCount()) {
            return;
        }
        if (thisObj.cubeArrayIndexY > BoxBuild.getCubeBlockCount()) {
            return;
        }
        if (thisObj.cubeArrayIndexZ > BoxBuild.getCubeBlockCount()) {
            return;
        }
        if (BoxBuild.cubeArray[thisObj.cubeArrayIndexX][thisObj.cubeArrayIndexY][thisObj.cubeArrayIndexZ] == 99) {
            return;
        }

        // A zero cell means the cube was removed from the board. Its indices are parked at 999 so
        // the range guards above return at once for it from then on.
        if (BoxBuild.cubeArray[thisObj.cubeArrayIndexX][thisObj.cubeArrayIndexY][thisObj.cubeArrayIndexZ] == 0) {
            thisObj.isDead = true;
            thisObj.cubeArrayIndexX = 999;
            thisObj.cubeArrayIndexY = 999;
            thisObj.cubeArrayIndexZ = 999;
            return;
        }


        // A cube not falling is snapped to its cell's screen position every pass, so a rotation of
        // the box carries it along.
        if (!thisObj.isFalling) {
            thisObj.physics.position.set(getCubeIndexPosition(thisObj.cubeArrayIndexX, thisObj.cubeArrayIndexY, thisObj.cubeArrayIndexZ));
        }

        // a trap cube reverts to its second colour when its burstDelay runs out
        if (thisObj.isSpecial == UltraBox.SPECIAL_TRAP) {
            // burstDelay 3 turns the trap into a plain cube on the third pass. A trap whose delay
            // is already 0 stays a trap and is counted in trapCounter.
            if (thisObj.burstDelay != 0) {
                thisObj.burstDelay--;
                if (thisObj.burstDelay == 0) {
                    thisObj.isSpecial = 0;
                    thisObj.setColourIndex(thisObj.subObjectColourIndex);
                    // The cell is rewritten so that board scans see the new colour as well as the
                    // object.
                    BoxBuild.cubeArray[thisObj.cubeArrayIndexX][thisObj.cubeArrayIndexY][thisObj.cubeArrayIndexZ] = (byte)thisObj.subObjectColourIndex;
                }
            }
        }

        // Block and centre cubes skip everything below, including the tallies, so they never
        // appear in the colour counts.
        if (thisObj.isSpecial != UltraBox.SPECIAL_BLOCK && thisObj.isSpecial != UltraBox.SPECIAL_CENTER) {
            // A bouncing cube only bounces this pass: no falling, bursting, sliding or counting.
            // It also sets objectsAreMoving, so the incomplete tally from this pass is never
            // copied out.
            if (thisObj.isBouncing) {
                bouncingCube(thisObj);
                objectsAreMoving = true;
            } else {
                if (!thisObj.isScaling)
                    thisObj.scaleControlOld();

                // A cube that is scaling counts as moving, which holds the tallies until it
                // finishes.
                if (thisObj.scalePointDir == 1) {
                    objectsAreScaling = true;
                    objectsAreMoving = true;
                }

                // while a rotation is in progress the objects are only placed at their array positions
                if (BoxBuild.transitionStatus == BoxBuild.BOX_FINISH) {
                    // check to see if it needs to fall to the bottom - this is called for every block in the array
                    testToMakeCubeFall(thisObj);
                    // if were falling then we need to use these stats to manage it
                    processFallingCube(thisObj);
                } else
                    thisObj.physics.position.set(getCubeIndexPosition(thisObj.cubeArrayIndexX, thisObj.cubeArrayIndexY, thisObj.cubeArrayIndexZ));

                // No cube bursts while either firstAutoMatched flag is set; its burst waits for a
                // later pass.
                if (!GameControl.firstAutoMatchedThree && !GameControl.firstAutoMatchedSix) {
                    processBurstingObject(thisObj);
                }

                // Sliding and selection run only once the box transition has finished, the same
                // condition the fall test uses.
                if (BoxBuild.transitionStatus == BoxBuild.BOX_FINISH) {
                    processSlidingObject(thisObj);
                    CubeSwapping.testCubeSelection(thisObj);
                }

                if (UltraBox.isCubeRotating)
                    thisObj.madeSpecialTag = false;    // stops the block from being tagged for special while its going round

                // The match flags are cleared after burst processing on every pass, so they must
                // be set again before the next pass to take effect.
                thisObj.isMatchedVert = false;
                thisObj.isMatchedHorz = false;
                // Cubes age twice per pass, once here and once in the lifespan test in
                // updateAllObjects, unless they are immortal.
                thisObj.age++;
                // The tally has 84 slots, so colour indices must stay below 84.
                tempColourCountingArray[thisObj.objectColourIndex]++;

                // A trap cube adds to the colour tally for both its own colour and its sub colour.
                // It enters the trap tally only once its countdown has reached zero.
                if (thisObj.isSpecial == UltraBox.SPECIAL_TRAP) {
                    tempColourCountingArray[thisObj.subObjectColourIndex]++;
                    if (thisObj.burstDelay == 0) {
                        tempTrapCountingArray[thisObj.subObjectColourIndex]++;
                        trapCounter++;
                    }
                }

                if (thisObj.isSpecial == UltraBox.SPECIAL_FUZZ) {
                    fuzzCounter++;
                }
            }
        }
    }


    /**
     * Animates the selection highlight. While the selected cube is not bursting, isSelectedCounter
     * rises by 2 per pass while it is at 10 or below, so from 0 it goes 2, 4, ... 12 and stops. It
     * falls by 1 per pass, down to 0, during a backward swap or once the cube is no longer
     * selected. Both the selected cube and its swap partner are slid while a swap is in progress.
     */
    private void processSlidingObject(GameObject thisObj) {

        if (thisObj == CubeSwapping.selectedObject) {
            if (!thisObj.isBurst) {
                if (CubeSwapping.swapInProgress) {
                    CubeSwapping.slideSwappingObject(thisObj);
                    if (CubeSwapping.swapForwards) {
                        if (thisObj.isSelectedCounter <= 10)
                            thisObj.isSelectedCounter+=2;
                    } else {
                        if (thisObj.isSelectedCounter != 0)
                            thisObj.isSelectedCounter--;
                    }
                } else {
                    if (thisObj.isSelectedCounter <= 10)
                        thisObj.isSelectedCounter+=2;
                }
            }
        } else {
            if (thisObj.isSelectedCounter != 0)
                thisObj.isSelectedCounter--;
        }

        if (thisObj == CubeSwapping.swapObject)
            CubeSwapping.slideSwappingObject(thisObj);
    }


    /**
     * For a cube marked as bursting: plain, trap and bonus cubes first wait out burstDelay one
     * pass at a time, then shrink through processScalingObject, or die at once if they are not
     * scaling. The pop effect plays once per cube, when the shrink index drops under 85 while the
     * cube faces the front and the box is not rotating. Gyro cubes fire their two spinners once
     * and then shrink; other specials shrink or die with no delay.
     */
    private void processBurstingObject(GameObject thisObj) {
        if (thisObj.isBurst) {
            objectsAreBursting = true;

            if (thisObj.isSpecial == 0 || thisObj.isSpecial == UltraBox.SPECIAL_TRAP || thisObj.isSpecial == UltraBox.SPECIAL_BONUS) {
                // The decrement stops at 0, and the <= test still lets a delay that is already
                // negative proceed.
                if (thisObj.burstDelay != 0)
                    thisObj.burstDelay--;
                if (thisObj.burstDelay <= 0) {
                    if (thisObj.isScaling) {
                        processScalingObject(thisObj);
                        // pop effect once the cube has shrunk enough, only when it is visible at the front
                        if (thisObj.scalePointIndexCurrent < 85f && !UltraBox.isCubeRotating && BoxOrientation.isCubeObjectAtFront(thisObj) && thisObj.popPFX && !thisObj.popDone) {
                            CubePop.popPFX(thisObj);
                            thisObj.popDone = true;
                        }
                    } else
                        killCube(thisObj);
                }

            } else {
                if (thisObj.isSpecial == UltraBox.SPECIAL_GYROHORZ) {
                    if (!thisObj.firedOffSpinner)
                        fireSpinnerHorz(thisObj);
                    if (thisObj.isScaling)
                        processScalingObject(thisObj);
                } else if (thisObj.isSpecial == UltraBox.SPECIAL_GYROVERT) {
                    if (!thisObj.firedOffSpinner)
                        fireSpinnerVert(thisObj);
                    if (thisObj.isScaling)
                        processScalingObject(thisObj);
                } else if (thisObj.isScaling)
                    processScalingObject(thisObj);
                else
                    killCube(thisObj);
            }
        }
    }


    /**
     * Launches two spinners from the cube moving along x at +10 and -10, each at 0.3 of the cube
     * scale. firedOffSpinner ensures this happens only once per cube. The sound depends on whether
     * collisionObj is set.
     */
    private void fireSpinnerVert(GameObject thisObj) {
        if (!thisObj.firedOffSpinner) {
            tempObj = fireOffSpinner(thisObj);
            tempObj.physics.velocity.x = 10f;
            tempObj.objectScale = BoxBuild.ultraBoxCubeScale * 0.3f;
            tempObj = fireOffSpinner(thisObj);
            tempObj.objectScale = BoxBuild.ultraBoxCubeScale * 0.3f;
            tempObj.physics.velocity.x = -10f;
            thisObj.firedOffSpinner = true;
            if (thisObj.collisionObj == null)
                Assets.beatspin.play(1f);
            else
                Assets.electroslide.play(0.4f);
        }
    }


    /**
     * Same as fireSpinnerVert, but the two spinners move along y at +10 and -10.
     */
    private void fireSpinnerHorz(GameObject thisObj) {
        if (!thisObj.firedOffSpinner) {
            tempObj = fireOffSpinner(thisObj);
            tempObj.physics.velocity.y = 10f;
            tempObj.objectScale = BoxBuild.ultraBoxCubeScale * 0.3f;
            tempObj = fireOffSpinner(thisObj);
            tempObj.physics.velocity.y = -10f;
            tempObj.objectScale = BoxBuild.ultraBoxCubeScale * 0.3f;
            thisObj.firedOffSpinner = true;
            if (thisObj.collisionObj == null)
                Assets.beatspin.play(1f);
            else
                Assets.electroslide.play(0.4f);
        }
    }


    /**
     * Creates a SPINNER through the shared UltraBox.gameObjectSystem at the cube's position and
     * copies its angle, colour index and doubleSpecial. The local tempObj hides the field of the
     * same name.
     */
    private GameObject fireOffSpinner(GameObject thisObj) {
        GameObject tempObj;

        tempObj = UltraBox.gameObjectSystem.createNewObject(thisObj.physics.position.x, thisObj.physics.position.y, GameObjectSystem.GameObjectType.SPINNER);
        tempObj.physics.position.set(thisObj.physics.position);
        tempObj.objectAngle = thisObj.objectAngle;
        tempObj.objectColourIndex = thisObj.objectColourIndex;
        tempObj.doubleSpecial = thisObj.doubleSpecial;

        return tempObj;
    }


    /**
     * The isDead guard makes the pop effect and the cell clear happen only once. Zeroing the cell
     * lets cubes above find the gap and fall on later passes.
     */
    private void killCube(GameObject thisObj) {
        if (!thisObj.isDead) {
            CubePop.poppedCube(thisObj);
            thisObj.isDead = true;
            BoxBuild.cubeArray[thisObj.cubeArrayIndexX][thisObj.cubeArrayIndexY][thisObj.cubeArrayIndexZ] = 0;
        }
    }


    /**
     * Starts a fall when the cell one step in the current down direction is empty. The
     * isCubeAtBottom test keeps that lookup inside the array. The down step is stored on the
     * object, so the fall keeps its direction even if the box orientation changes mid-fall, and
     * the velocity is zeroed so the fall starts from rest.
     */
    private void testToMakeCubeFall(GameObject thisObj) {
        // this is called for every block on the board, only resume gravity if
        // were not rotating or bursting
        if (!UltraBox.debugNoFalling) {
            if (thisObj.isSpecial != UltraBox.SPECIAL_TRAP) {    // don't let trap items fall
                if (!thisObj.isFalling) {
                    if (!UltraBox.isCubeRotating) {
                        if (!thisObj.isBurst) {
                            if (!BoxOrientation.isCubeAtBottom(thisObj.cubeArrayIndexX, thisObj.cubeArrayIndexY, thisObj.cubeArrayIndexZ)) {
                                if (BoxBuild.cubeArray[thisObj.cubeArrayIndexX + BoxOrientation.axisForDownIsX][thisObj.cubeArrayIndexY + BoxOrientation.axisForDownIsY][thisObj.cubeArrayIndexZ + BoxOrientation.axisForDownIsZ] == 0) {
                                    thisObj.isFalling = true;
                                    objectsAreMoving = true;
                                    thisObj.arrayIndexForXDown = BoxOrientation.axisForDownIsX;
                                    thisObj.arrayIndexForYDown = BoxOrientation.axisForDownIsY;
                                    thisObj.arrayIndexForZDown = BoxOrientation.axisForDownIsZ;
                                    thisObj.physics.velocity.set(0f, 0f);
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Moves a falling cube by its physics. If the cell below has been filled meanwhile, the cube
     * settles in place without a bounce. Otherwise, once the next cell's screen y compares >= the
     * cube's y, the cube moves into that cell, at most one cell per pass. It then stops with a
     * bounce at the bottom, at the array edge or above an occupied cell; otherwise it writes its
     * colour into the new cell and keeps falling.
     */
    private void processFallingCube(GameObject thisObj) {
        if (thisObj.isFalling) {
            thisObj.physics.update(MainActivity.deltaTime);
            // if the cell below is already occupied, settle the cube where it is
            if (BoxBuild.cubeArray[thisObj.cubeArrayIndexX + thisObj.arrayIndexForXDown][thisObj.cubeArrayIndexY + thisObj.arrayIndexForYDown][thisObj.cubeArrayIndexZ + thisObj.arrayIndexForZDown] != 0) {
                thisObj.isFalling = false;
                BoxBuild.cubeArray[thisObj.cubeArrayIndexX][thisObj.cubeArrayIndexY][thisObj.cubeArrayIndexZ] = (byte) thisObj.objectColourIndex;
                thisObj.physics.velocity.set(0f, 0f);
                thisObj.physics.position.set(getCubeIndexPosition(thisObj.cubeArrayIndexX, thisObj.cubeArrayIndexY, thisObj.cubeArrayIndexZ));
            } else {
                objectsAreMoving = true;
                // getCubeIndexPosition returns the tempVect field itself, so each call overwrites
                // the previous result; it has to be read before the next call.
                tempVect = getCubeIndexPosition(thisObj.cubeArrayIndexX + thisObj.arrayIndexForXDown, thisObj.cubeArrayIndexY + thisObj.arrayIndexForYDown, thisObj.cubeArrayIndexZ + thisObj.arrayIndexForZDown);
                if (tempVect.y >= thisObj.physics.position.y) {
                    BoxBuild.cubeArray[thisObj.cubeArrayIndexX][thisObj.cubeArrayIndexY][thisObj.cubeArrayIndexZ] = 0;
                    thisObj.cubeArrayIndexX += thisObj.arrayIndexForXDown;
                    thisObj.cubeArrayIndexY += thisObj.arrayIndexForYDown;
                    thisObj.cubeArrayIndexZ += thisObj.arrayIndexForZDown;

                    // Flattened index with sides of count + 1: with getCubeBlockCount() 5 the
                    // sides are 6, so cell (2, 3, 1) gives 2 + 3×6 + 1×36 = 56.
                    thisObj.cubeArrayIndexTotal = thisObj.cubeArrayIndexX + (thisObj.cubeArrayIndexY * (BoxBuild.getCubeBlockCount() + 1)) + (thisObj.cubeArrayIndexZ * ((BoxBuild.getCubeBlockCount() + 1) * (BoxBuild.getCubeBlockCount() + 1)));

                    if (BoxOrientation.isCubeAtBottom(thisObj.cubeArrayIndexX, thisObj.cubeArrayIndexY, thisObj.cubeArrayIndexZ)) {
                        stopFallingCube(thisObj);

                    } else if (CubeScanning.isCubeOutOfBounds(thisObj.cubeArrayIndexX + thisObj.arrayIndexForXDown, thisObj.cubeArrayIndexY + thisObj.arrayIndexForYDown, thisObj.cubeArrayIndexZ + thisObj.arrayIndexForZDown)) {
                        stopFallingCube(thisObj);

                    } else if (BoxBuild.cubeArray[thisObj.cubeArrayIndexX + thisObj.arrayIndexForXDown][thisObj.cubeArrayIndexY + thisObj.arrayIndexForYDown][thisObj.cubeArrayIndexZ + thisObj.arrayIndexForZDown] != 0) {
                        stopFallingCube(thisObj);

                    } else
                        BoxBuild.cubeArray[thisObj.cubeArrayIndexX][thisObj.cubeArrayIndexY][thisObj.cubeArrayIndexZ] = (byte) thisObj.objectColourIndex;
                }
            }
        }
    }


    /**
     * Ends a fall with a rebound: the velocity is reversed and halved, the cube is snapped to its
     * cell, and the colour is written back into the cell. The bounce sound is played only for
     * cubes at the front, at pitch 0.33, 0.43 or 0.53, since nextInt(3) gives 0 to 2.
     */
    private void stopFallingCube(GameObject thisObj) {
        thisObj.isFalling = false;
        thisObj.isBouncing = true;
        float velocityDecay = 0.5f;
        thisObj.physics.flipVelocity();
        thisObj.physics.velocity.mul(velocityDecay);
        thisObj.physics.position.set(getCubeIndexPosition(thisObj.cubeArrayIndexX, thisObj.cubeArrayIndexY, thisObj.cubeArrayIndexZ));
        BoxBuild.cubeArray[thisObj.cubeArrayIndexX][thisObj.cubeArrayIndexY][thisObj.cubeArrayIndexZ] = (byte) thisObj.objectColourIndex;

        // if were looking at this point then do a little noise to match the bounce
        if (BoxOrientation.isCubeAtFront(thisObj.cubeArrayIndexX, thisObj.cubeArrayIndexY, thisObj.cubeArrayIndexZ))
            Assets.drumdrop.playPitch(0.33f + MainActivity.rand.nextInt(3) * 0.1f, 0.33f);
    }


    /**
     * Halves the velocity every pass before moving, so a rebound of 8 moves by 4, then 2, then 1.
     * The bounce ends once the cell's screen y is greater than the cube's y; then the cube is
     * snapped back and stopped.
     */
    private void bouncingCube(GameObject thisObj) {
        float velocityDecay = 0.5f;
        thisObj.physics.velocity.mul(velocityDecay);
        thisObj.physics.update(MainActivity.deltaTime);

        tempVect = getCubeIndexPosition(thisObj.cubeArrayIndexX, thisObj.cubeArrayIndexY, thisObj.cubeArrayIndexZ);
        if (tempVect.y > thisObj.physics.position.y) {
            thisObj.isBouncing = false;
            thisObj.physics.position.set(getCubeIndexPosition(thisObj.cubeArrayIndexX, thisObj.cubeArrayIndexY, thisObj.cubeArrayIndexZ));
            thisObj.physics.velocity.set(0f, 0f);
        }
    }


    /**
     * Turns cell indices into a screen position: start corner plus index × spacing on each axis,
     * then rotated about the game screen centre. With tweenExplode on, a spacing of 40 and a
     * tweenBounceValue of 25 give 40 × 1.25 = 50. The start corner is recomputed from the spacing
     * on every call.
     */
    private Vector2 getCubeIndexPosition(float cubeArrayX, float cubeArrayY, float cubeArrayZ) {
        // input is cube arrayIndex numbers, outputs real world position
        float boxCubeSpacing = BoxBuild.ultraBoxCubeSpacing;
        if (tweenExplode)
            boxCubeSpacing *= 1f + UltraBox.tweenBounceValue * 0.01f;

        BoxBuild.setBoxFirstCubeStartPos(boxCubeSpacing);

        tempVect.set(BoxBuild.ultraBoxStartX, BoxBuild.ultraBoxStartY, BoxBuild.ultraBoxStartZ);
        tempVect.add(cubeArrayX * boxCubeSpacing, cubeArrayY * boxCubeSpacing, cubeArrayZ * boxCubeSpacing);
        RotationMatrix.transformpoint(tempVect, mainAct.gameScreenCenter);

        return tempVect;
    }


    /**
     * Bombs shrink at speed 10 and all other cubes at speed 4, with SINE easing. The cube is
     * killed once scalePointIndexCurrent reaches 0 or below. objectsAreScaling is raised on every
     * call, so the tallies wait until the shrink is finished.
     */
    private void processScalingObject(GameObject thisObj) {     // this shrinks the object and kills it when fully shrunk
        thisObj.isMatchedVert = false;
        thisObj.isMatchedHorz = false;

        if (thisObj.isSpecial == UltraBox.SPECIAL_BOMB)
            thisObj.scaleControl(TweenType.SINE, 10f);
        else
            thisObj.scaleControl(TweenType.SINE, 4f);

        objectsAreScaling = true;

        if (thisObj.scalePointIndexCurrent <= 0f)
            killCube(thisObj);
    }



    /**
     * Turns to face its direction of travel, bounces inside the game area and moves. On any pass
     * where getRandomNumber(0, 100) returns below 5, it fires four bullets a quarter turn apart
     * and plays a sound.
     */
    public void updateDart(GameObject thisObj) {
        if(thisObj.gameObjectType == GameObjectType.DART) {
            thisObj.physics.setAngleToCurrent();
            thisObj.physics.bouncePos(GameData.gameAreaRect);
            thisObj.physics.update(MainActivity.deltaTime);

            if(MainActivity.getRandomNumber(0, 100) < 5) {
                GameObject bullet;
                bullet = createNewBulletObject(thisObj.physics.position.x, thisObj.physics.position.y, thisObj.physics.angleInDegrees);
                bullet = createNewBulletObject(thisObj.physics.position.x, thisObj.physics.position.y, thisObj.physics.angleInDegrees + 90f);
                bullet = createNewBulletObject(thisObj.physics.position.x, thisObj.physics.position.y, thisObj.physics.angleInDegrees - 90f);
                bullet = createNewBulletObject(thisObj.physics.position.x, thisObj.physics.position.y, thisObj.physics.angleInDegrees + 180f);
                Assets.smallScore.play(1f);
            }
        }
    }


   /**
    * Returns the squared distance when the circles overlap and 0 otherwise. Touching is not a hit:
    * centres (0,0) and (6,8) with radii 5 give 100 against 100, so 0 is returned; (0,0) and (3,4)
    * give 25. Centres that coincide also return 0.
    */
   public static float isCollision(Vector2 p1, float p1Radius, Vector2 p2, float p2Radius)
   {
       float sumRadiusSqrd = (p1Radius + p2Radius) * (p1Radius + p2Radius);
       float dX = p1.x - p2.x;
       float dY = p1.y - p2.y;
       // distance squared
       float distSqrd = (dX * dX) + (dY * dY);

       if (sumRadiusSqrd > distSqrd) {
           return distSqrd;
       }
       else
           return 0f;       // no collision
   }


    /**
     * Tests each pair of CROSS objects once, the second always later in the list, using a contact
     * latch. When neither is in contact and they are closer than 10, they react, each records the
     * other as partner and both are set to fire. While in contact, new meetings are ignored; a
     * partner's contact is released once the pair is more than 10 apart, and at exactly 10 the
     * contact stays.
     */
    public void collideAllTargets(float deltaTime) {
        int count = gameObjectList.size();
        for (int targ1 = 0; targ1 < count - 1; targ1++) {
            GameObject targetObj1 = gameObjectList.get(targ1);
            if (targetObj1.gameObjectType == GameObjectType.CROSS) {
                for (int targ2 = targ1 + 1; targ2 < count; targ2++) {
                    GameObject targetObj2 = gameObjectList.get(targ2);
                    if (targetObj2.gameObjectType == GameObjectType.CROSS) {
                        // neither is in contact yet, so test whether they have just met
                        if (!targetObj2.contact && !targetObj1.contact) {
                            dirVect.x = targetObj1.physics.position.x - targetObj2.physics.position.x;
                            dirVect.y = targetObj1.physics.position.y - targetObj2.physics.position.y;
                            double distance = Math.sqrt((dirVect.x * dirVect.x) + (dirVect.y * dirVect.y));
                            if (distance < 10f) {
                                targetObj2.physics.collideReaction(targetObj1, targetObj2);
                                targetObj1.contact = true;
                                targetObj2.contact = true;
                                targetObj1.collisionObj = targetObj2;
                                targetObj2.collisionObj = targetObj1;
                                targetObj1.fireBullet = true;
                                targetObj2.fireBullet = true;
                            }
                        } else if (targetObj2.contact) {
                            // already in contact, release it once they have moved apart
                            if (targetObj2.collisionObj == targetObj1) {
                                dirVect.x = targetObj1.physics.position.x - targetObj2.physics.position.x;
                                dirVect.y = targetObj1.physics.position.y - targetObj2.physics.position.y;
                                double distance = Math.sqrt((dirVect.x * dirVect.x) + (dirVect.y * dirVect.y));
                                if (distance > 10f)
                                    targetObj2.contact = false;
                            }
                        } else if (targetObj1.contact && targetObj1.collisionObj == targetObj2) {
                            dirVect.x = targetObj1.physics.position.x - targetObj2.physics.position.x;
                            dirVect.y = targetObj1.physics.position.y - targetObj2.physics.position.y;
                            double distance = Math.sqrt((dirVect.x * dirVect.x) + (dirVect.y * dirVect.y));
                            if (distance > 10f)
                                targetObj1.contact = false;
                        }
                    }
                }
            }
        }
    }


    /**
     * Reports whether any CROSS object after index position lies within 10 pixels of targetObj1;
     * earlier entries are never checked.
     */
    public boolean collisionOnAnything(GameObject targetObj1, int position) {
        // check to see if we're on top of anything later in the list
        int count = gameObjectList.size();
        Vector2 dir = new Vector2(0f, 0f);

        for(int targ2 = position + 1; targ2 < count; targ2++) {
            GameObject targetObj2 = gameObjectList.get(targ2);
            if(targetObj2.gameObjectType == GameObjectType.CROSS) {
                dir.x = targetObj1.physics.position.x - targetObj2.physics.position.x;
                dir.y = targetObj1.physics.position.y - targetObj2.physics.position.y;
                double distance = Math.sqrt((dir.x * dir.x) + (dir.y * dir.y));
                if(distance < 10f)
                    return true;
            }
        }
        return false;
    }


    /**
     * Like collisionOnAnything, but it applies collideReaction with the first nearby CROSS found
     * and stops there, so at most one reaction is applied per call.
     */
    public boolean collideWithAnything(GameObject targetObj1, int position) {
        // check to see if we're on top of anything later in the list
        int count = gameObjectList.size();
        Vector2 dir = new Vector2(0f, 0f);

        for(int targ2 = position + 1; targ2 < count; targ2++) {
            GameObject targetObj2 = gameObjectList.get(targ2);
            if(targetObj2.gameObjectType == GameObjectType.CROSS) {
                dir.x = targetObj1.physics.position.x - targetObj2.physics.position.x;
                dir.y = targetObj1.physics.position.y - targetObj2.physics.position.y;
                double distance = Math.sqrt((dir.x * dir.x) + (dir.y * dir.y));
                if(distance < 10f) {
                    targetObj1.physics.collideReaction(targetObj1, targetObj2);
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Applies distance-banded forces between every pair of objects of any type within 200 pixels;
     * coincident pairs are skipped to avoid dividing by zero. percent is the ratio of squared
     * distances, so the bands at 0.1 and 0.5 fall at about 63 and 141 pixels.
     */
    public void applyForceToAllTargets(float dampingAmount) {
        int count = gameObjectList.size();
        Vector2 dir = new Vector2(0f, 0f);
        Vector2 vel1 = new Vector2(0f, 0f);
        Vector2 vel2 = new Vector2(0f, 0f);
        final float mMaxRange = 200f;
        float maxRangeSqrd = mMaxRange * mMaxRange;
        float innerThreshold = 0.1f;
        float outerThreshold = 0.5f;


        for(int targ1 = 0; targ1 < count - 1; targ1++) {
            GameObject targetObj1 = gameObjectList.get(targ1);
            for (int targ2 = targ1 + 1; targ2 < count; targ2++) {
                GameObject targetObj2 = gameObjectList.get(targ2);
                // find out the distance between things

                dir.x = targetObj1.physics.position.x - targetObj2.physics.position.x;
                dir.y = targetObj1.physics.position.y - targetObj2.physics.position.y;

                float distanceSqrd = dir.len() * dir.len();
                if (distanceSqrd <= maxRangeSqrd && distanceSqrd > 0) {
                    float percent = distanceSqrd / maxRangeSqrd;
                    // Inner band: the push apart grows as the pair closes in. At 20 pixels,
                    // 40000/400 = 100, so the strength is (100 - 1) × 0.001 = 0.099. dir points
                    // from the second object to the first, so adding it to the first object pushes
                    // them apart.
                    if (percent < innerThreshold) {
                        // close together, push them apart
                        float tempfloat = (maxRangeSqrd / distanceSqrd - 1f) * 0.001f;
                        dir.normalise();
                        dir.mul(tempfloat);
                        targetObj1.physics.acceleration.x += dir.x;
                        targetObj1.physics.acceleration.y += dir.y;
                        targetObj2.physics.acceleration.x -= dir.x;
                        targetObj2.physics.acceleration.y -= dir.y;
                    } else if (percent < outerThreshold) {
                        float threshDelta = outerThreshold - innerThreshold;
                        double appliedForce = (0.5 - Math.cos((percent - innerThreshold) / threshDelta * 2 * Math.PI) * 0.5 + 0.5);
                        float force = (float)(0.01f * (appliedForce));

                        vel1.x = targetObj1.physics.velocity.x;
                        vel1.y = targetObj1.physics.velocity.y;
                        vel1.normalise();
                        vel1.mul(force);

                        vel2.x = targetObj2.physics.velocity.x;
                        vel2.y = targetObj2.physics.velocity.y;
                        vel2.normalise();
                        vel2.mul(force);

                        // swap the velocity vectors of the two particles for that extream bounce effect
                        targetObj1.physics.velocity.add(vel2);
                        targetObj2.physics.velocity.add(vel1);
                    } else {
                        // Outer band: the strength is 0.5 + 0.5 × cos of the phase, which is 1 at
                        // both edges and 0 in the middle, so the force is 0.04 at most. It is
                        // subtracted from the first object, pulling the pair together.
                        float threshDelta = 1f - outerThreshold;
                        double appliedForce = (1f - (Math.cos((percent - outerThreshold) / threshDelta * 2 * Math.PI) * -0.5 + 0.5));
                        float force = (float)(0.04f * (appliedForce));

                        dir.normalise();
                        dir.mul(force);
                        targetObj1.physics.acceleration.x -= dir.x;
                        targetObj1.physics.acceleration.y -= dir.y;
                        targetObj2.physics.acceleration.x += dir.x;
                        targetObj2.physics.acceleration.y += dir.y;
                    }
                }
            }
            // Clamps the speed of targetObj1 to between 0.1 and 5 after its pairs are done; the
            // last entry is never targetObj1, so it is never clamped.
            if (speedCtrl) {
                // this enforces max/min velocities
                float velLenSqrd = targetObj1.physics.velocity.len() * targetObj1.physics.velocity.len();
                final float mMaxSpeed = 5f;
                final float mMinSpeed = 0.1f;
                final float mMaxSpeedSqrd = mMaxSpeed * mMaxSpeed;
                final float mMinSpeedSqrd = mMinSpeed * mMinSpeed;

                if (velLenSqrd > mMaxSpeedSqrd) {
                    targetObj1.physics.velocity.normalise();
                    targetObj1.physics.velocity.mul(mMaxSpeed);
                } else if (velLenSqrd < mMinSpeedSqrd) {
                    targetObj1.physics.velocity.normalise();
                    targetObj1.physics.velocity.mul(mMinSpeed);
                }
            }
        }
    }


    /**
     * Pulls every object further than 30 pixels from the screen centre back towards it, by 0.001
     * per pixel beyond 30 along the outward line. At 130 pixels the velocity changes by 0.1 per
     * call; inside 30 pixels nothing changes.
     */
    public void gravitateAllToPoint(float deltaTime) {

        // pull every object towards the centre of the game screen
        int count = gameObjectList.size();
        Vector2 force = new Vector2(0f, 0f);
        float mDampingAmount = 0.001f;
        float mMaxRange = 30f; // only objects further away than this are pulled

        for(int targ1 = 0; targ1 < count; targ1++) {
            GameObject targetObj1 = gameObjectList.get(targ1);
            force.x = targetObj1.physics.position.x - MainActivity.gameScreenCenterX;
            force.y = targetObj1.physics.position.y - MainActivity.gameScreenCenterY;

            float distance = force.len();
            if (distance > mMaxRange) {
                force.normalise();
                float tempfloat = (distance - mMaxRange) * mDampingAmount;
                targetObj1.physics.velocity.x -= force.x * tempfloat;
                targetObj1.physics.velocity.y -= force.y * tempfloat;
            }
        }
    }


    /**
     * Hides photons, crosses, bullets and rotors; the draw passes skip them, but the update pass
     * still moves and ages them.
     */
    public void hideAllEnemy() {
        GameObject obj;
        for (int i = 0; i < gameObjectList.size(); i++) {
            obj = gameObjectList.get(i);
            if (obj.gameObjectType == GameObjectType.PHOTON || obj.gameObjectType == GameObjectType.CROSS || obj.gameObjectType == GameObjectType.BULLET || obj.gameObjectType == GameObjectType.ROTOR)
                obj.isVisible = false;
        }
    }


    /**
     * Pauses photons, crosses and rotors but not bullets. Unless objectPauseTimer is above zero
     * when the next update pass reaches a paused object, that pass unpauses them all at once.
     */
    public void pauseAllEnemy() {
        GameObject obj;
        for (int i = 0; i < gameObjectList.size(); i++) {
            obj = gameObjectList.get(i);
            if (obj.gameObjectType == GameObjectType.PHOTON || obj.gameObjectType == GameObjectType.CROSS || obj.gameObjectType == GameObjectType.ROTOR)
                obj.isPaused = true;
        }
    }


    /**
     * Unpauses the same three types and resets the timer, so a later pause needs the timer set
     * again.
     */
    public void unpauseAllEnemy() {

        GameObject obj;
        for (int i = 0; i < gameObjectList.size(); i++) {
            obj = gameObjectList.get(i);
            if (obj.gameObjectType == GameObjectType.PHOTON || obj.gameObjectType == GameObjectType.CROSS || obj.gameObjectType == GameObjectType.ROTOR)
                obj.isPaused = false;
        }
        objectPauseTimer = 0;
    }


    /**
     * Returns the first live object of any type whose three cell indices match, or null. Dead
     * cubes, including those parked at 999, never match.
     */
    public static GameObject findGameObject(int xArrayPos, int yArrayPos, int zArrayPos) {
        // find the live object at the given array position
        int count = gameObjectList.size();
        GameObject obj;
        if(count != 0) {
            for (int i = 0; i < count; i++) {
                obj = gameObjectList.get(i);
                if (!obj.isDead && obj.cubeArrayIndexX == xArrayPos && obj.cubeArrayIndexY == yArrayPos && obj.cubeArrayIndexZ == zArrayPos)
                    return obj;
            }
            return null;
        }
        return null;
    }


    /**
     * Returns the first object of the given type in list order, dead or alive, or null if there is
     * none.
     */
    public GameObject findGameObject(GameObjectType type) {
        // returns the first object of the given type
        int count = gameObjectList.size();
        GameObject obj;
        for (int i = 0; i < count; i++) {
            obj = gameObjectList.get(i);
            if (obj.gameObjectType == type)
                return obj;
        }
        return null;
    }


    /**
     * Returns the first dead object of any type, or null when the list is empty or every object is
     * alive. It has package access only.
     */
    GameObject findDeadObject() {
        // we're only looking for dead items
        int count = gameObjectList.size();
        GameObject obj;
        for (int i = 0; i < count; i++) {
            obj = gameObjectList.get(i);
            if (obj.isDead == true)
                return obj;
        }
        return null;
    }


    /**
     * Returns the first dead PIXEL object, or null; live pixels and dead objects of other types
     * are passed over.
     */
    GameObject findPixelObject() {
        // we're only looking for dead pixel items
        GameObjectType type;
        type = GameObjectType.PIXEL;
        int count = gameObjectList.size();
        GameObject obj;
        for (int i = 0; i < count; i++) {
            obj = gameObjectList.get(i);
            if (obj.gameObjectType == type && obj.isDead == true)
                return obj;
        }
        return null;
    }


    /**
     * Marks every entry dead without removing any, so the list size is unchanged and the cube
     * cells in BoxBuild.cubeArray are left untouched.
     */
    public void setAllObjectsDead() {
        int count = gameObjectList.size();
        if (count != 0) {
            for (int i = 0; i < gameObjectList.size(); i++) {
                gameObjectList.get(i).isDead = true;
            }
        }
    }

}
