/*
 * Bitmap helpers: decoding a large file at a power-of-two reduced size, writing a bitmap out as
 * JPEG, and masking a bitmap to rounded corners.
 */
package cn.GARLAREN.lcclothing.Tool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

	/**
	 * 按宽高缩小读取大图
	 */
	public static Bitmap LoadBigImg(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// First pass fills only outWidth and outHeight, without allocating pixel memory.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles the sample while halving once more would still reach the target in either
		// dimension; e.g. a 4000x3000 file with target 1000x1000 stops at 4 and decodes to
		// 1000x750.
		while (options.outWidth / (sample * 2) >= width || options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 压缩图片并写回原文件
	 */
	public static void compressBmpToFile(Bitmap bmp, String path) {
		try {
			FileOutputStream out = new FileOutputStream(path);
			// JPEG at quality 80; whatever file is at path is overwritten.
			bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 圆角图片
	 */
	public static Bitmap getRoundedBitmap(Bitmap bitmap, int radius) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		// SRC_IN keeps bitmap pixels only where the rounded rectangle was already drawn, so the
		// mask has to be drawn first.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
}
