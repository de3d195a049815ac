/*
 * Loads images into ImageViews. A cache hit is set at once. Otherwise the stub is shown and a task
 * on a three-thread pool downloads and decodes the image, stores it by URL, and posts the bitmap
 * through a Handler on the main looper, because views may only be touched on the UI thread.
 */
package com.elvirix.lazy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import com.elvirix.R;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows ic_stub at once, downloads and decodes the image on a worker thread, and sets it on the UI
 * thread. Decoded bitmaps are kept in memory by URL.
 */
public class ImageLoader {

	/**
	 * Synchronized because worker threads write it while the UI thread reads it.
	 */
	private final Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	private final ExecutorService executorService = Executors.newFixedThreadPool(3);
	private final Handler handler;

	public ImageLoader(Context context) {
		handler = new Handler(context.getMainLooper());
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		Bitmap cached = memoryCache.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		imageView.setImageResource(R.drawable.ic_stub);
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = download(url);
				// A failed download or an undecodable stream gives null. Nothing is cached and the
				// view keeps the stub, so the next call tries again.
				if (bitmap != null) {
					memoryCache.put(url, bitmap);
					handler.post(new Runnable() {
						@Override
						public void run() {
							imageView.setImageBitmap(bitmap);
						}
					});
				}
			}
		});
	}

	private Bitmap download(String url) {
		try {
			InputStream is = new URL(url).openStream();
			try {
				return BitmapFactory.decodeStream(is);
			} finally {
				is.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
