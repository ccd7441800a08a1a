/*
 * Thin wrappers over the shared ImageLoader that load a URL into an ImageView asynchronously, each
 * starting from one common option set and adding either a fallback drawable or a corner-rounding
 * displayer.
 */
package cn.GARLAREN.lcclothing.Tool;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.GARLAREN.lcclothing.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 异步加载网络图片
 */
public class ImageLoaderUtils {

	private static DisplayImageOptions.Builder builder() {
		// Every variant caches in memory and on disk and decodes as RGB_565, two bytes per pixel
		// with no alpha channel.
		return new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565);
	}

	private static void display(String url, ImageView imageView, DisplayImageOptions options) {
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}

	public static void setImage(String url, ImageView imageView) {
		display(url, imageView, builder().build());
	}

	/**
	 * 用户头像
	 */
	public static void setTopImage(String url, ImageView imageView) {
		// The same drawable appears when loading fails and when the URL is empty.
		display(url, imageView, builder().showImageOnFail(R.drawable.icom)
				.showImageForEmptyUri(R.drawable.icom).build());
	}

	/**
	 * 圆形图片
	 */
	public static void setRoundImage(String url, ImageView imageView) {
		// The corner radius of 1000 here versus 15 in setFilletImage is the only difference
		// between round and fillet images.
		display(url, imageView, builder().displayer(new RoundedBitmapDisplayer(1000)).build());
	}

	/**
	 * 圆角图片
	 */
	public static void setFilletImage(String url, ImageView imageView) {
		display(url, imageView, builder().displayer(new RoundedBitmapDisplayer(15)).build());
	}
}
