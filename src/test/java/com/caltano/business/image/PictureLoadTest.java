/*
 * Checks that the global ImageLoader, used with App.getDefaultOptions, fetches a PNG over HTTP and
 * sets it on an ImageView as a BitmapDrawable. A 4 by 3 solid red image is served at /red.png from
 * a loopback server on a free port. The test polls the main looper until the drawable arrives or
 * 15 seconds pass, then checks its size and one pixel. NATIVE graphics mode makes Robolectric
 * decode real pixel data, which the final colour check relies on.
 */
package com.caltano.business.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.caltano.App;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The image loader as App.onCreate configures it shows a picture fetched from a local HTTP URL. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureLoadTest {

    @Test
    public void defaultOptionsShowAPictureFromALocalUrlInAnImageView() throws Exception {
        // TYPE_INT_RGB has no alpha channel, so 0xFF0000 reads back as opaque red, which is the
        // value of Color.RED.
        BufferedImage red = new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 4; x++) {
            for (int y = 0; y < 3; y++) {
                red.setRGB(x, y, 0xFF0000);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(red, "png", png);
        byte[] bytes = png.toByteArray();
        // Port 0 lets the system choose a free port, which is read back when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/red.png", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            // The content length is the exact PNG size, so the body is sent with a fixed length.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        try {
            ImageView view = new ImageView(RuntimeEnvironment.getApplication());
            // displayImage loads in the background and sets the drawable through the main looper,
            // so the loop below has to keep idling that looper.
            ImageLoader.getInstance().displayImage("http://127.0.0.1:" + server.getAddress().getPort() + "/red.png",
                    view, App.getDefaultOptions());
            long end = System.currentTimeMillis() + 15000;
            while (!(view.getDrawable() instanceof BitmapDrawable) && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue("no picture shown", view.getDrawable() instanceof BitmapDrawable);
            Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
            // The bitmap must keep its 4 by 3 size, so the default options did not scale it.
            assertEquals(4, shown.getWidth());
            assertEquals(3, shown.getHeight());
            // Pixel (2, 1) lies inside the image, so it must be pure red.
            assertEquals(Color.RED, shown.getPixel(2, 1));
        } finally {
            // Stopping in finally frees the port even when an assertion fails; 0 means no wait for
            // open exchanges.
            server.stop(0);
        }
    }
}
