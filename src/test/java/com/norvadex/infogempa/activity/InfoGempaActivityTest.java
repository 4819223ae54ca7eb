/*
 * Drives the main screen under Robolectric with the test feed already cached. It checks both list
 * tabs, GempaAdapter's remove and clear, the map's markers, and the sheet and share intent that a
 * marker tap opens. A tab is reached by switching the pager, idling the main looper and finding
 * the page's fragment by the pager adapter's tag. Each tap first queues a PNG on the server for
 * the sheet's image request.
 */
package com.norvadex.infogempa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvadex.infogempa.BuildConfig;
import com.norvadex.infogempa.FeedServerTest;
import com.norvadex.infogempa.R;
import com.norvadex.infogempa.adapter.GempaAdapter;
import com.norvadex.infogempa.retrofit.model.gempa.Data;
import com.norvadex.infogempa.util.SharedPrefManager;

import java.nio.file.Files;
import java.nio.file.Paths;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InfoGempaActivityTest extends FeedServerTest {

    private InfoGempaActivity activity;

    @Before
    public void openWithCachedFeed() {
        // Written before the activity is built, because TabGempa reads the cache in onCreateView;
        // "spTxt" is the key getSpTxt reads.
        new SharedPrefManager(RuntimeEnvironment.getApplication()).saveSPString("spTxt", feed());
        activity = Robolectric.buildActivity(InfoGempaActivity.class).setup().get();
    }

    private Fragment tab(int position) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(position);
        // Runs pending main-looper work so that the selected page's fragment exists before the
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();
        // FragmentPagerAdapter adds its fragments under the tag "android:switcher:<pager
        // id>:<position>".
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    private ViewGroup map() {
        // The map fragment's view is the FrameLayout from SupportMapFragment, where addMarker adds
        // one ImageView per marker in call order.
        return (ViewGroup) tab(2).getChildFragmentManager().findFragmentById(R.id.map).getView();
    }

    /** Taps a marker, its image served as the feed's image URL asks, and gives the sheet's view. */
    private View tapMarker(int index) throws Exception {
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/mapb.png"));
        // Queued before the click, because the image request can start as soon as the sheet opens;
        // MockWebServer answers queued responses in order.
        server.enqueue(new MockResponse().setBody(new Buffer().write(png)));
        // The child at index is the marker added index-th, and its click calls the listener set
        // with setOnMarkerClickListener.
        map().getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final View sheet = activity.getSupportFragmentManager().findFragmentByTag("fragment_bottomsheet3").getView();
        // The image arrives from another thread, so idleUntil polls up to 250 times, 20 ms apart,
        // until the ImageView has a drawable.
        idleUntil(() -> ((ImageView) sheet.findViewById(R.id.img)).getDrawable() != null);
        return sheet;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void tabsListTheCachedQuakes() {
        RecyclerView terkini = (RecyclerView) tab(0).getView();
        // Two rows, one per entry of the feed's "terkini" array.
        assertEquals(2, terkini.getChildCount());
        View row = terkini.getChildAt(0);
        assertEquals("Pusat gempa di laut 80 km BaratDaya Kab. Malang", text(row, R.id.wilayah));
        assertEquals("Gempa 5.2 SR", text(row, R.id.magnitudo));
        assertEquals("8.87 LS - 112.41 BT", text(row, R.id.bujur));
        assertEquals(View.GONE, row.findViewById(R.id.dirasakan).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.pop).getVisibility());
        assertEquals(View.GONE, terkini.getChildAt(1).findViewById(R.id.pop).getVisibility());

        RecyclerView dirasakan = (RecyclerView) tab(1).getView();
        assertEquals(2, dirasakan.getChildCount());
        row = dirasakan.getChildAt(0);
        assertEquals("Gempa 4.6", text(row, R.id.magnitudo));
        assertEquals(View.VISIBLE, row.findViewById(R.id.dirasakan2).getVisibility());
        assertEquals("II Garut, II Tasikmalaya", text(row, R.id.dirasakan));
    }

    @Test
    public void adapterRemovesOnlyPresentItemsAndClears() {
        RecyclerView list = (RecyclerView) tab(1).getView();
        GempaAdapter adapter = (GempaAdapter) list.getAdapter();
        // Data does not override equals, so a fresh instance matches no listed item and the count
        // stays 2.
        adapter.remove(new Data());
        assertEquals(2, adapter.getItemCount());
        adapter.clear();
        // Lets the RecyclerView lay out after clear's change notice, so the child count reflects
        // the empty adapter.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(adapter.isEmpty());
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void mapShowsAMarkerPerQuake() {
        ViewGroup map = map();
        // Titles are "<array>-<index>" in feed order, with "terkini" markers added before
        // "dirasakan" ones.
        String[] titles = {"terkini-0", "terkini-1", "dirasakan-0", "dirasakan-1"};
        int[] icons = {R.drawable.mapb, R.drawable.mapb, R.drawable.mapk, R.drawable.mapk};
        assertEquals(titles.length, map.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            ImageView marker = (ImageView) map.getChildAt(i);
            assertEquals(titles[i], marker.getContentDescription());
            // getCreatedFromResId gives the resource that addMarker passed to setImageResource.
            assertEquals(icons[i], shadowOf(marker.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void markerOpensTheSheetOfItsQuake() throws Exception {
        // Index 3 is "dirasakan-1", the second "dirasakan" entry.
        View sheet = tapMarker(3);
        // The request comes through the server acting as the proxy, so its request line carries
        // the feed's absolute image URL.
        assertEquals("GET http://api.example/img/d1.png HTTP/1.1", server.takeRequest().getRequestLine());
        assertEquals("Pusat gempa di darat 5 km BaratLaut Kota Ambon", text(sheet, R.id.wilayah));
        assertEquals("Gempa 3.9", text(sheet, R.id.magnitudo));
        assertTrue(text(sheet, R.id.dirasakan).contains("III Ambon"));
        assertEquals("14-Dec-26 04:27:19 WIB", text(sheet, R.id.date));
        assertEquals("3.66 LS - 128.15 BT", text(sheet, R.id.bujur));
        assertEquals("9 Km", text(sheet, R.id.kedalaman));

        // The second tap checks that a "terkini" entry, which has no felt list, leaves both felt
        // views GONE.
        sheet = tapMarker(0);
        assertEquals("Gempa 5.2 SR", text(sheet, R.id.magnitudo));
        assertEquals(View.GONE, sheet.findViewById(R.id.dirasakan2).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.dirasakan).getVisibility());
    }

    @Test
    public void shareSendsTheEntry() throws Exception {
        tapMarker(0).findViewById(R.id.share).performClick();
        // Share starts a chooser whose EXTRA_INTENT holds the ACTION_SEND intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(send);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The expected text is built from the feed's first "terkini" entry through
        // JSONObject.toString, so the app's text must use the same key order and escaping.
        JSONObject entry = new JSONObject(feed()).getJSONArray("terkini").getJSONObject(0);
        assertEquals("Info Gempa BMKG\n\n" + entry + "\n\n" + BuildConfig.GP_URI, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
