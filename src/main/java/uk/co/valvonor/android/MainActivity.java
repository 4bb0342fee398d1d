package uk.co.valvonor.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import uk.co.valvonor.UltraBox.Assets;
import uk.co.valvonor.UltraBox.GameControl;
import uk.co.valvonor.UltraBox.R;
import uk.co.valvonor.UltraBox.UltraBox;
import uk.co.valvonor.cube.BoxBuild;
import uk.co.valvonor.maths.Vector2;
import uk.co.valvonor.openGL.GLCamera;
import uk.co.valvonor.openGL.GLData;
import uk.co.valvonor.openGL.GLDraw;
import uk.co.valvonor.openGL.GLRenderer;
import uk.co.valvonor.openGL.PrintText;

/**
 * The game's activity: it builds the game's parts in the order they need each other, shows the
 * GL view, turns the touch handler's state into the game's touch values and carries the app's
 * pause, resume, back key and quit into the game.
 */
public class MainActivity extends PurchaseActivity {

	public enum GLGameState {
		Running, Paused, Finished
	}

	public static final RuntimeException Exception = new RuntimeException("UltraBox: inner cube missing");

	// Game loop and threads
	public static volatile GLGameState glGamestate = GLGameState.Running;
	public static Random rand = new Random();
	public static float deltaTime = 1.0f;
	public static float deltaMultiplier = 1.0f;
	public static boolean gameLoopOnAThread = true;
	public static boolean frameSyncOn = true;
	public static boolean loadingDelayOn = false;
	public static volatile boolean performanceSet = false;
	public static volatile int performanceTestDelayCounter = 500;
	public static volatile boolean appInitialised = false;
	public static Handler handler;
	public static long nanoStart, gameLoopStartTime, fpsStartTime;
	public static long renderLoopStartTime, renderLoopStopTime, renderLoopDuration;
	public static float fps;
	public static final int TARGET_FRAME_MILLIS = 16;

	// Requests from the game to the UI thread
	public static volatile boolean uiThreadRequestLoad = false;
	public static volatile boolean uiThreadRequestQuit = false;
	public static volatile boolean uiThreadRequestPurchase = false;
	public static volatile boolean uiThreadRequestAppRater = false;
	public static volatile boolean uiThreadRequestInterstital = false;
	public static volatile boolean uiAppBrainRequest = false;

	// Adverts, analytics and the store
	public static boolean adMobInterstitialOn = false;
	public static boolean amazonInterstitialOn = false;
	public static boolean heyzapInterstitialOn = false;
	public static boolean analyticsOn = false;
	public static boolean inAppPurchasesOn = true;
	public static boolean allContent = false;
	public static boolean consumePurchaseOn = false;
	public static boolean showDebugToasts = false;
	public static int inventory = 0;
	public static volatile int purchaseResult = 0;

	// Debug
	public static boolean debugStuffOn = false;
	public static boolean swipeDebugOn = false;
	public static float debugVal1, debugVal2, debugVal3, debugVal4, debugVal5, debugVal6, debugVal7, debugVal8;

	// Rendering
	public static boolean objectDropShadowOn = false;
	public static int textureID = 0;

	// Screen, in pixels (real) and in game units (game, 480 high, y up)
	public static boolean isLandscape = true;
	public static int realScreenSizeX, realScreenSizeY;
	public static float gameScreenSizeX, gameScreenSizeY;
	public static float gameScreenCenterX, gameScreenCenterY;
	public static float GLscreenScaleX, GLscreenScaleY;
	public static RectF gameScreenRect = new RectF();
	public static final float GAME_SCREEN_HEIGHT = 480.0f;

	// Touch, in game units
	public static Vector2 savedTouchPos = new Vector2(0, 0);
	public static volatile boolean touchIsOn = false;
	public static float touchAngle = 0;
	public static float touchLength = 0;
	public static int touchCounter = 0;
	private static volatile boolean touchToggle = false;
	final Vector2 touchDownPos = new Vector2(0, 0);

