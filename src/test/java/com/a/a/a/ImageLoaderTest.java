/*
 * Robolectric tests drive the app's ImageLoader against the backend replacement that
 * TestAAHLApplication starts for each test, with native graphics so real pixel alpha can be read.
 * Each test loads through a recording listener and runs the main looper through waitFor until the
 * expected bitmap or error arrives.
 */
package com.a.a.a;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.app.AAHLApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static com.app.TestAAHLApplication.backend;
import static com.app.TestAAHLApplication.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

    /** Keeps the bitmaps and errors it hears, the immediate answers aside. */
    static class Listener implements ImageListener {
        final List<Bitmap> bitmaps = new ArrayList<Bitmap>();
        final List<VolleyError> errors = new ArrayList<VolleyError>();

        public void onResponse(ImageContainer response, boolean isImmediate) {
            // Skipping immediate answers leaves one entry per load that finishes, which the waits
            // below count on.
            if (!isImmediate) {
                bitmaps.add(response.getBitmap());
            }
        }

        public void onErrorResponse(VolleyError error) {
            errors.add(error);
        }
    }

    private final ImageLoader loader = AAHLApplication.getInstance().getImageLoader();

    /**
     * Loads within a 200 by 200 bound and returns the single delivered bitmap.
     */
    private Bitmap load(String url) {
        Listener listener = new Listener();
        loader.loadImage(url, listener, 200, 200);
        waitFor(() -> listener.bitmaps.size() == 1);
        return listener.bitmaps.get(0);
    }

    @Test
    public void loadsOfOneUrlShareOneFetchAndStayInMemory() throws Exception {
        String url = backend.url() + "/files/photo1.png";
        Listener first = new Listener();
        Listener second = new Listener();
        loader.loadImage(url, first, 200, 200);
        loader.loadImage(url, second, 200, 200);
        waitFor(() -> first.bitmaps.size() == 1 && second.bitmaps.size() == 1);
        // Both listeners received the very same Bitmap object and the backend saw one request, so
        // two loads of one URL in flight share a single fetch.
        assertSame(first.bitmaps.get(0), second.bitmaps.get(0));
        assertEquals(1, backend.sent("/files/photo1.png").size());

        Bitmap[] fromMemory = new Bitmap[1];
        // getBitmap is called on its own thread; the same object coming back with still one
        // request on the backend shows it was served from memory.
        Thread thread = new Thread(() -> fromMemory[0] = loader.getBitmap(url, 200, 200));
        thread.start();
        waitFor(() -> !thread.isAlive());
        assertSame(first.bitmaps.get(0), fromMemory[0]);
        assertEquals(1, backend.sent("/files/photo1.png").size());
    }

    @Test
    public void roundedUrlsCutTheCorners() {
        String url = backend.url() + "/files/photo2.png";
        // Alpha is the top 8 bits of the ARGB pixel, 255 opaque and 0 transparent: the plain image
        // has an opaque corner, the #RoundAdius[20] and #Rounded=true suffixes make the corner
        // transparent, and the round one keeps its centre opaque.
        assertEquals(255, load(url).getPixel(0, 0) >>> 24);
        assertEquals(0, load(url + "#RoundAdius[20]").getPixel(0, 0) >>> 24);
        Bitmap round = load(url + "#Rounded=true");
        assertEquals(0, round.getPixel(0, 0) >>> 24);
        assertEquals(255, round.getPixel(round.getWidth() / 2, round.getHeight() / 2) >>> 24);
    }

    @Test
    public void aMissingImageReachesTheErrorListener() {
        Listener listener = new Listener();
        loader.loadImage(backend.url() + "/files/none.png", listener, 200, 200);
        waitFor(() -> listener.errors.size() == 1);
        // The backend's 404 reaches the listener as the error's network status, and no bitmap is
        // delivered.
        assertEquals(404, listener.errors.get(0).networkResponse.statusCode);
        assertEquals(0, listener.bitmaps.size());
    }
}
