package com.a.a.a;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.RequestFuture;

import java.util.HashMap;

/**
 * The image loader. One network request per cache key (size and URL) at a time: loads of the same
 * key while it runs wait in its batch (BatchedImageRequest). ImageResponseListener rounds the
 * bitmap where the URL asks, ImageErrorListener hands on the error, and every waiting load's
 * listener hears the result. Bitmaps stay in memory by key.
 */
public class ImageLoader {

    private final RequestQueue requestQueue;
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private final HashMap<String, BatchedImageRequest> inFlightRequests = new HashMap<String, BatchedImageRequest>();

    public ImageLoader(RequestQueue queue) {
        this.requestQueue = queue;
    }

    static String cacheKey(String url, int maxWidth, int maxHeight) {
        return "#W" + maxWidth + "#H" + maxHeight + url;
    }

    public ImageContainer loadImage(String url, ImageListener listener, int maxWidth, int maxHeight) {
        return loadImage(url, null, listener, maxWidth, maxHeight);
    }

    /**
     * The head images' form; the flag is ignored, as every load is kept in memory.
     */
    public ImageContainer loadImage(String url, ImageListener listener, int maxWidth, int maxHeight, boolean isCache) {
        return loadImage(url, null, listener, maxWidth, maxHeight);
    }

    /**
     * Starts a load; the tag marks its request in the queue.
     */
    public ImageContainer loadImage(String url, String tag, ImageListener listener, int maxWidth, int maxHeight) {
        final String key = cacheKey(url, maxWidth, maxHeight);
        ImageContainer container = new ImageContainer(cache.get(key), key, listener);
        listener.onResponse(container, true);
        if (container.bitmap != null) {
            return container;
        }
        BatchedImageRequest batch = inFlightRequests.get(key);
        if (batch != null) {
            batch.addContainer(container);
            return container;
        }
        Request<Bitmap> request = new ImageRequest(url, new ImageResponseListener(this, key), maxWidth, maxHeight,
                ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, new ImageErrorListener(this, key));
        request.setTag(tag);
        inFlightRequests.put(key, new BatchedImageRequest(this, request, container));
        requestQueue.add(request);
        return container;
    }

    /**
     * The bitmap from memory, else fetched and kept; null when it cannot be had. Call it off the
     * main thread, which delivers the fetch.
     */
    public Bitmap getBitmap(String url, int maxWidth, int maxHeight) {
        String key = cacheKey(url, maxWidth, maxHeight);
        Bitmap bitmap = cache.get(key);
        if (bitmap == null) {
            RequestFuture<Bitmap> future = RequestFuture.newFuture();
            requestQueue.add(new ImageRequest(url, future, maxWidth, maxHeight, ImageView.ScaleType.CENTER_INSIDE,
                    Bitmap.Config.ARGB_8888, future));
            try {
                bitmap = future.get();
                cache.put(key, bitmap);
            } catch (Exception e) {
                return null;
            }
        }
        return bitmap;
    }

    public void clearCache() {
        cache.evictAll();
    }

    /**
     * The load of key succeeded: kept in memory, and every load waiting on it hears it.
     */
    void onGetImageSuccess(String key, Bitmap bitmap) {
        cache.put(key, bitmap);
        BatchedImageRequest batch = inFlightRequests.remove(key);
        if (batch != null) {
            batch.responseBitmap = bitmap;
            for (ImageContainer container : batch.containers) {
                container.bitmap = bitmap;
                container.listener.onResponse(container, false);
            }
        }
    }

    /**
     * The load of key failed: every load waiting on it hears the error.
     */
    void onGetImageError(String key, VolleyError error) {
        BatchedImageRequest batch = inFlightRequests.remove(key);
        if (batch != null) {
            batch.setError(error);
            for (ImageContainer container : batch.containers) {
                container.listener.onErrorResponse(error);
            }
        }
    }

    /**
     * A copy of the bitmap with its corners cut round at this radius.
     */
    static Bitmap toRoundCorner(Bitmap bitmap, float radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * A round copy: the corners cut at half the shorter side.
     */
    Bitmap toRound(Bitmap bitmap) {
        return toRoundCorner(bitmap, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2f);
    }
}
