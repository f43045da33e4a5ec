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

import com.a.a.ac;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.RequestFuture;

import java.util.HashMap;

/**
 * The image loader. One network request per cache key (size and URL) at a time: loads of the same
 * key while it runs wait in its batch (u). r rounds the bitmap where the URL asks, s hands on the
 * error, and every waiting load's listener hears the result. Bitmaps stay in memory by key.
 */
public class p {

    private final RequestQueue a;
    private final LruCache<String, Bitmap> b = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private final HashMap<String, u> c = new HashMap<String, u>();

    public p(RequestQueue queue) {
        this.a = queue;
    }

    static String cacheKey(String url, int maxWidth, int maxHeight) {
        return "#W" + maxWidth + "#H" + maxHeight + url;
    }

    public w loadImage(String url, x listener, int maxWidth, int maxHeight) {
        return loadImage(url, null, listener, maxWidth, maxHeight);
    }

    /**
     * The head images' form; the flag is ignored, as every load is kept in memory.
     */
    public w loadImage(String url, x listener, int maxWidth, int maxHeight, boolean isCache) {
        return loadImage(url, null, listener, maxWidth, maxHeight);
    }

    /**
     * Starts a load; the tag marks its request in the queue.
     */
    public w loadImage(String url, String tag, x listener, int maxWidth, int maxHeight) {
        final String key = cacheKey(url, maxWidth, maxHeight);
        w container = new w(b.get(key), key, listener);
        listener.onResponse(container, true);
        if (container.c != null) {
            return container;
        }
        u batch = c.get(key);
        if (batch != null) {
            batch.a(container);
            return container;
        }
        final s errorListener = new s(this, key);
        Request<Bitmap> request = new ImageRequest(url, new r(this, key), maxWidth, maxHeight,
                ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        errorListener.onErrorResponse(new ac(error));
                    }
                });
        request.setTag(tag);
        c.put(key, new u(this, new com.a.a.p<Bitmap>(request), container));
        a.add(request);
        return container;
    }

    /**
     * The bitmap from memory, else fetched and kept; null when it cannot be had. Call it off the
     * main thread, which delivers the fetch.
     */
    public Bitmap getBitmap(String url, int maxWidth, int maxHeight) {
        String key = cacheKey(url, maxWidth, maxHeight);
        Bitmap bitmap = b.get(key);
        if (bitmap == null) {
            RequestFuture<Bitmap> future = RequestFuture.newFuture();
            a.add(new ImageRequest(url, future, maxWidth, maxHeight, ImageView.ScaleType.CENTER_INSIDE,
                    Bitmap.Config.ARGB_8888, future));
            try {
                bitmap = future.get();
                b.put(key, bitmap);
            } catch (Exception e) {
                return null;
            }
        }
        return bitmap;
    }

    public void clearCache() {
        b.evictAll();
    }

    /**
     * The load of key succeeded: kept in memory, and every load waiting on it hears it.
     */
    void a(String key, Bitmap bitmap) {
        b.put(key, bitmap);
        u batch = c.remove(key);
        if (batch != null) {
            batch.c = bitmap;
            for (w container : batch.e) {
                container.c = bitmap;
                container.d.onResponse(container, false);
            }
        }
    }

    /**
     * The load of key failed: every load waiting on it hears the error.
     */
    void a(String key, ac error) {
        u batch = c.remove(key);
        if (batch != null) {
            batch.a(error);
            for (w container : batch.e) {
                container.d.onErrorResponse(error);
            }
        }
    }

    /**
     * A copy of the bitmap with its corners cut round at this radius.
     */
    static Bitmap a(Bitmap bitmap, float radius) {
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
    Bitmap a(Bitmap bitmap) {
        return a(bitmap, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2f);
    }
}
