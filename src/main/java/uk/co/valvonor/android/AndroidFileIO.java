package uk.co.valvonor.android;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads and writes the game's own files under the app's private files folder. A missing file
 * throws FileNotFoundException on reading.
 */
public class AndroidFileIO {
	File folder;

	public AndroidFileIO(Context context) {
		folder = context.getFilesDir();
	}

	public InputStream readFile(String fileName) throws IOException {
		return new FileInputStream(new File(folder, fileName));
	}

	public OutputStream writeFile(String fileName) throws IOException {
		return new FileOutputStream(new File(folder, fileName));
	}
}
