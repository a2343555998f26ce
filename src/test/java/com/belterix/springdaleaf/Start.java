/*
 * Runs the app as a command inside Robolectric with native graphics, so screenshots have real
 * pixels. It clears target/screens, launches MainActivity through Host, then for each non-blank
 * entry of the taps property taps the home screen, settles animations and shows the screen the tap
 * started, or the home screen again if none. show prints the visible view tree and writes a
 * numbered PNG; tap tries a view id, then a button's word, then a drawer row's title.
 */
package com.belterix.springdaleaf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README.md): Robolectric hosts the app against the CMS stand-in. It
 * launches MainActivity as the launcher would, prints what the screen shows and saves a
 * screenshot, then makes the taps given in -Dtaps, comma-separated, on the home screen: a view id
 * (item3, drawerButton), a button's word, or a drawer row's title. A tap that opens a screen starts
 * it from the app's intent, as the system would, and shows it once its download is done.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /**
     * Numbers the screenshots in order; "start" is 1 and each tap takes the next number.
     */
    int shots = 0;

    @Test
    public void run() throws Exception {
        // listFiles returns null when the directory does not exist yet, which the loop condition
        // covers.
        File[] earlier = new File("target/screens").listFiles();
        for (int i = 0; earlier != null && i < earlier.length; i++) {
            earlier[i].delete();
        }
        MainActivity main = Host.launch();
        show(main, "start");
        // Without the taps property the split yields one empty string, which the blank check
        // skips.
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (tap.trim().isEmpty()) {
                continue;
            }
            System.out.println("\n> tap " + tap.trim());
            tap(main, tap.trim());
            Host.settle(main);
            // Every tap goes to the home screen; a screen a tap opens is only shown, never tapped.
            Intent next = shadowOf(main).getNextStartedActivity();
            show(next == null ? main : Host.open(next), tap.trim());
        }
    }

    static void tap(MainActivity main, String tap) {
        // getIdentifier returns 0 for an unknown name, and an id that exists but is not in this
        // layout finds no view, so either way the tap falls through to buttons.
        int id = main.getResources().getIdentifier(tap, "id", main.getPackageName());
        Button button = Host.button(main, tap);
        ListView navList = main.findViewById(R.id.navList);
        if (id != 0 && main.findViewById(id) != null) {
            main.findViewById(id).performClick();
            return;
        } else if (button != null) {
            button.performClick();
            return;
        }
        // Drawer rows can be matched only when the feed filled the adapter; with no adapter the
        // loop never runs.
        for (int i = 0; navList.getAdapter() != null && i < navList.getAdapter().getCount(); i++) {
            if (((MainActivity.NavItem) navList.getAdapter().getItem(i)).mTitle.equals(tap)) {
                shadowOf(navList).performItemClick(i);
                return;
            }
        }
        System.out.println("  nothing on the screen is called " + tap);
    }

    void show(Activity activity, String name) throws Exception {
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
        Host.settle(activity);
        print(activity.getWindow().getDecorView());
        View decor = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        // Example: the first tap "Contact Us" becomes 2-Contact_Us.png, each run of non-word
        // characters turning into one underscore.
        File file = new File("target/screens/" + ++shots + "-" + name.replaceAll("\\W+", "_") + ".png");
        // Creates target/screens on the first shot.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 is ignored.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + file);
    }

    static void print(View view) {
        // Hidden and gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A view without an id has a negative id and prints an empty name.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof WebView) {
            System.out.println("  " + id + " page: " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof ImageButton) {
            System.out.println("  " + id + ": " + (Host.showsCmsImage((ImageButton) view) ? "image from the CMS" : "layout image"));
        } else if (view instanceof DrawerLayout) {
            System.out.println("  drawer: " + (((DrawerLayout) view).isDrawerOpen(Gravity.START) ? "open" : "closed"));
        } else if (view instanceof ListView) {
            ListView list = (ListView) view;
            System.out.println("  " + id + ":" + (list.getAdapter() == null ? " empty" : ""));
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                // Drawer rows are layouts holding a title TextView, while simple_list_item_1 rows
                // are TextViews themselves.
                CharSequence text = row instanceof TextView ? ((TextView) row).getText() : ((TextView) row.findViewById(R.id.title)).getText();
                System.out.println("    " + (list.isItemChecked(i) ? "* " : "- ") + text);
            }
            // The list's rows are printed above, so its children are not walked again.
            return;
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + (view instanceof Button ? "button" : "text") + ": " + ((TextView) view).getText());
        }
        // Every other container, DrawerLayout included, has its children printed after its own
        // line.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
