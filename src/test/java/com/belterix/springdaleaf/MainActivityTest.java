package com.belterix.springdaleaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import cms.CmsServer;

import com.urbanairship.UAirship;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final String WEB = "https://www.congregation.example/";
    /**
     * Expected app id; it shows up both as the hit's "a" field and inside the news feed path.
     */
    static final String GUID = "d4f1c9a2-6b7e-4e35-9a0c-3f2b8e71c5aa";
    /**
     * A relative path, so WebViewExternalActivity resolves it against baseUrl.
     */
    static final String SERMON_NOTES = "/contentpagesappnonavnopadding.aspx?viewcontentpageguid=57066c41-2379-4b25-8d90-1b40e00eedc8";

    @Test
    public void startIsFullScreenWithPushOnAndShowsTheLiveTicker() throws Exception {
        // Switched off first so the later assertion proves that launching turns notifications on,
        // rather than seeing leftover state.
        UAirship.shared().getPushManager().setUserNotificationsEnabled(false);
        MainActivity activity = Host.launch();

        // The flags field is a bit mask; only the fullscreen bit is required, whatever else is
        // set.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(UAirship.shared().getPushManager().getUserNotificationsEnabled());
        assertFalse(activity.getSupportActionBar().isShowing());
        WebView ticker = activity.findViewById(R.id.webview);
        // The expected ticker address is a literal that does not depend on baseUrl.
        assertEquals("http://www.tickerhost.example/custom/liveticker.aspx", shadowOf(ticker).getLastLoadedUrl());
    }

    @Test
    public void homeButtonsShowTheirEntrysImageAndOpenIt() throws Exception {
        MainActivity activity = Host.launch();

        // home1.png is red and home10.png teal
        assertEquals(0xffe53935, pixel(activity.findViewById(R.id.item1)));
        // pixel samples (5, 5) of the drawable, so these checks hold only once the CMS bitmap has
        // replaced the layout image.
        assertEquals(0xff00897b, pixel(activity.findViewById(R.id.item10)));
        // item3 is the third home entry, Events, which routes to the calendar list without a
        // theUrl, hence the "null".
        activity.findViewById(R.id.item3).performClick();
        assertEquals("CalendarListActivity|Events|null", Host.describe(shadowOf(activity).getNextStartedActivity()));
    }

    @Test
    public void drawerListsTheNavigationTitlesAndOpensATappedRow() throws Exception {
        MainActivity activity = Host.launch();
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        ListView navList = activity.findViewById(R.id.navList);
        // openDrawer animates; settle draws sixty 16 ms frames so the drawer is fully open before
        // rows are read.
        drawer.openDrawer(Gravity.START);
        Host.settle(activity);

        // Nine rows, matching the nine entries of drawerRows in
        // drawerRowsAndHomeButtonsRouteByType.
        assertEquals(9, navList.getAdapter().getCount());
        // getView with a null convertView inflates a fresh row whose title TextView carries the
        // entry's title.
        TextView row = navList.getAdapter().getView(2, null, navList).findViewById(R.id.title);
        assertEquals("Sermon Notes", row.getText().toString());
        // Row 4 is Alerts: the tap must check the row, close the drawer and start the alerts list.
        shadowOf(navList).performItemClick(4);
        Host.settle(activity);
        assertEquals(4, navList.getCheckedItemPosition());
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertEquals("AlertListActivity|Alerts|null", Host.describe(shadowOf(activity).getNextStartedActivity()));
    }

    @Test
    public void startRecordsAMainPageHitWithTheCms() throws Exception {
        // HITS can already hold entries from earlier launches, so the size taken before launching
        // is the baseline.
        int before = CmsServer.HITS.size();
        Host.launch();

        assertEquals(before + 1, CmsServer.HITS.size());
        Map<String, String> hit = CmsServer.HITS.get(before);
        // The four query fields are joined into one string so a mismatch shows all of them at
        // once.
        assertEquals(GUID + "|Main Page|android|none", hit.get("a") + "|" + hit.get("p") + "|" + hit.get("pl") + "|" + hit.get("d"));
    }

    @Test
    public void drawerButtonAndMoreToggleTheDrawer() throws Exception {
        MainActivity activity = Host.launch();
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);

        // drawerButton and More both toggle the drawer, so each pair of clicks must open and then
        // close it.
        activity.findViewById(R.id.drawerButton).performClick();
        Host.settle(activity);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        activity.findViewById(R.id.drawerButton).performClick();
        Host.settle(activity);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        Host.button(activity, "More").performClick();
        Host.settle(activity);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        Host.button(activity, "More").performClick();
        Host.settle(activity);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
    }

    @Test
    public void fixedButtonsOpenTheirScreens() throws Exception {
        MainActivity activity = Host.launch();
        // Pairs of a button's word and the describe() output it should produce, read two at a time
        // below.
        String[] expected = {
                "Prayer Requests", "WebViewActivity|Prayer Requests|https://www.congregation.example/prayerwallprayerrequest.aspx?hide=2",
                "Calendar", "CalendarListActivity|Calendar|null",
                "Contact Us", "WebViewActivity|Contact Us|https://www.congregation.example/contentpages.aspx?p=f750947e-d51a-44ee-8986-d60c31fbf838&hide=1",
                "Social Media", "WebViewExternalActivity|Social Media|https://www.congregation.example/contentpages.aspx?p=b0e728f0-8d59-46ab-9659-f812b6c79d7e&hide=1"};

        // i steps by 2: expected[i] is the word to tap and expected[i + 1] the expected intent.
        for (int i = 0; i < expected.length; i += 2) {
            Host.button(activity, expected[i]).performClick();
            assertEquals(expected[i + 1], Host.describe(shadowOf(activity).getNextStartedActivity()));
        }
    }

    @Test
    public void homeButtonsTurnGreyWhilePressed() throws Exception {
        MainActivity activity = Host.launch();
        ImageButton item = activity.findViewById(R.id.item2);

        // ACTION_DOWN at (10, 10) inside the button should apply an opaque grey SRC_ATOP filter;
        // ACTION_UP leaves the same grey with alpha 0, which draws the image unchanged instead of
        // removing the filter.
        item.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(new PorterDuffColorFilter(Color.argb(255, 185, 185, 185), PorterDuff.Mode.SRC_ATOP), item.getColorFilter());
        item.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(new PorterDuffColorFilter(Color.argb(0, 185, 185, 185), PorterDuff.Mode.SRC_ATOP), item.getColorFilter());
    }

    @Test
    public void drawerRowsAndHomeButtonsRouteByType() throws Exception {
        MainActivity activity = Host.launch();
        ListView navList = activity.findViewById(R.id.navList);
        // Expected describe() output for each drawer row in adapter order; the last row starts
        // nothing.
        String[] drawerRows = {
                "WebViewActivity|Our Story|" + WEB + "contentpages.aspx?p=story",
                "WebViewExternalActivity|Giving|" + WEB + "give.aspx",
                "WebViewExternalActivity|Sermon Notes|" + SERMON_NOTES,
                "MediaActivity|Message Archive|null",
                "AlertListActivity|Alerts|null",
                "CalendarListActivity|Calendar|null",
                "WebViewExternalActivity|Audio Library|null",
                "RotatorActivity|News|/site/rss/json/news.aspx?appguid=" + GUID,
                "nothing"};
        // Expected output for each home button, in HOME_BUTTONS order from item1 to item10.
        String[] homeButtons = {
                "WebViewActivity|Welcome|" + WEB + "contentpages.aspx?p=welcome",
                "MediaActivity|Messages|null",
                "CalendarListActivity|Events|null",
                "AlertListActivity|Alerts|null",
                "WebViewExternalActivity|Give|" + WEB + "give.aspx",
                "RotatorActivity|News|/site/rss/json/news.aspx?appguid=" + GUID,
                "WebViewExternalActivity|Sermon Notes|" + SERMON_NOTES,
                "WebViewExternalActivity|Audio|null",
                "WebViewActivity|Live Stream|" + WEB + "live.aspx",
                "WebViewActivity|Serve|" + WEB + "serve.aspx"};

        // Each click is checked at once, because getNextStartedActivity removes the intent it
        // returns.
        for (int i = 0; i < drawerRows.length; i++) {
            shadowOf(navList).performItemClick(i);
            assertEquals(drawerRows[i], Host.describe(shadowOf(activity).getNextStartedActivity()));
        }
        for (int i = 0; i < homeButtons.length; i++) {
            activity.findViewById(Host.HOME_BUTTONS[i]).performClick();
            assertEquals(homeButtons[i], Host.describe(shadowOf(activity).getNextStartedActivity()));
        }
    }

    @Test
    public void feedsThatFailLeaveTheGridAndDrawerAsTheLayoutHasThem() throws Exception {
        // Stopping the server makes the launch's feed downloads fail; finally restarts it even if
        // setup throws, so later tests still have a CMS.
        CmsServer.stop();
        MainActivity activity;
        try {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            Host.drainTasks();
        } finally {
            Host.startCms();
        }
        ListView navList = activity.findViewById(R.id.navList);
        // A failed drawer feed leaves the ListView with no adapter at all, not an empty one.
        assertNull(navList.getAdapter());

        // Entries without imageSmall (home) or url (drawer)
        String feeds = activity.getString(R.string.baseUrl) + "/site/rss/json/";
        // JSONTask and JSONTaskNAV are inner classes, so they are created through activity.new and
        // deliver their results into this activity.
        activity.new JSONTask().execute(feeds + "apphomenavigation.aspx?appguid=broken-app");
        activity.new JSONTaskNAV().execute(feeds + "appnavigation.aspx?appguid=broken-app");
        // drainTasks waits for both tasks on the serial executor and then idles the main looper so
        // their results are applied.
        Host.drainTasks();
        assertNull(navList.getAdapter());
        for (int id : Host.HOME_BUTTONS) {
            ImageButton item = activity.findViewById(id);
            assertFalse(Host.showsCmsImage(item));
            // No click listener means the button was never bound to an entry.
            assertFalse(item.hasOnClickListeners());
        }

        // An empty home feed binds nothing; one of three entries binds item1 to item3 alone
        activity.new JSONTask().execute(feeds + "apphomenavigation.aspx?appguid=empty-app");
        // Both feeds run in order: the empty one binds nothing, the short one binds only item1 to
        // item3, so item3 routes and item4 stays unbound.
        activity.new JSONTask().execute(feeds + "apphomenavigation.aspx?appguid=short-app");
        Host.drainTasks();
        activity.findViewById(R.id.item3).performClick();
        assertEquals("CalendarListActivity|Events|null", Host.describe(shadowOf(activity).getNextStartedActivity()));
        activity.findViewById(R.id.item4).performClick();
        // Neither click starts anything, so the queue holds no intent and describe prints
        // "nothing".
        activity.findViewById(R.id.item8).performClick();
        assertEquals("nothing", Host.describe(shadowOf(activity).getNextStartedActivity()));
    }

    /**
     * Reads one pixel near the top-left corner; the cast throws if the drawable is not a
     * BitmapDrawable.
     */
    static int pixel(ImageButton button) {
        return ((BitmapDrawable) button.getDrawable()).getBitmap().getPixel(5, 5);
    }
}
