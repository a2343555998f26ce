/*
 * Robolectric tests of the screens that routing opens. Each test taps a drawer row on a freshly
 * launched MainActivity, takes the intent the tap leaves, and starts that screen through
 * Host.open, which also waits for the screen's feed task. Assertions then read the title, the
 * WebView's last loaded URL and client, the list adapter's items or the rotator's text.
 */
package com.belterix.springdaleaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The screens that routing opens, each started from the intent that MainActivity sends. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** Taps drawer row position and opens the screen it asks for. */
    static Activity openRow(int position) throws Exception {
        // Every call launches a new MainActivity, so several openRow calls in one test do not
        // affect one another.
        MainActivity main = Host.launch();
        shadowOf((ListView) main.findViewById(R.id.navList)).performItemClick(position);
        // The row must start a screen: a null intent makes Host.open throw.
        return Host.open(shadowOf(main).getNextStartedActivity());
    }

    static ShadowWebView webView(Activity screen) {
        return shadowOf((WebView) screen.findViewById(R.id.webview));
    }

    @Test
    public void webViewActivityLoadsItsUrlAndKeepsLinks() throws Exception {
        Activity screen = openRow(0);

        assertEquals("Our Story", screen.getTitle().toString());
        assertEquals("https://www.congregation.example/contentpages.aspx?p=story", webView(screen).getLastLoadedUrl());
        // A non-null client means links stay inside this WebView.
        assertNotNull(webView(screen).getWebViewClient());
    }

    @Test
    public void webViewExternalActivityResolvesItsUrlAndHandsLinksOn() throws Exception {
        // The launch is needed here only for a context to read baseUrl from.
        String baseUrl = Host.launch().getString(R.string.baseUrl);
        Activity giving = openRow(1);
        Activity sermonNotes = openRow(2);
        Activity audioLibrary = openRow(6);

        assertEquals("Giving", giving.getTitle().toString());
        assertEquals("https://www.congregation.example/give.aspx", webView(giving).getLastLoadedUrl());
        // No client, so links are handed to the browser.
        assertNull(webView(giving).getWebViewClient());
        // SERMON_NOTES starts with "/", so absoluteUrl prefixes baseUrl; Audio Library carries no
        // theUrl, so baseUrl itself is loaded.
        assertEquals(baseUrl + MainActivityTest.SERMON_NOTES, webView(sermonNotes).getLastLoadedUrl());
        assertEquals(baseUrl, webView(audioLibrary).getLastLoadedUrl());
    }

    @Test
    public void listScreensListTheirFeedsTitles() throws Exception {
        // Each row holds the drawer position, the expected title, then the feed's titles in order.
        String[][] expected = {
                {"3", "Message Archive", "Rooted in Hope", "The Good Shepherd", "Faith at Work"},
                {"4", "Alerts", "Parking lot closed Sunday", "Youth retreat forms due"},
                {"5", "Calendar", "Advent Concert, Dec 20", "Christmas Eve Service, Dec 24", "Community Breakfast, Jan 3"}};

        for (String[] screen : expected) {
            Activity list = openRow(Integer.parseInt(screen[0]));
            assertEquals(screen[1], list.getTitle().toString());
            // subList(2, length) drops the position and title, leaving only the expected titles.
            assertEquals(List.of(screen).subList(2, screen.length), titles(((ListView) list.findViewById(R.id.list)).getAdapter()));
        }
    }

    @Test
    public void rotatorShowsTheNewsTitlesOneAtATime() throws Exception {
        // Host.open has already drained the feed task, so the first title is shown before any time
        // passes.
        Activity screen = openRow(7);
        TextView rotator = screen.findViewById(R.id.rotator);

        assertEquals("News", screen.getTitle().toString());
        // Three titles and then the first again: after the third, next wraps to 0 through the
        // modulo.
        for (String title : new String[] {"New small groups start in January", "Food drive collected 900 meals",
                "Choir welcomes new singers", "New small groups start in January"}) {
            assertEquals(title, rotator.getText().toString());
            // Advancing the main looper by one interval runs the posted rotation exactly once.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(RotatorActivity.ROTATE_MILLIS));
        }
    }

    @Test
    public void screenStaysBlankWhenItsFeedAnswers404() throws Exception {
        Intent unknownApp = new Intent(Host.launch(), RotatorActivity.class)
                .putExtra("theTitle", "News").putExtra("theUrl", "/site/rss/json/news.aspx?appguid=unknown-app");
        TextView rotator = Host.open(unknownApp).findViewById(R.id.rotator);

        assertEquals("", rotator.getText().toString());
    }

    /**
     * Collects each item's toString, which for an ArrayAdapter of String is the title itself.
     */
    static List<String> titles(ListAdapter adapter) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(adapter.getItem(i).toString());
        }
        return titles;
    }
}
