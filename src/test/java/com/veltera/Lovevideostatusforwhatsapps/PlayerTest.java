/*
 * Robolectric tests follow a video from the Home list into VideoDisplayActivity and on through
 * likes, downloads and the Library page, checking the player views, the local database, saved
 * files and the backend's counters. openSecondRow clicks the second Home row and returns the
 * intent it starts. play builds the player from such an intent, and openFromLibrary reaches a row
 * again from the Library page. views reads a video's view count back through the app's own API
 * client, so a test can see what the player reported.
 */
package com.veltera.Lovevideostatusforwhatsapps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.veltera.Lovevideostatusforwhatsapps.api.ApiClient;
import com.veltera.Lovevideostatusforwhatsapps.api.ApiInterface;
import com.veltera.Lovevideostatusforwhatsapps.api.Confige;
import com.veltera.Lovevideostatusforwhatsapps.database_helper.database;
import com.veltera.Lovevideostatusforwhatsapps.model.HomeVideoResponse;
import com.veltera.Lovevideostatusforwhatsapps.model.WatchedVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /** Opens the Home list's second row, which opens at once. */
    private static Intent openSecondRow(MainActivity main) {
        AppTestSupport.row(main.findViewById(R.id.recylerview_video), 1).itemView.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static VideoDisplayActivity play(Intent intent) {
        return Robolectric.buildActivity(VideoDisplayActivity.class, intent).setup().get();
    }

    /**
     * Fetches the trending list with Confige.ApiKey and the argument "7" and scans it for the ID.
     * It returns null when the video is not listed, and Integer.parseInt then throws in the
     * caller.
     */
    private static String views(int videoID) throws Exception {
        for (HomeVideoResponse.VideoData video : ApiClient.getClient().create(ApiInterface.class)
                .GetTrendingVideosResponse(Confige.ApiKey, "7").execute().body().getVideoData()) {
            if (video.getVideoID() == videoID) {
                return video.getView();
            }
        }
        return null;
    }

    /**
     * Reports which drawable resource the heart image was created from, so a test can tell
     * video_like from video_unlike.
     */
    private static int likeIcon(ImageView heart) {
        return shadowOf(heart.getDrawable()).getCreatedFromResId();
    }

    /** Selects the Library page as the bottom row does and taps the first item of a carousel. */
    private static Intent openFromLibrary(MainActivity main, int carousel) {
        // The click selects the page, and idling lets its reload run before the data and no-data
        // containers are checked.
        main.findViewById(R.id.lout_history).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View data = main.findViewById(R.id.rlout_data);
        assertEquals(View.VISIBLE, data.getVisibility());
        assertEquals(View.GONE, ((View) data.getParent()).findViewById(R.id.rlout_no_data_found).getVisibility());
        RecyclerView list = main.findViewById(carousel);
        assertEquals(1, list.getAdapter().getItemCount());
        AppTestSupport.row(list, 0).itemView.performClick();
        // The clock moves 1600 ms before the started intent is read, so a delayed start from this
        // tap has fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void openedVideoPlaysIsRecordedOnceAndShowsInLibrary() throws Exception {
        MainActivity main = AppTestSupport.startMain();
        Intent intent = openSecondRow(main);
        // VideoID arrives from the Home list as an Integer extra, while the Library and Favourite
        // intents carry it as a String. That is why later asserts compare against
        // String.valueOf(id).
        int id = (Integer) intent.getExtras().get("VideoID");
        // The view count is read before any player opens, so the rise can be counted exactly.
        int before = Integer.parseInt(views(id));

        VideoDisplayActivity player = play(intent);
        VideoView video = player.findViewById(R.id.videoview);
        assertEquals(intent.getStringExtra("VideoUrl"), shadowOf(video).getVideoPath());
        assertEquals(intent.getStringExtra("VideoTitle"), ((TextView) player.findViewById(R.id.txt_video_title)).getText().toString());
        assertEquals(intent.getStringExtra("VideoView"), ((TextView) player.findViewById(R.id.txt_video_view)).getText().toString());
        // A second player on the same intent must add a second view, so the backend count must
        // reach before + 2. The watched table must still keep one row for the video.
        play(intent);
        // The request can throw a checked exception, so it is rethrown inside an AssertionError to
        // keep the condition free of checked exceptions.
        AppTestSupport.settle(() -> {
            try {
                return Integer.parseInt(views(id)) == before + 2;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Exactly one watched row despite two plays shows that history stores each video once.
        assertEquals(1, new database(main).onGetwatchVideoData().size());
        WatchedVideo watched = new database(main).onGetwatchVideoData().get(0);
        assertEquals(String.valueOf(id), watched.getVideoID());
        assertEquals(intent.getStringExtra("ImageUrl"), watched.getImageURL());

        // the Library page, alive since the start, lists it now, with the native ad above
        Intent again = openFromLibrary(main, R.id.recyclerview_watched_video);
        assertEquals(String.valueOf(id), again.getStringExtra("VideoID"));
        assertEquals(intent.getStringExtra("VideoUrl"), again.getStringExtra("VideoUrl"));
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.native_ad_container02)).getChildCount());
    }

    @Test
    public void likesFromPlayerAndListsReachTheFavouritePage() {
        MainActivity main = AppTestSupport.startMain();
        database db = new database(main);
        Intent intent = openSecondRow(main);
        // String.valueOf gives the String key that the database methods take.
        String id = String.valueOf(intent.getExtras().get("VideoID"));

        RecyclerView.ViewHolder row = AppTestSupport.row(main.findViewById(R.id.recylerview_video), 1);
        // Liking from the Home row stores the ID and switches that row's heart to video_like at
        // once.
        row.itemView.findViewById(R.id.rlout_like).performClick();
        assertTrue(db.CheckLikedVideo(id));
        assertEquals(R.drawable.video_like, likeIcon(row.itemView.findViewById(R.id.img_like_video)));

        // The player reads the liked state when it opens, so its heart starts as video_like. Two
        // taps then turn the database entry off and back on, changing the drawable each time.
        VideoDisplayActivity player = play(intent);
        ImageView heart = player.findViewById(R.id.img_like);
        assertEquals(R.drawable.video_like, likeIcon(heart));
        heart.performClick();
        assertFalse(db.CheckLikedVideo(id));
        assertEquals(R.drawable.video_unlike, likeIcon(heart));
        heart.performClick();
        assertTrue(db.CheckLikedVideo(id));

        main.findViewById(R.id.lout_favourite).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView favourites = main.findViewById(R.id.recylerview__favirate_video);
        assertEquals(1, favourites.getAdapter().getItemCount());
        // Tapping the favourite row opens the player without any clock advance. Tapping its like
        // control then removes the entry, and with the list empty the page shows its no-data view.
        AppTestSupport.row(favourites, 0).itemView.performClick();
        assertEquals(id, shadowOf(main).getNextStartedActivity().getStringExtra("VideoID"));
        AppTestSupport.row(favourites, 0).itemView.findViewById(R.id.rlout_like).performClick();
        assertFalse(db.CheckLikedVideo(id));
        assertEquals(View.VISIBLE, ((View) favourites.getParent()).findViewById(R.id.rlout_no_data_found).getVisibility());
    }

    @Test
    public void downloadSavesRecordsAndReportsOnce() throws Exception {
        MainActivity main = AppTestSupport.startMain();
        Intent intent = openSecondRow(main);
        int id = (Integer) intent.getExtras().get("VideoID");
        // The backend's download counter is read first, so exactly one report can be detected as
        // before + 1.
        int before = AppTestSupport.backend().downloadCount(id);
        database db = new database(main);
        VideoDisplayActivity player = play(intent);

        player.findViewById(R.id.btn_download).performClick();
        // The condition watches the backend counter. Once it has risen, the saved toast and the
        // file are checked.
        AppTestSupport.settle(() -> AppTestSupport.backend().downloadCount(id) == before + 1);
        assertEquals("Video saved to " + Globals.Edit_Folder_name, ShadowToast.getTextOfLatestToast());
        // The file is named video_<id>.mp4 inside the app folder, for example video_12.mp4 for ID
        // 12, and must match the served media byte for byte.
        File saved = new File(new File(Environment.getExternalStorageDirectory(), Globals.Edit_Folder_name), "video_" + id + ".mp4");
        String media = intent.getStringExtra("VideoUrl").replaceAll(".*/", "");
        assertArrayEquals(Files.readAllBytes(new File(AppTestSupport.DATA, "media/" + media).toPath()), Files.readAllBytes(saved.toPath()));

        // A second tap finds the download already recorded and only shows a toast, so the download
        // table still has one row.
        player.findViewById(R.id.btn_download).performClick();
        assertEquals("Video already saved", ShadowToast.getTextOfLatestToast());
        assertEquals(1, db.onGetDownloadVideoData().size());

        // the Library page plays it from the file
        Intent fromFile = openFromLibrary(main, R.id.recyclerview_download_video);
        // Library download rows pass the local file's absolute path as VideoUrl, and the player
        // plays that path.
        assertEquals(saved.getAbsolutePath(), fromFile.getStringExtra("VideoUrl"));
        VideoView video = play(fromFile).findViewById(R.id.videoview);
        assertEquals(saved.getAbsolutePath(), shadowOf(video).getVideoPath());
    }

    @Test
    public void failedDownloadSaysSoAndRecordsNothing() {
        MainActivity main = AppTestSupport.startMain();
        Intent intent = openSecondRow(main);
        // VideoUrl points at a media name the backend does not serve, on the backend's own port,
        // so the request reaches it and fails.
        intent.putExtra("VideoUrl", "http://127.0.0.1:" + AppTestSupport.backend().port() + "/media/missing.mp4");
        int id = (Integer) intent.getExtras().get("VideoID");
        int before = AppTestSupport.backend().downloadCount(id);

        play(intent).findViewById(R.id.btn_download).performClick();
        // The failure is detected through its toast. After that, neither the database nor the
        // folder may hold the video.
        AppTestSupport.settle(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new database(main).Checkdownload(String.valueOf(id)));
        assertFalse(new File(new File(Environment.getExternalStorageDirectory(), Globals.Edit_Folder_name), "video_" + id + ".mp4").exists());
        // runAWhile gives a late report time to arrive, so an unchanged download count shows the
        // failed download was never reported.
        AppTestSupport.runAWhile();
        assertEquals(before, AppTestSupport.backend().downloadCount(id));
    }
}
