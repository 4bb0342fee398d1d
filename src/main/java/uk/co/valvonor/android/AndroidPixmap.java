package uk.co.valvonor.android;

import android.graphics.Bitmap;

/**
 * A bitmap loaded from the assets, with the format it was asked for.
 */
public class AndroidPixmap {
	public enum PixmapFormat {
		ARGB8888, ARGB4444, RGB565
	}

	Bitmap bitmap;
	PixmapFormat format;

	public AndroidPixmap(Bitmap bitmap, PixmapFormat format) {
		this.bitmap = bitmap;
		this.format = format;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
