/*
 * The player. The lists open it with the extras "VideoUrl" (a URL, or a file path for a downloaded
 * video), "VideoID", "ImageUrl" and, from the backend's lists, "SearchTag", "VideoTitle" and
 * "VideoView". It plays the video, records it once as watched and reports the watch, toggles the
 * like, and downloads the video into the app folder.
 */
package com.veltera.Lovevideostatusforwhatsapps;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.veltera.Lovevideostatusforwhatsapps.api.ApiClient;
import com.veltera.Lovevideostatusforwhatsapps.api.ApiInterface;
import com.veltera.Lovevideostatusforwhatsapps.api.Confige;
import com.veltera.Lovevideostatusforwhatsapps.database_helper.database;
import com.veltera.Lovevideostatusforwhatsapps.model.IncrementResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoDisplayActivity extends AppCompatActivity {

    /**
     * VideoID holds the id as text; the two backend reports parse it back with Integer.valueOf.
     */
    private String VideoUrl, VideoID, ImageUrl;
    private database database;
    private ImageView img_like;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_display);
        database = new database(this);

        Bundle extras = getIntent().getExtras();
        VideoUrl = extras.getString("VideoUrl");
        // The backend's lists send the id as a number, the database's lists as text.
        VideoID = String.valueOf(extras.get("VideoID"));
        ImageUrl = extras.getString("ImageUrl");
        // Lists that send no title, views or tag leave these extras null, and showText hides the
        // matching views.
        showText(R.id.txt_video_title, extras.getString("VideoTitle"));
        showText(R.id.txt_video_view, extras.getString("VideoView"));
        showText(R.id.txt_video_tag, extras.getString("SearchTag"));

        VideoView videoview = findViewById(R.id.videoview);
        videoview.setMediaController(new MediaController(this));
        // The path is used as given, so a web URL and a downloaded video's file path both play.
        videoview.setVideoPath(VideoUrl);
        videoview.start();

        // Watch history keeps one row per id, because the check comes before the insert; the
        // backend's watch report below is sent on every opening.
        if (!database.CheckRecentVideo(VideoID)) {
            database.InserWatchVideo(VideoID, VideoUrl, ImageUrl);
        }
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // enqueue runs the call off the main thread, and IgnoredResponse drops both the answer and
        // any failure.
        apiInterface.GetWatchVideoHistory(Confige.ApiKey, Integer.valueOf(VideoID)).enqueue(new IgnoredResponse());

        img_like = findViewById(R.id.img_like);
        // showLike reads the database each time rather than a cached flag, so the heart always
        // matches the stored state after a toggle.
        showLike();
        img_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A liked id is removed; otherwise it is inserted with its URL and thumbnail, so
                // the liked list can open it later.
                if (database.CheckLikedVideo(VideoID)) {
                    database.DeleteLikedVideo(VideoID);
                } else {
                    database.InserLikedVideo(VideoID, VideoUrl, ImageUrl);
                }
                showLike();
            }
        });

        findViewById(R.id.btn_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (database.Checkdownload(VideoID)) {
                    Toast.makeText(VideoDisplayActivity.this, "Video already saved", Toast.LENGTH_SHORT).show();
                } else {
                    onDownload();
                }
            }
        });
    }

    /**
     * A null text hides the view, while an empty string keeps it visible and blank.
     */
    private void showText(int id, String text) {
        TextView textView = findViewById(id);
        if (text == null) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
        }
    }

    private void showLike() {
        img_like.setImageResource(database.CheckLikedVideo(VideoID) ? R.drawable.video_like : R.drawable.video_unlike);
    }

    /* Saves the video into the app folder off the main thread, then records and reports it. */
    private void onDownload() {
        Toast.makeText(this, "Downloading...", Toast.LENGTH_SHORT).show();
        // The name comes from the id alone: id 42 gives LoveVideoStatus/video_42.mp4 under
        // external storage, so saving the same video again writes the same file.
        final File file = new File(new File(Environment.getExternalStorageDirectory(), Globals.Edit_Folder_name), "video_" + VideoID + ".mp4");
        // save blocks on the network and the disk, so it runs on a new thread; the database and
        // the toasts are touched only back on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean saved = save(file);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!saved) {
                            Toast.makeText(VideoDisplayActivity.this, "Download failed", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Checked again because a second tap during a download also passes the
                        // first check; only the first save to finish inserts a row.
                        if (!database.Checkdownload(VideoID)) {
                            // The absolute file path is stored where the other lists keep a URL,
                            // so the player can open the saved copy from it.
                            database.InsertDownloadVideo(VideoID, file.getAbsolutePath(), ImageUrl);
                        }
                        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                        apiInterface.GetDownloadVideoResponse(Confige.ApiKey, Integer.valueOf(VideoID)).enqueue(new IgnoredResponse());
                        Toast.makeText(VideoDisplayActivity.this, "Video saved to " + Globals.Edit_Folder_name, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    private boolean save(File file) {
        // The result of mkdirs is not checked; if the folder cannot be made, FileOutputStream
        // throws and the catch returns false.
        file.getParentFile().mkdirs();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(VideoUrl).openConnection();
            // Any status other than 200 fails before the output file is opened, so nothing is
            // written.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                return false;
            }
            // Both streams are closed even when the copy throws; the data moves in 8 KB chunks
            // until read returns -1.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
            return true;
        } catch (Exception e) {
            // Removes a partial file so it is not taken for a finished video; if the file was
            // never created, delete just returns false.
            file.delete();
            return false;
        }
    }

    /* The backend's counts need no answer. */
    private static class IgnoredResponse implements Callback<IncrementResponse> {
        @Override
        public void onResponse(Call<IncrementResponse> call, Response<IncrementResponse> response) {
        }

        @Override
        public void onFailure(Call<IncrementResponse> call, Throwable t) {
        }
    }
}
