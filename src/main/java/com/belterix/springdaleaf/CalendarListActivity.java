package com.belterix.springdaleaf;

/**
 * Lists the titles of the app's calendar feed.
 */
public class CalendarListActivity extends FeedListActivity {

    @Override
    protected String feedUrl() {
        return cmsFeed("calendar");
    }
}
