package com.belterix.springdaleaf;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A screen titled theTitle that downloads a JSON array of objects with "title" and lists the
 * titles. A failed download leaves the list empty.
 */
public abstract class FeedListActivity extends AppCompatActivity {

    /** The address of the feed this screen shows. */
    protected abstract String feedUrl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setTitle(getIntent().getStringExtra("theTitle"));
        new FeedTask().execute(feedUrl());
    }

    protected void showTitles(List<String> titles) {
        ListView list = findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
    }

    /** The CMS's feed of this app by its name, such as "alerts". */
    protected String cmsFeed(String name) {
        return getResources().getString(R.string.baseUrl) + "/site/rss/json/" + name + ".aspx?appguid=" + getResources().getString(R.string.appGuid);
    }

    /** A path is taken relative to baseUrl, and no url at all stands for baseUrl itself. */
    static String absoluteUrl(Context context, String url) {
        String baseUrl = context.getResources().getString(R.string.baseUrl);
        if (url == null) {
            return baseUrl;
        }
        return url.startsWith("/") ? baseUrl + url : url;
    }

    class FeedTask extends AsyncTask<String, String, List<String>> {

        @Override
        protected List<String> doInBackground(String... params) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(params[0]).openConnection();
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuffer buffer = new StringBuffer();
                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                reader.close();

                JSONArray parentArray = new JSONArray(buffer.toString());
                List<String> titles = new ArrayList<>();
                for (int i = 0; i < parentArray.length(); i++) {
                    titles.add(parentArray.getJSONObject(i).getString("title"));
                }
                return titles;
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            // onPostExecute treats null as a failed download
            return null;
        }

        @Override
        protected void onPostExecute(List<String> titles) {
            if (titles != null && !isDestroyed()) {
                showTitles(titles);
            }
        }
    }
}
