package com.belterix.springdaleaf;

/**
 * Lists the titles of the app's message archive feed.
 */
public class MediaActivity extends FeedListActivity {

    @Override
    protected String feedUrl() {
        return cmsFeed("messagearchive");
    }
}
