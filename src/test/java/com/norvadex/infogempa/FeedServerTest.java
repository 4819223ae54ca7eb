package com.norvadex.infogempa;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;

/**
 * Serves the quake API on this machine: a MockWebServer that the JVM reaches as its HTTP proxy,
 * so BuildConfig.NORVADEX_URI and the feed's image URLs stay as they are.
 */
public abstract class FeedServerTest {

    protected final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws IOException {
        server.start();
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void stopServer() throws IOException {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.shutdown();
    }

    /** The test feed: two "terkini" and two "dirasakan" quakes. */
    protected static String feed() {
        InputStream in = FeedServerTest.class.getResourceAsStream("/feed.json");
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }

    /** Runs the main looper until the work of other threads posted to it has done. */
    protected static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }
}