	public GLDraw renderThread;
	public PrintText printText;
	public UltraBox ultraBox;
	public GameControl gameControl;
	public BackgroundActivity backAct;
	public AndroidAudio audio;
	public AndroidGraphics graphics;
	public AndroidFileIO fileIO;
	public AndroidInput input;
	public AdvertsAppBrain appBrainAds = new AdvertsAppBrain();
	public Vector2 gameScreenCenter;
	public GL10 gl;
	public boolean supportsEs2 = true;
	public volatile boolean gameLoopRunning = false;
	public Runnable backgroundRunnable, guiRunnable;
	public GLSurfaceView glView;
	long lastFpsTime = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Screen geometry: the game is landscape, 480 units high
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		realScreenSizeX = Math.max(metrics.widthPixels, metrics.heightPixels);
		realScreenSizeY = Math.min(metrics.widthPixels, metrics.heightPixels);
		gameScreenSizeY = GAME_SCREEN_HEIGHT;
		gameScreenSizeX = GAME_SCREEN_HEIGHT * realScreenSizeX / realScreenSizeY;
		gameScreenCenterX = gameScreenSizeX / 2;
		gameScreenCenterY = gameScreenSizeY / 2;
		GLscreenScaleX = realScreenSizeX / gameScreenSizeX;
		GLscreenScaleY = realScreenSizeY / gameScreenSizeY;
		gameScreenRect.set(gameScreenCenterX - 200, gameScreenCenterY - 200, gameScreenCenterX + 200, gameScreenCenterY + 200);
		gameScreenCenter = new Vector2(gameScreenCenterX, gameScreenCenterY, BoxBuild.boxZPositionInWorldSpace);

		handler = new Handler(Looper.getMainLooper());

		fileIO = new AndroidFileIO(this);
		graphics = new AndroidGraphics(getAssets());
		audio = new AndroidAudio(this);
		input = new AndroidInput();

		new Assets(this);
		Assets.loadBitmapAssets(this);
		Assets.loadSoundAssets(this);

		printText = new PrintText(this);
		renderThread = new GLRenderer(this);
		GLCamera.setAspectRatioValues();
		ultraBox = new UltraBox(this);
		gameControl = new GameControl(this);
		Settings.load(fileIO, this);

		glView = new GLSurfaceView(this);
		glView.setEGLContextClientVersion(2);
		glView.setRenderer((GLRenderer) renderThread);
		glView.setOnTouchListener(input.touchHandler);
		setContentView(glView);

