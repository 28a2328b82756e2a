/* Replacement for the socialauth-android sample class ImageLoader (not served): loads an image from its URL into a view, with a memory cache. */
package org.brickred.customadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import org.brickred.customui.R;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
    private static final Map<String, Bitmap> cache = new HashMap<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * The context is ignored and images stay only in memory, whereas the socialauth sample's
     * loader also keeps a file cache in that context's cache directory.
     */
    public ImageLoader(Context context) { }

    public void DisplayImage(final String url, final ImageView view) {
        Bitmap cached = cache.get(url);
        if (cached != null) { view.setImageBitmap(cached); return; }
        view.setImageResource(R.drawable.blank_profile);
        executor.execute(() -> {
            try (InputStream in = new URL(url).openStream()) {
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) return;
                cache.put(url, bitmap);
                main.post(() -> view.setImageBitmap(bitmap));
            } catch (Exception e) {
                // the placeholder stays
            }
        });
    }
}
