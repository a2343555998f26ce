/*
 * Downloads the feed named by the theUrl extra through FeedListActivity's task and, instead of a
 * list, cycles its titles through one TextView on the main looper. super.onCreate starts the
 * download before this layout replaces the list one, and the result is delivered only after
 * onCreate returns, so showTitles finds the rotator view. The repeating post keeps running until
 * onDestroy clears the handler.
 */
package com.belterix.springdaleaf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.util.List;

/**
 * Downloads the news feed at theUrl and shows its titles one at a time, moving on by itself.
 */
public class RotatorActivity extends FeedListActivity {
    /**
     * How long each title stays on screen; ScreensTest advances the looper by exactly this much
     * per title.
     */
    static final long ROTATE_MILLIS = 4000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rotator);
    }

    @Override
    protected String feedUrl() {
        return absoluteUrl(this, getIntent().getStringExtra("theUrl"));
    }

    @Override
    protected void showTitles(final List<String> titles) {
        final TextView rotator = findViewById(R.id.rotator);
        if (titles.isEmpty()) {
            return;
        }
        mHandler.post(new Runnable() {
            // Example with three titles: the text goes 0, 1, 2, then the modulo wraps next back to
            // 0.
            int next = 0;

            @Override
            public void run() {
                rotator.setText(titles.get(next));
                next = (next + 1) % titles.size();
                mHandler.postDelayed(this, ROTATE_MILLIS);
            }
        });
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
