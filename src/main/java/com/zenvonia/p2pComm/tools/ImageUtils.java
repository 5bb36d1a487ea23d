package com.zenvonia.p2pComm.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageUtils {
	// Decodes the image at path scaled to width x height; null when it can't be read.
	public static Bitmap loadScaledBitmap(String path, int width, int height) {
		Bitmap bmp = BitmapFactory.decodeFile(path);
		if (bmp == null)
			return null;
		// Scales to exactly width x height, ignoring the aspect ratio.
		return Bitmap.createScaledBitmap(bmp, width, height, true);
	}
}
