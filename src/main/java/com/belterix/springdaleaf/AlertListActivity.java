package com.belterix.springdaleaf;

/**
 * Lists the titles of the app's alerts feed.
 */
public class AlertListActivity extends FeedListActivity {

    @Override
    protected String feedUrl() {
        return cmsFeed("alerts");
    }
}
