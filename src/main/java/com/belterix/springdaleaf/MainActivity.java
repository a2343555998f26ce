/*
 * Runs the app's home screen: a full-screen web view showing a live ticker page, ten image buttons
 * filled from a home-navigation JSON feed, and a side drawer filled from a second navigation feed.
 * onCreate builds three request URLs from the baseUrl and appGuid string resources and starts one
 * AsyncTask for each. JSONTask and JSONTaskNAV download and parse a JSON array off the main
 * thread, then bind the result to views in onPostExecute; JSONTaskTrack only sends a tracking
 * request. Drawer rows and home buttons both end in a type string that selectItemFromDrawer or
 * openScreen maps to a target activity, passing title and url as the theTitle and theUrl extras.
 * The drawer list, its pane and the real mNavItems exist only after the navigation feed has
 * arrived.
 */
package com.belterix.springdaleaf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;
import com.belterix.springdaleaf.models.homeItems;
import com.google.android.gms.common.api.GoogleApiClient;
import com.urbanairship.UAirship;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    /**
     * Used only by the drawer-closed log; the other log calls use the literal tag LOG.
     */
    private static String TAG = MainActivity.class.getSimpleName();

    private WebView mWebview;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private GoogleApiClient client;
    ImageButton btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btn10;

    private ImageView mDrawerButton;

    /**
     * mDrawerPane and mDrawerList are assigned only in JSONTaskNAV.onPostExecute, so they stay
     * null until the navigation feed has loaded.
     */
    RelativeLayout mDrawerPane;
    ListView mDrawerList;
    /**
     * Starts empty and is replaced, not appended to, by JSONTaskNAV; the drawer adapter holds this
     * same list object, so a clicked row position indexes straight into it.
     */
    ArrayList<NavItem> mNavItems = new ArrayList<NavItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this activity's window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Turns on user-visible push notifications through the shared UAirship instance every time
        // this screen is created.
        UAirship.shared().getPushManager().setUserNotificationsEnabled(true);
        setContentView(R.layout.activity_main);

        // The action bar is given an up affordance and then hidden at once, so the drawer is
        // opened by mDrawerButton or onMoreClick rather than from the bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().hide();

        mDrawerButton = findViewById(R.id.drawerButton);

        // Initialize the Web View
        mWebview = findViewById(R.id.webview);
        // Scripts on the loaded page run only because JavaScript is switched on here before
        // loadUrl.
        mWebview.getSettings().setJavaScriptEnabled(true);

        // Load the Live Ticker page
        mWebview.loadUrl("http://www.tickerhost.example/custom/liveticker.aspx");
        mDrawerLayout = findViewById(R.id.drawerLayout);

        // Activate the ActionBarToggle
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close) {

            /** Called when a drawer has settled in a completely open state. */
            public void onDrawerOpened(View drawerView) {
               // invalidateOptionsMenu makes the framework rebuild the options menu, so it can
               // reflect that the drawer is now open.
               super.onDrawerOpened(drawerView);
                invalidateOptionsMenu();
            }

            /** Called when a drawer has settled in a completely closed state. */
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                Log.d(TAG, "onDrawerClosed: " + getTitle());
                invalidateOptionsMenu();
            }
        };
        // Registers the toggle for open and close events; setDrawerListener replaces any listener
        // set earlier rather than adding a second one.
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        // Opens the start-side drawer when it is closed and closes it otherwise, the same toggle
        // that onMoreClick performs.
        mDrawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle the drawer Open and Closed
                if (!mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mDrawerLayout.openDrawer(Gravity.START);
                } else {
                    mDrawerLayout.closeDrawer(Gravity.START);
                }
            }
        });

        Log.d("LOG", getResources().getString(R.string.baseUrl)+"/site/rss/json/apphomenavigation.aspx?appguid=" + getResources().getString(R.string.appGuid));
        Log.d("LOG", getResources().getString(R.string.baseUrl) + "/site/rss/json/apphomenavigation.aspx?appguid=" + getResources().getString(R.string.appGuid));

        // execute() queues these tasks on AsyncTask's default serial executor, so the three
        // downloads run one after another in this order. Each URL is baseUrl, then a fixed feed
        // path, then appGuid. For example, a baseUrl of B gives
        // B/site/rss/json/apphomenavigation.aspx?appguid= followed by appGuid.
        new JSONTask().execute(getResources().getString(R.string.baseUrl)+"/site/rss/json/apphomenavigation.aspx?appguid=" + getResources().getString(R.string.appGuid));

        // This feed fills the drawer. Each of its objects needs string title, type and url fields.
        new JSONTaskNAV().execute(getResources().getString(R.string.baseUrl)+"/site/rss/json/appnavigation.aspx?appguid=" + getResources().getString(R.string.appGuid));


        // Records a view of the Main Page for platform android. Only the a parameter, the appGuid,
        // varies; p, pl and d are fixed.
        new JSONTaskTrack().execute(getResources().getString(R.string.baseUrl)+"/site/rss/json/track.aspx?a=" + getResources().getString(R.string.appGuid)+"&p=Main+Page&pl=android&d=none");

    }

    /**
     * Called from the drawer list's click listener with the row position. Because the adapter
     * shows mNavItems in order, position 0 is the first feed object. A type that matches no branch
     * below still highlights the row and closes the drawer, but opens nothing.
     */
    private void selectItemFromDrawer(int position) {
        String title = mNavItems.get(position).mTitle;
        String type = mNavItems.get(position).mType;
        String url = mNavItems.get(position).mUrl;
        // Highlight the selected item and close the drawer
        mDrawerList.setItemChecked(position, true);
        // closeDrawer with a view closes the drawer that contains it. mDrawerPane was set in the
        // same onPostExecute that installed this click path, so it is not null here.
        mDrawerLayout.closeDrawer(mDrawerPane);

        Log.d("LOG", title);
        Log.d("LOG", type);
        Log.d("LOG",url);

        // These six in-app types send both title and url to WebViewActivity. For example, a row of
        // type livestream with url U opens WebViewActivity with theUrl U.
        if (type.equals("webviewcontentpage")  ||
                type.equals("webviewlinkurl") ||
                type.equals("webviewevite")
                || type.equals("livestream")
                || type.equals("webviewprayerrequest")
                || type.equals("webviewcontentpagepadding") ) {

            Intent theIntent = new Intent(getApplicationContext(), WebViewActivity.class);
            theIntent.putExtra("theTitle", title);
            theIntent.putExtra("theUrl", url);
            startActivity(theIntent);

        }else if (type.equals("webviewcontentpageexternal") ||
                type.equals("webviewlinkurlexternal")
                || type.equals("webviewcontentpageexternalpadding")) {

           Intent theIntent = new Intent(getApplicationContext(), WebViewExternalActivity.class);
            theIntent.putExtra("theTitle", title);

            // Matched on the exact title: a Sermon Notes entry gets this fixed relative page path
            // instead of its feed url, and every other title passes its url through unchanged.
            if (title.equals("Sermon Notes")){
                theIntent.putExtra("theUrl", "/contentpagesappnonavnopadding.aspx?viewcontentpageguid=57066c41-2379-4b25-8d90-1b40e00eedc8");
            }else {
                theIntent.putExtra("theUrl", url);
            }

            startActivity(theIntent);


        }else if(type.equals("messagearchive")){

            // messagearchive, alerts and calendar pass only the title; the row's url is not
            // forwarded to these screens.
            Intent theIntent = new Intent(getApplicationContext(), MediaActivity.class);
            theIntent.putExtra("theTitle", title);
            startActivity(theIntent);

        }else if(type.equals("alerts")){

            Intent theIntent = new Intent(getApplicationContext(), AlertListActivity.class);
            theIntent.putExtra("theTitle", title);
            startActivity(theIntent);

        }else if(type.equals("calendar")){

            Intent theIntent = new Intent(getApplicationContext(), CalendarListActivity.class);
            theIntent.putExtra("theTitle", title);
            startActivity(theIntent);

        }else if(type.equals("audiolibrary")){

            // audiolibrary reuses WebViewExternalActivity but sends no theUrl extra.
            Intent theIntent = new Intent(getApplicationContext(), WebViewExternalActivity.class);
            theIntent.putExtra("theTitle", title);
            startActivity(theIntent);

        }else if(type.equals("newslist")){

            // newslist is the only non-web type that forwards its url, here to RotatorActivity.
            Intent theIntent = new Intent(getApplicationContext(), RotatorActivity.class);
            theIntent.putExtra("theTitle", title);
            theIntent.putExtra("theUrl", url);
            startActivity(theIntent);

        }

    }

    /**
     * Opens the screen for an entry of the home feed or a fixed button; only the home buttons and
     * the click handlers below call it. It routes by type the same way selectItemFromDrawer does.
     */
    protected void openScreen(String title, String type, String url){
        // type always has equals called on it, so it must not be null. title is also compared in
        // the external branch.
        Log.d("LOG", title);
        Log.d("LOG", type);
        Log.d("LOG",url);
        //webviewcontentpage, webviewlinkurl, webviewcontentpageexternal,webviewlinkurlexternal

        if(		type.equals("webviewcontentpage")
                || type.equals("webviewlinkurl")
                || type.equals("webviewevite")
                || type.equals("livestream")
                || type.equals("webviewprayerrequest")
                || type.equals("webviewcontentpagepadding") ) {

            Intent theIntent = new Intent(getApplicationContext(), WebViewActivity.class);
            theIntent.putExtra("theTitle", title);
            theIntent.putExtra("theUrl", url);
            startActivity(theIntent);

        }else if(type.equals("webviewcontentpageexternal")
                ||type.equals("webviewlinkurlexternal")
                || type.equals("webviewcontentpageexternalpadding")) {

            // This is the same title override as the drawer path, so a home-feed entry titled
            // Sermon Notes also gets the fixed page.
            Intent theIntent = new Intent(getApplicationContext(), WebViewExternalActivity.class);
            theIntent.putExtra("theTitle", title);

            if (title.equals("Sermon Notes")){
                theIntent.putExtra("theUrl", "/contentpagesappnonavnopadding.aspx?viewcontentpageguid=57066c41-2379-4b25-8d90-1b40e00eedc8");
            }else {
                theIntent.putExtra("theUrl", url);
            }

            startActivity(theIntent);


        }else if(type.equals("messagearchive")){

            Intent theIntent = new Intent(getApplicationContext(), MediaActivity.class);
            theIntent.putExtra("theTitle", title);
            startActivity(theIntent);

        }else if(type.equals("alerts")){

            Intent theIntent = new Intent(getApplicationContext(), AlertListActivity.class);
            theIntent.putExtra("theTitle", title);
            startActivity(theIntent);

        }else if(type.equals("calendar")){

            Intent theIntent = new Intent(getApplicationContext(), CalendarListActivity.class);
            theIntent.putExtra("theTitle", title);
            startActivity(theIntent);

        }else if(type.equals("audiolibrary")){

            // As in the drawer path, audiolibrary gets a title and no theUrl extra.
            Intent theIntent = new Intent(getApplicationContext(), WebViewExternalActivity.class);
            theIntent.putExtra("theTitle", title);
            startActivity(theIntent);

        }else if(type.equals("newslist")){

            Intent theIntent = new Intent(getApplicationContext(), RotatorActivity.class);
            theIntent.putExtra("theTitle", title);
            theIntent.putExtra("theUrl", url);
            startActivity(theIntent);

        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true when the toggle handled the item, which opens or closes the drawer; any
        // other item falls through to the default handling.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    // Called when the PrayerRequest button is clicked.
    public void onPrayClick(View view) {
        // This is a fixed entry that comes from neither feed; type webviewlinkurl routes it to
        // WebViewActivity.
        openScreen("Prayer Requests","webviewlinkurl","https://www.congregation.example/prayerwallprayerrequest.aspx?hide=2");

    }

    // Called when the More button is clicked.
    public void onMoreClick(View view) {
        // Toggle the drawer Open and Closed
        if (!mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.openDrawer(Gravity.START);
        } else {
            mDrawerLayout.closeDrawer(Gravity.START);
        }

    }

    // Called when the Calendar button is clicked.
    public void onDemandClick(View view) {

        // The calendar branch forwards only the title, so the empty url is logged and never put
        // into an extra.
        openScreen("Calendar","calendar","");

    }

    // Called when the Contact Us button is clicked.
    public void onContactClick(View view) {

        // webviewlinkurl sends this page to the in-app WebViewActivity.
        openScreen("Contact Us","webviewlinkurl","https://www.congregation.example/contentpages.aspx?p=f750947e-d51a-44ee-8986-d60c31fbf838&hide=1");

    }

    // Called when the Social Media button is clicked.
    public void onSocialClick(View view) {

        // webviewlinkurlexternal routes this page to WebViewExternalActivity instead of
        // WebViewActivity.
        openScreen("Social Media","webviewlinkurlexternal","https://www.congregation.example/contentpages.aspx?p=b0e728f0-8d59-46ab-9659-f812b6c79d7e&hide=1");

    }

    /*
    * Tint ImageButtons while they are pressed
    */
    public class ButtonHighlighterOnTouchListener implements OnTouchListener {
        /**
         * The button to tint, given at construction; it is the same view this listener is attached
         * to in JSONTask.
         */
        final ImageButton imageButton;

        public ButtonHighlighterOnTouchListener(final ImageButton imageButton) {
            this.imageButton = imageButton;
        }

        @Override
        public boolean onTouch(final View v, final MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // setColorFilter(int) uses SRC_ATOP, so this opaque grey covers every
                // non-transparent pixel of the image. The ACTION_UP branch sets alpha 0, which
                // makes the filter invisible again.
                imageButton.setColorFilter(Color.argb(255, 185, 185, 185));
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                imageButton.setColorFilter(Color.argb(0, 185, 185, 185));
            }

            // Returning false leaves the event unconsumed, so the button still does its normal
            // press handling and its click listener still fires.
            return false;
        }
    }

    /**
     * Downloads the drawer array from params[0] and turns each object into a NavItem. Any object
     * missing title, type or url makes getString throw JSONException, and then the whole list
     * becomes null and the drawer stays empty.
     */
    public class JSONTaskNAV extends AsyncTask<String, String , ArrayList<NavItem>> {

        @Override
        protected ArrayList<NavItem> doInBackground(String... params) {
            HttpURLConnection connection = null;
            BufferedReader reader = null;

            try {
                URL url = new URL(params[0]);
                // For an error status, getInputStream throws an IOException, and that path also
                // ends in a null result.
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();


                InputStream stream = connection.getInputStream();

                // No charset is given, so the platform default charset decodes the bytes.
                reader = new BufferedReader(new InputStreamReader(stream));

                StringBuffer buffer = new StringBuffer();
                String line = "";

                // readLine strips line terminators, so the lines are joined with nothing between
                // them; the JSON parse below does not depend on the newlines.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }

                String finalJson = buffer.toString();

                // The body must be a top-level JSON array; an object or other value at the top
                // throws JSONException.
                JSONArray parentArray = new JSONArray(finalJson);
                ArrayList<NavItem>navLinks = new ArrayList<>();

                for (int i = 0; i < parentArray.length(); i++) {
                    JSONObject finalObject = parentArray.getJSONObject(i);

                    navLinks.add(new NavItem(finalObject.getString("title"),finalObject.getString("type"),finalObject.getString("url")));
                    Log.d("LOG",finalObject.getString("title"));

                }
                return navLinks;

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // The finally block also runs after the return above, so the connection is
                // released and the reader closed on success and failure alike.
                if (connection != null) {
                    connection.disconnect();
                }
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // This is reached only after one of the catches has run; onPostExecute treats null as
            // a failed download.
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<NavItem>mnavItems) {
            super.onPostExecute(mnavItems);

            // Nothing to show when the download failed
            if (mnavItems == null) {
                return;
            }

            // The activity's list now points at the new feed, so the positions passed to
            // selectItemFromDrawer index this list.
            mNavItems = mnavItems;

            // The views are looked up here rather than in onCreate. Until this runs, the list has
            // no adapter or click listener, and the drawer shows no rows.
            mDrawerPane = findViewById(R.id.drawerPane);
            mDrawerList = findViewById(R.id.navList);

            // Populate the Navigation Drawer with options
            DrawerListAdapter adapter = new DrawerListAdapter(getApplicationContext(), mNavItems);
            // The adapter is built with the application context, and that context inflates each
            // row.
            mDrawerList.setAdapter(adapter);
            mDrawerList.setOnItemClickListener(
                    new ListView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            selectItemFromDrawer(position);
                        }
                    }
            );

        }
    }

    /**
     * Shows one drawer_item row per NavItem, reading from the list it was built with. When
     * JSONTaskNAV builds it, that list is the same object as the activity's mNavItems.
     */
    class DrawerListAdapter extends BaseAdapter {

        Context mContext;
        ArrayList<NavItem> mNavItems;

        public DrawerListAdapter(Context context, java.util.ArrayList<NavItem> mNavItems) {
            mContext = context;
            this.mNavItems = mNavItems;
        }

        @Override
        public int getCount() {
            // An empty feed gives a count of 0, so the drawer list shows no rows.
            return mNavItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mNavItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the click path uses only the position, never the id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A recycled row is reused as it is and only gets new text and color, so any per-row
            // state has to be set again on every call.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // With a null parent, the layout_ attributes on the root of drawer_item are not
                // applied when it is inflated.
                convertView = inflater.inflate(R.layout.drawer_item, null);

            }

            TextView titleView = convertView.findViewById(R.id.title);

            titleView.setText(mNavItems.get(position).mTitle);
            titleView.setTextColor(Color.WHITE);


            return convertView;

        }

    }

    /**
     * Holds one drawer entry exactly as read from the feed: type selects the target activity, and
     * url is forwarded only for the types that use it.
     */
    class NavItem {
        String mTitle;

        String mType;
        String mUrl;


        public NavItem(String title, String type, String url) {
            mTitle = title;
            mType = type;
            mUrl = url;

        }
    }

    //JsonAsyncTask

    public class JSONTask extends AsyncTask<String, String , List<homeItems>> {

        /**
         * Works like the JSONTaskNAV download, but each object must also have string imageSmall
         * and imageLarge fields. One missing key in any object turns the whole result into null.
         */
        @Override
        protected List<homeItems> doInBackground(String... params) {
            HttpURLConnection connection = null;
            BufferedReader reader = null;

            try {
                URL url = new URL(params[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();


                InputStream stream = connection.getInputStream();

                reader = new BufferedReader(new InputStreamReader(stream));

                StringBuffer buffer = new StringBuffer();
                String line = "";

                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }

                String finalJson = buffer.toString();

                JSONArray parentArray = new JSONArray(finalJson);
                List<homeItems>homeItemList = new ArrayList<>();


                for (int i = 0; i < parentArray.length(); i++) {
                    JSONObject finalObject = parentArray.getJSONObject(i);
                    homeItems homeItems = new homeItems();
                    homeItems.setTitle(finalObject.getString("title"));
                    Log.d("LOG",finalObject.getString("title"));
                    homeItems.setType(finalObject.getString("type"));
                    homeItems.setUrl(finalObject.getString("url"));
                    homeItems.setImageSmall(finalObject.getString("imageSmall"));
                    homeItems.setImageLarge(finalObject.getString("imageLarge"));
                    homeItemList.add(homeItems);


                }
                return homeItemList;

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(final List<homeItems > theresult) {
            super.onPostExecute(theresult);

            // Nothing to show when the download failed or the feed is empty
            if (theresult == null || theresult.isEmpty()) {
                return;
            }

            // All ten ids must exist in activity_main, because each button gets a touch tint
            // however many entries arrived.
            ImageButton btn1 = findViewById(R.id.item1);
            ImageButton btn2 = findViewById(R.id.item2);
            ImageButton btn3 = findViewById(R.id.item3);
            ImageButton btn4 = findViewById(R.id.item4);
            ImageButton btn5 = findViewById(R.id.item5);
            ImageButton btn6 = findViewById(R.id.item6);
            ImageButton btn7= findViewById(R.id.item7);
            ImageButton btn8 = findViewById(R.id.item8);
            ImageButton btn9 = findViewById(R.id.item9);
            ImageButton btn10 = findViewById(R.id.item10);

            // Tint each home button grey while it is pressed
            btn1.setOnTouchListener(new ButtonHighlighterOnTouchListener(btn1));
            btn2.setOnTouchListener(new ButtonHighlighterOnTouchListener(btn2));
            btn3.setOnTouchListener(new ButtonHighlighterOnTouchListener(btn3));
            btn4.setOnTouchListener(new ButtonHighlighterOnTouchListener(btn4));
            btn5.setOnTouchListener(new ButtonHighlighterOnTouchListener(btn5));
            btn6.setOnTouchListener(new ButtonHighlighterOnTouchListener(btn6));
            btn7.setOnTouchListener(new ButtonHighlighterOnTouchListener(btn7));
            btn8.setOnTouchListener(new ButtonHighlighterOnTouchListener(btn8));
            btn9.setOnTouchListener(new ButtonHighlighterOnTouchListener(btn9));
            btn10.setOnTouchListener(new ButtonHighlighterOnTouchListener(btn10));

            Log.d("ImageUrl",getResources().getString(R.string.baseUrl)+theresult.get(0).getImageSmall());
            // Glide URLs are baseUrl plus the relative imageSmall path, so imageSmall has to begin
            // with whatever separator baseUrl lacks.
            Glide.with(MainActivity.this).load(getResources().getString(R.string.baseUrl)+theresult.get(0).getImageSmall()).into(btn1);
            // Entries 1 to 9 are optional. get() throws IndexOutOfBoundsException on a shorter
            // list, and the empty catch leaves that button and the ones after it with their layout
            // image.
            try{
            // Entries 1 to 5 share one try, so the first missing index stops the rest of this
            // block.
            Glide.with(MainActivity.this).load(getResources().getString(R.string.baseUrl)+theresult.get(1).getImageSmall()).into(btn2);
            Glide.with(MainActivity.this).load(getResources().getString(R.string.baseUrl)+theresult.get(2).getImageSmall()).into(btn3);
            Glide.with(MainActivity.this).load(getResources().getString(R.string.baseUrl)+theresult.get(3).getImageSmall()).into(btn4);
            Glide.with(MainActivity.this).load(getResources().getString(R.string.baseUrl)+theresult.get(4).getImageSmall()).into(btn5);
            Glide.with(MainActivity.this).load(getResources().getString(R.string.baseUrl)+theresult.get(5).getImageSmall()).into(btn6);
            }catch (Exception e){}
            // From entry 6 on, each load has its own try, and entries past index 9 are ignored.
            // For example, with 4 entries, buttons 1 to 4 get feed images; get(4) ends the shared
            // block, and each of get(6) to get(9) fails in its own try, so buttons 5 to 10 keep
            // their layout images.
            try{
            Glide.with(MainActivity.this).load(getResources().getString(R.string.baseUrl)+theresult.get(6).getImageSmall()).into(btn7);
            }catch (Exception e){}
            try{
                Glide.with(MainActivity.this).load(getResources().getString(R.string.baseUrl)+theresult.get(7).getImageSmall()).into(btn8);
            }catch (Exception e){}
            try{
                Glide.with(MainActivity.this).load(getResources().getString(R.string.baseUrl)+theresult.get(8).getImageSmall()).into(btn9);
            }catch (Exception e){}
            try{
                Glide.with(MainActivity.this).load(getResources().getString(R.string.baseUrl)+theresult.get(9).getImageSmall()).into(btn10);
            }catch (Exception e){}

            // Only btn1 reads theresult inside the click handler; the later buttons capture their
            // entry when the handler is bound.
            btn1.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {


                    // Entry 0 is there: an empty feed returned above.
                    MainActivity.this.openScreen(theresult.get(0).getTitle(), theresult.get(0).getType(), theresult.get(0).getUrl());

                }
            });

            // Each later button looks its entry up when it is bound, so a missing entry leaves it
            // without a handler.
            try{
            // Buttons 2 to 6 share this try. For example, with 3 entries, buttons 2 and 3 get
            // handlers, get(3) throws so buttons 4 to 6 get none, and buttons 7 to 10 each fail in
            // their own blocks.
            final homeItems entry2 = theresult.get(1);
            btn2.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {


                    MainActivity.this.openScreen(entry2.getTitle(), entry2.getType(), entry2.getUrl());

                }
            });

            final homeItems entry3 = theresult.get(2);
            btn3.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {


                    MainActivity.this.openScreen(entry3.getTitle(), entry3.getType(), entry3.getUrl());

                }
            });

            final homeItems entry4 = theresult.get(3);
            btn4.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {


                    MainActivity.this.openScreen(entry4.getTitle(), entry4.getType(), entry4.getUrl());

                }
            });

            final homeItems entry5 = theresult.get(4);
            btn5.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {


                    MainActivity.this.openScreen(entry5.getTitle(), entry5.getType(), entry5.getUrl());

                }
            });

            final homeItems entry6 = theresult.get(5);
            btn6.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {


                    MainActivity.this.openScreen(entry6.getTitle(), entry6.getType(), entry6.getUrl());

                }
            });
            }catch (Exception e){}
            // Buttons 7 to 10 are each bound in their own try, so a gap at one index does not
            // affect the others once the list is at least that long.
            try{
            final homeItems entry7 = theresult.get(6);
            btn7.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {


                    MainActivity.this.openScreen(entry7.getTitle(), entry7.getType(), entry7.getUrl());

                }
            });
            }catch (Exception e){}
            try{
                final homeItems entry8 = theresult.get(7);
                btn8.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {


                        MainActivity.this.openScreen(entry8.getTitle(), entry8.getType(), entry8.getUrl());

                    }
                });
            }catch (Exception e){}
            try{
                final homeItems entry9 = theresult.get(8);
                btn9.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {


                        MainActivity.this.openScreen(entry9.getTitle(), entry9.getType(), entry9.getUrl());

                    }
                });
            }catch (Exception e){}
            try{
                final homeItems entry10 = theresult.get(9);
                btn10.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {


                        MainActivity.this.openScreen(entry10.getTitle(), entry10.getType(), entry10.getUrl());

                    }
                });
            }catch (Exception e){}
        }
    }


    /**
     * Sends one GET to the tracking URL. Asking for the input stream completes the request, and
     * the connection is closed without reading the body. The task has no onPostExecute, so
     * failures are only printed and nothing reaches the UI thread.
     */
    public class JSONTaskTrack extends AsyncTask<String, String , String> {

        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection connection = null;
            BufferedReader reader = null;

            try {
                URL url = new URL(params[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();


                InputStream stream = connection.getInputStream();

                // The reader wraps the response stream only so that the finally block can close
                // it.
                reader = new BufferedReader(new InputStreamReader(stream));

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Disconnects on every path, including after the catches, before the reader is
                // closed.
                if (connection != null) {
                    connection.disconnect();
                }
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }

}
