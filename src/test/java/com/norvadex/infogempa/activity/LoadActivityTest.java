/*
 * Checks the launcher screen, LoadActivity. On a first launch it fetches the feed once, caches it
 * and opens InfoGempaActivity. When a feed is already cached, it opens the main screen without a
 * request. On an HTTP error, a body that is not a JSON object, or an unreachable server, it shows
 * a dialog that cannot be cancelled, caches nothing, and finishes when its button is pressed.
 */
package com.norvadex.infogempa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.norvadex.infogempa.FeedServerTest;
import com.norvadex.infogempa.util.SharedPrefManager;

import okhttp3.mockwebserver.MockResponse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoadActivityTest extends FeedServerTest {

    /**
     * Robolectric resets SharedPreferences between tests, so each test starts with the default
     * "[]" cache.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the launcher activity of the manifest, as the phone's launcher does. */
    private LoadActivity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails if the manifest stops naming LoadActivity as the launcher.
        assertEquals(LoadActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoadActivity.class, intent).setup().get();
    }

    private static void assertOpensMainScreen(final LoadActivity activity) throws Exception {
        // The main screen starts only after work on another thread, so the looper is polled until
        // an activity start is recorded.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(InfoGempaActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstLaunchFetchesAndCachesTheFeed() throws Exception {
        server.enqueue(new MockResponse().setBody(feed()));
        LoadActivity activity = launch();
        assertOpensMainScreen(activity);
        assertEquals("GET http://api.example/api/gempa?all=com.norvadex.infogempa HTTP/1.1",
                server.takeRequest().getRequestLine());
        // Compared with the feed parsed and reserialized by JSONObject, so the whitespace in
        // feed.json does not matter.
        assertEquals(new JSONObject(feed()).toString(), new SharedPrefManager(app).getSpTxt());
    }

    @Test
    public void cachedFeedOpensMainScreenWithoutRequest() throws Exception {
        new SharedPrefManager(app).saveSPString("spTxt", feed());
        assertOpensMainScreen(launch());
        // No request at all shows that a cached feed skips the network.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void httpErrorBadBodyAndNoConnectionShowTheDialog() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        assertErrorDialogCloses();
        // Valid JSON, but an array where the feed object is expected.
        server.enqueue(new MockResponse().setBody("[]"));
        assertErrorDialogCloses();
        // With the server down, the proxy cannot be reached, so the launch fails to connect;
        // stopServer's later shutdown is harmless.
        server.shutdown();
        assertErrorDialogCloses();
    }

    private void assertErrorDialogCloses() throws Exception {
        // The earlier case's dialog stays the latest one, so the wait ends only when a new dialog
        // replaces it.
        final android.app.Dialog before = ShadowDialog.getLatestDialog();
        LoadActivity activity = launch();
        idleUntil(() -> ShadowDialog.getLatestDialog() != before);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Cek koneksi internet anda.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        // "[]" is the default, so a failed load saved nothing.
        assertEquals("[]", new SharedPrefManager(app).getSpTxt());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button finishes the activity instead of retrying.
        assertTrue(activity.isFinishing());
    }
}