		backAct = new BackgroundActivity(this);
	}

	// The view keeps drawing while its surface lasts, so the game loop sees the app paused and
	// pauses the game; a touch after the resume continues it.
	@Override
	protected void onResume() {
		super.onResume();
		glGamestate = GLGameState.Running;
	}

	@Override
	protected void onPause() {
		glGamestate = GLGameState.Paused;
		if (Assets.music.isPlaying()) {
			Assets.music.pause();
		}//end if
		super.onPause();
	}

	@Override
	public void onDestroy() {
		glGamestate = GLGameState.Finished;
		// release the background thread if it waits on the render
		if (frameSyncOn && backAct.sync != null) {
			backAct.sync.doNotifyFinish();
		}//end if
		Assets.music.dispose();
		super.onDestroy();
	}

	/** At the menu the back key asks to quit; anywhere else it backs out of the current screen. */
	@Override
	public void onBackPressed() {
		if (GameControl.nextGameStatus == GameControl.GameStatus.MENU) {
			uiThreadRequestQuit = true;
		} else {
			gameControl.menuBackout();
		}//end if
	}

	/** Asks the player to confirm quitting; yes ends the game. */
	public void quitRequest() {
		new AlertDialog.Builder(this)
				.setMessage(R.string.quit)
				.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Settings.save(fileIO, MainActivity.this);
						finish();
					}
				})
				.setNegativeButton(android.R.string.no, null)
				.show();
	}

	/** Opens the nth of the web links in the browser. */
	public void openWebPage(final int link) {
		runOnUiThread(new Runnable() {
			public void run() {
				String url = getResources().getStringArray(R.array.weblinks)[link - 1];
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
		});
	}

	/**
	 * Reads the first finger into savedTouchPos in game units, and the drag from where it went
	 * down into touchLength (in units of 40 game units, so a swipe of 0.5 is 20 units: less than
	 * half the closest cube spacing, which keeps the touched cube selected) and touchAngle (0 up,
	 * 90 right).
	 */
	public void updateTouchInput(float delta) {
		android.graphics.PointF touch = input.touchHandler.getTouch(0);
		if (touch != null) {
			savedTouchPos.set(touch.x, touch.y);
			renderThread.camera.scaleToGameWindow(savedTouchPos);
			if (!touchIsOn) {
				touchDownPos.set(savedTouchPos.x, savedTouchPos.y);
				touchCounter++;
			}//end if
			float dx = savedTouchPos.x - touchDownPos.x;
			float dy = savedTouchPos.y - touchDownPos.y;
			touchLength = (float) Math.sqrt(dx * dx + dy * dy) / 40.0f;
			touchAngle = (float) ((Math.toDegrees(Math.atan2(dx, dy)) + 360.0) % 360.0);
		} else {
			touchLength = 0;
		}//end if
		touchIsOn = touch != null;
	}

	public static void setTouchToggle(boolean toggle) {
		touchToggle = toggle;
	}

	public static boolean isTouchToggle() {
		return touchToggle;
	}

	public static int getRandomNumber(int min, int max) {
		return min + rand.nextInt(max - min);
	}

	/** Paces the background loop when the render doesn't, and runs the splash down to the menu. */
	public void sleepLoop() {
		if (!performanceSet) {
			if (performanceTestDelayCounter > 0) {
				performanceTestDelayCounter--;
			}//end if
			if (performanceTestDelayCounter == 0) {
				performanceSet = true;
			}//end if
		}//end if
		if (!frameSyncOn) {
			long wait = TARGET_FRAME_MILLIS - (android.os.SystemClock.uptimeMillis() - gameLoopStartTime);
			if (wait > 0) {
				delayLoop((int) wait);
			}//end if
		}//end if
	}

	public void delayLoop(int millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException ignore) {
		}
	}

	public float calcFPS() {
		long now = System.nanoTime();
		float result = lastFpsTime == 0 ? 0 : 1000000000.0f / (now - lastFpsTime);
		lastFpsTime = now;
		return result;
	}

	public boolean isZoneTouched(Rect zone) {
		return zone.contains((int) savedTouchPos.x, (int) savedTouchPos.y);
	}

	/** True when the circle at x, y with the given radius reaches into the box. */
	public boolean isCircleInZone(float x, int y, int radius, int left, int top, int right, int bottom) {
		float nearestX = Math.max(Math.min(left, right), Math.min(x, Math.max(left, right)));
		float nearestY = Math.max(Math.min(top, bottom), Math.min(y, Math.max(top, bottom)));
		float dx = x - nearestX;
		float dy = y - nearestY;
		return dx * dx + dy * dy <= radius * radius;
	}

	public int[] getPalette() {
		return GLData.arrayOfColours;
	}

	// Stand-in services: adverts, analytics, achievements and the rate prompt do nothing here.
	public void initAdverts(MainActivity mainAct) {
		Log.i("Ultra", "adverts: none");
	}

	public void initAnalytics() {
		Log.i("Ultra", "analytics: none");
	}

	public void sendEvent(int event) {
		Log.i("Ultra", "event " + event);
	}

	public void awardAchievement(int achievement) {
		Log.i("Ultra", "achievement " + achievement);
	}

	public void rateApp() {
		Log.i("Ultra", "rate prompt: none");
	}
}
