/*
 * Shrinks images toward a 300-pixel long side: loadBitmap by power-of-two sampling while decoding,
 * toDisplayBitmap by exact scaling.
 */
package com.welbevio.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** 图片缩放，使照片适合显示位置 */
public final class BitmapUtils {
	private static final int SLOT_SIZE = 300;

	/** 按采样率解码文件，使长边不超过显示位置太多 */
	public static Bitmap loadBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		// Doubles the sample size while the halved long side would still reach 300; a 4000-pixel
		// side stops at 8 and decodes to 500.
		while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= SLOT_SIZE) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	/** 大图按比例缩小到显示位置的大小 */
	public static Bitmap toDisplayBitmap(Bitmap bitmap) {
		int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (longSide <= SLOT_SIZE) {
			return bitmap;
		}
		float scale = (float) SLOT_SIZE / longSide;
		// Math.max keeps each side at least 1 pixel, e.g. 3000 by 5 becomes 300 by 1.
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
				Math.max(1, (int) (bitmap.getHeight() * scale)), true);
	}
}
