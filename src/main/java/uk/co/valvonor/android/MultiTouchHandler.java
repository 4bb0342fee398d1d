package uk.co.valvonor.android;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps the fingers on the screen, in view pixels, in the order they went down.
 */
public class MultiTouchHandler implements View.OnTouchListener {
	public static final int MAX_TOUCHPOINTS = 10;

	public volatile int numberOfFingers = 0;
	final PointF[] touches = new PointF[MAX_TOUCHPOINTS];

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		synchronized (this) {
			int action = event.getActionMasked();
			int count = 0;
			for (int i = 0; i < event.getPointerCount() && count < MAX_TOUCHPOINTS; i++) {
				boolean lifted = (action == MotionEvent.ACTION_POINTER_UP && i == event.getActionIndex())
						|| action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
				if (!lifted) {
					touches[count] = new PointF(event.getX(i), event.getY(i));
					count++;
				}//end if
			}
			for (int i = count; i < MAX_TOUCHPOINTS; i++) {
				touches[i] = null;
			}
			numberOfFingers = count;
		}
		return true;
	}

	/** The position of the index'th finger down, or null when fewer are down. */
	public synchronized PointF getTouch(int index) {
		if (index < 0 || index >= numberOfFingers) {
			return null;
		}//end if
		return new PointF(touches[index].x, touches[index].y);
	}
}
