package com.cs.csgamesdk.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 在后台线程加载 file:// 或 http:// 图片，在主线程显示
 */
public class ImageLoader {

	private static final String FILE = "file://";
	/**
	 * Bound to the main looper so the post runs where views may be touched.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
	}

	public void displayImage(final String uri, final ImageView imageView) {
		// With a null or empty uri nothing is loaded and the view is left as it is.
		if (TextUtils.isEmpty(uri)) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap;
				try (InputStream in = uri.startsWith(FILE) ? new FileInputStream(uri.substring(FILE.length()))
						: new URL(uri).openStream()) {
					bitmap = BitmapFactory.decodeStream(in);
				} catch (IOException e) {
					Log.e("ImageLoader", "cannot load " + uri, e);
					return;
				}
				// decodeStream gives null for undecodable data, and then nothing is posted.
				if (bitmap != null) {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							imageView.setImageBitmap(bitmap);
						}
					});
				}
			}
		}).start();
	}
}
