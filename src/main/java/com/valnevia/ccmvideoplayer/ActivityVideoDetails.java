/*
 * Loads one video and shows its details. onCreate finds the views, then, with a network, builds
 * the request from API's fields plus get_single_video and the video id, Base64-encodes it and
 * starts SingleVideo. The first entry of the answer becomes itemVideo, and displayData fills the
 * views, records the video as recent and attaches the button listeners. Without a network nothing
 * is fetched and no message appears. The buttons have no listeners until data arrives, so earlier
 * taps do nothing.
 */
package com.valnevia.ccmvideoplayer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;
import com.telrovel.hdvideoapp.R;
import com.valnevia.favorite.DatabaseHelper;
import com.valnevia.favorite.RecentDatabaseHelper;
import com.valnevia.item.ItemMostView;
import com.valnevia.util.API;
import com.valnevia.util.Constant;
import com.valnevia.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The video Constant.LATEST_IDD names: its picture, title, category, views, duration and description,
 * with a play button and a favourite button. Showing it records it as recently viewed.
 */
public class ActivityVideoDetails extends Activity {

    ImageView imageView;
    TextView txtName, txtCat, txtView, txtDuration, txtDescription;
    Button btnPlay, btnFavourite;
    ItemMostView itemVideo;
    DatabaseHelper databaseHelper;
    RecentDatabaseHelper recentDatabaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_details);

        databaseHelper = new DatabaseHelper(this);
        recentDatabaseHelper = new RecentDatabaseHelper(this);
        imageView = findViewById(R.id.image);
        txtName = findViewById(R.id.text);
        txtCat = findViewById(R.id.text_category);
        txtView = findViewById(R.id.text_view);
        txtDuration = findViewById(R.id.text_duration);
        txtDescription = findViewById(R.id.text_description);
        btnPlay = findViewById(R.id.btn_play);
        btnFavourite = findViewById(R.id.btn_favourite);

        if (JsonUtils.isNetworkAvailable(this)) {
            // Gson turns API's fields into a JSON tree; the cast needs API to serialize as an
            // object, to which the two properties are then added.
            JsonObject jsonObject = (JsonObject) new Gson().toJsonTree(new API());
            jsonObject.addProperty("method_name", "get_single_video");
            jsonObject.addProperty("video_id", Constant.LATEST_IDD);
            // The encoded request goes to the AsyncTask's constructor, and the address is its
            // single execute argument.
            new SingleVideo(API.toBase64(jsonObject.toString())).execute(Constant.API_URL);
        }
    }

    private class SingleVideo extends AsyncTask<String, Void, String> {
        String base64;

        private SingleVideo(String base64) {
            this.base64 = base64;
        }

        @Override
        protected String doInBackground(String... strings) {
            // Runs off the main thread; onPostExecute treats a null result as a failed request.
            return JsonUtils.getJSONString(strings[0], base64);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null) {
                try {
                    // Only the first element is used; an empty or missing array throws
                    // JSONException and ends in the toast.
                    itemVideo = JsonUtils.getVideo(new JSONObject(s).getJSONArray(Constant.LATEST_ARRAY_NAME).getJSONObject(0));
                    displayData();
                    // Returning here skips the no-data toast that follows.
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Reached for a null answer or for any JSON failure above.
            Toast.makeText(ActivityVideoDetails.this, getString(R.string.no_data), Toast.LENGTH_LONG).show();
        }
    }

    private void displayData() {
        txtName.setText(itemVideo.getVideoName());
        txtCat.setText(itemVideo.getCategoryName());
        txtView.setText(JsonUtils.Format(Integer.parseInt(itemVideo.getViewC())) + " " + getString(R.string.views_text));
        txtDuration.setText(itemVideo.getDuration());
        txtDescription.setText(itemVideo.getDescription());
        Picasso.get().load(itemVideo.getThumbnailUrl()).into(imageView);
        // Recorded only after a successful load, and RecentDatabaseHelper moves a repeated video
        // to the newest place.
        recentDatabaseHelper.addRecent(itemVideo);
        // Labels the button from the stored state before any tap.
        setFavouriteText();

        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A youtube type builds a YouTube watch address from the video id; any other type
                // plays its video url directly, through whichever app takes ACTION_VIEW.
                String url = itemVideo.getType().equals("youtube")
                        ? "https://www.youtube.com/watch?v=" + itemVideo.getVideoId() : itemVideo.getVideoUrl();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
        btnFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking first keeps the toggle from inserting a second row, since addVideo adds
                // one on every call.
                if (databaseHelper.hasVideo(itemVideo.getId())) {
                    databaseHelper.removeVideo(itemVideo.getId());
                } else {
                    databaseHelper.addVideo(itemVideo);
                }
                setFavouriteText();
            }
        });
    }

    private void setFavouriteText() {
        // Asks the database on every call, so the label always follows what is stored.
        btnFavourite.setText(databaseHelper.hasVideo(itemVideo.getId()) ? R.string.remove_favourite : R.string.add_favourite);
    }
}
