package com.belterix.springdaleaf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import cms.CmsServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part, shared by the tests and Start: the CMS stand-in at baseUrl, launching
 * MainActivity as the launcher would, and waiting for the app's background work.
 */
final class Host {
    static final int[] HOME_BUTTONS = {R.id.item1, R.id.item2, R.id.item3, R.id.item4, R.id.item5,
            R.id.item6, R.id.item7, R.id.item8, R.id.item9, R.id.item10};

    static void startCms() throws Exception {
        CmsServer.start(RuntimeEnvironment.getApplication().getString(R.string.baseUrl));
    }

    /** Runs the main looper until done holds; fails after 20 seconds. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(50);
        }
    }

    /** Waits until every AsyncTask queued so far has run and delivered its result. */
    static void drainTasks() throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(latch::countDown);
        latch.await(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper for a second of its clock, drawing a frame every 16 ms as a screen
     * would, so that animations such as the drawer's run to their end.
     */
    static void settle(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
        }
    }

    /** The Button that shows word. */
    static Button button(Activity activity, String word) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof Button && ((Button) view).getText().toString().equals(word)) {
                return (Button) view;
            }
        }
        return null;
    }

    /** Starts the screen that intent names, as the system would, and waits for its download. */
    static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        drainTasks();
        return activity;
    }

    /** The screen that the intent opens, with its theTitle and theUrl. */
    static String describe(Intent intent) {
        return intent == null ? "nothing" : intent.getComponent().getShortClassName().substring(1) + "|" + intent.getStringExtra("theTitle") + "|" + intent.getStringExtra("theUrl");
    }

    static boolean showsCmsImage(ImageButton button) {
        return button.getDrawable() != null && button.getDrawable().getConstantState()
                != button.getContext().getDrawable(R.drawable.home_button).getConstantState();
    }

    /** Starts MainActivity against the CMS stand-in and waits for its feeds and images. */
    static MainActivity launch() throws Exception {
        startCms();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        drainTasks();
        waitUntil(() -> {
            for (int id : HOME_BUTTONS) {
                if (!showsCmsImage(activity.findViewById(id))) {
                    return false;
                }
            }
            return true;
        });
        return activity;
    }
}
