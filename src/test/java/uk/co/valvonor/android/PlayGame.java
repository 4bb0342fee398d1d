package uk.co.valvonor.android;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game and plays the steps given in the system property "play", separated by ';', with
 * positions in screen pixels:
 * tap:x,y  swipe:x1,y1,x2,y2  down:x,y  move:x,y  up:x,y  frames:n  back  pause  resume.
 * After the start and after each step it prints what the game shows.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGame {
	@Test
	public void play() {
		GameHost host = new GameHost();
		host.frames(Integer.getInteger("startFrames", 600));
		System.out.println("start: " + GameHost.describe());
		String steps = System.getProperty("play", "");
		for (String step : steps.split(";")) {
			step = step.trim();
			if (step.isEmpty()) {
				continue;
			}
			String[] parts = step.split(":");
			float[] v = new float[4];
			if (parts.length > 1) {
				String[] numbers = parts[1].split(",");
				for (int i = 0; i < numbers.length; i++) {
					v[i] = Float.parseFloat(numbers[i].trim());
				}
			}
			switch (parts[0]) {
				case "tap": host.tap(v[0], v[1]); break;
				case "swipe": host.swipe(v[0], v[1], v[2], v[3]); break;
				case "down": host.touch(MotionEvent.ACTION_DOWN, v[0], v[1]); host.frame(); break;
				case "move": host.touch(MotionEvent.ACTION_MOVE, v[0], v[1]); host.frame(); break;
				case "up": host.touch(MotionEvent.ACTION_UP, v[0], v[1]); host.frame(); break;
				case "frames": host.frames((int) v[0]); break;
				case "back": host.activity.onBackPressed(); host.frames(5); break;
				case "pause": host.controller.pause(); host.frames(5); break;
				case "resume": host.controller.resume(); host.frames(5); break;
				default: throw new IllegalArgumentException("unknown step: " + step);
			}
			System.out.println(step + ": " + GameHost.describe());
		}
	}
}
