package uk.co.valvonor.android;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads images from the assets folder. A file that can't be read gives a pixmap with no bitmap.
 */
public class AndroidGraphics {
	AssetManager assets;

	public AndroidGraphics(AssetManager assets) {
		this.assets = assets;
	}

	public AndroidPixmap newPixmap(String fileName, AndroidPixmap.PixmapFormat format) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (format == AndroidPixmap.PixmapFormat.RGB565) {
			options.inPreferredConfig = Bitmap.Config.RGB_565;
		} else {
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		}//end if
		Bitmap bitmap = null;
		try (InputStream in = assets.open(fileName)) {
			bitmap = BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			Log.w("Ultra", "Couldn't load bitmap " + fileName);
		}
		return new AndroidPixmap(bitmap, format);
	}
}
