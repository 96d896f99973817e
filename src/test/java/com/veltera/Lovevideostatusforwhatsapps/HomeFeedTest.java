/*
 * Drives the main screen under Robolectric against the local test backend that AppTestSupport
 * starts, and checks the Home feed, its category strip, search, the Trending page and how server
 * errors are handled. Expected orders are computed from the shipped data file rather than written
 * out, so the tests follow changes to that data. Each test starts its own MainActivity through
 * startMain, which returns only once the feed shows rows. The test that switches to a failing
 * server restores the real one in a finally block, so later tests still reach it.
 */
package com.veltera.Lovevideostatusforwhatsapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    /** The ids of the shipped videos that pass the filter, newest first. */
    private static List<String> newestFirst(int field, String value) throws Exception {
        // Copied so that the filter and sort below work on a list of their own.
        List<String[]> videos = new ArrayList<>(AppTestSupport.videos());
        // A null value keeps every row; otherwise a row stays if the chosen column contains the
        // text, case-sensitively: newestFirst(2, "4") keeps a row whose column 2 is 4, and would
        // also keep one whose column 2 is 14.
        videos.removeIf(video -> value != null && !video[field].contains(value));
        // Column 3 is compared as a string, in descending order, so this matches numeric or date
        // order only while the values have the same width and layout.
        videos.sort(Comparator.comparing((String[] video) -> video[3]).reversed());
        List<String> ids = new ArrayList<>();
        videos.forEach(video -> ids.add(video[0]));
        return ids;
    }

    private static List<String> openedIds(MainActivity main, RecyclerView list) {
        return ids(AppTestSupport.openEveryRow(main, list));
    }

    private static List<String> ids(List<Intent> intents) {
        List<String> ids = new ArrayList<>();
        for (Intent intent : intents) {
            // Read with get rather than getString because the id can arrive as a number or as
            // text; String.valueOf gives the same text either way.
            ids.add(String.valueOf(intent.getExtras().get("VideoID")));
        }
        return ids;
    }

    @Test
    public void feedShowsAndOpensEveryVideoOnceWithAdRows() throws Exception {
        MainActivity main = AppTestSupport.startMain();
        RecyclerView list = main.findViewById(R.id.recylerview_video);
        // twelve videos and a native ad at rows 4 and 10, counted before those rows are bound
        assertEquals(14, list.getAdapter().getItemCount());
        assertEquals(1, list.getAdapter().getItemViewType(10));
        List<Intent> opened = AppTestSupport.openEveryRow(main, list);
        // openEveryRow taps only post rows, so the two ad rows are skipped, and the ids must be
        // all twelve shipped videos, newest first, with none repeated or missing.
        assertEquals(newestFirst(0, null), ids(opened));

        Intent video = opened.get(0);
        // Data row 3 is expected to be the newest video, since opened.get(0) comes from the feed's
        // top row; its columns are 5 title, 6 tag, 7 thumbnail file and 8 video file.
        String[] newest = AppTestSupport.videos().get(3);
        assertEquals(newest[5], video.getStringExtra("VideoTitle"));
        assertEquals(newest[6], video.getStringExtra("SearchTag"));
        // Checked with endsWith because the full URL holds the test server's port, which is chosen
        // at random.
        assertTrue(video.getStringExtra("VideoUrl").endsWith("/media/" + newest[8]));
        assertTrue(video.getStringExtra("ImageUrl").endsWith("/media/" + newest[7]));
        assertEquals(VideoDisplayActivity.class.getName(), video.getComponent().getClassName());
    }

    @Test
    public void everyOtherTapShowsTheHudForHalfAndASecond() {
        MainActivity main = AppTestSupport.startMain();
        RecyclerView list = main.findViewById(R.id.recylerview_video);
        // Position 1 is odd, so this tap opens the player at once, with no HUD.
        AppTestSupport.row(list, 1).itemView.performClick();
        assertTrue(shadowOf(main).getNextStartedActivity() != null);

        // Position 0 is even, so this tap shows the HUD before anything opens.
        AppTestSupport.row(list, 0).itemView.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // After 1400 ms nothing has started, and after 1600 ms the player has started and the HUD
        // is gone, so the delay lies between the two, at the second and a half the test's name
        // gives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(shadowOf(main).getNextStartedActivity() != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void categoryStripListsAllThenEveryCategoryAndLoadsThem() throws Exception {
        MainActivity main = AppTestSupport.startMain();
        RecyclerView strip = main.findViewById(R.id.recyclervciew_main_category);
        RecyclerView list = main.findViewById(R.id.recylerview_video);
        String[] names = {"All", "Love", "Sad", "Romantic", "Friendship"};
        // Five rows: "All" followed by the four categories, in the backend's order.
        assertEquals(names.length, strip.getAdapter().getItemCount());
        for (int i = 0; i < names.length; i++) {
            TextView name = AppTestSupport.row(strip, i).itemView.findViewById(R.id.txt_category_name);
            assertEquals(names[i], name.getText().toString());
        }

        // the last category, then All
        AppTestSupport.row(strip, 4).itemView.performClick();
        // The last category is expected to hold three videos, with no ad row since the first ad
        // sits at row 4, and to match the data rows whose column 2 contains 4.
        AppTestSupport.settle(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(newestFirst(2, "4"), openedIds(main, list));
        AppTestSupport.row(strip, 0).itemView.performClick();
        // At least 12 only waits for the full list to replace the three-row one; the exact count
        // including ad rows is not checked here.
        AppTestSupport.settle(() -> list.getAdapter().getItemCount() >= 12);
        assertEquals(newestFirst(0, null), openedIds(main, list));
    }

    @Test
    public void searchListsTheMatchesOfTheTypedTag() throws Exception {
        MainActivity main = AppTestSupport.startMain();
        RecyclerView list = main.findViewById(R.id.recylerview_video);
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.Action_Search, 0);
        MaterialSearchView search = main.findViewById(R.id.Search_View);
        assertTrue(search.isSearchOpen());
        // The search view does not expose its text field, so it is found by walking the child
        // views.
        EditText text = findEditText(search);

        // Typed in capitals but compared with newestFirst(6, "sad"), so the app must match tags
        // regardless of case, while newestFirst's own filter is case-sensitive on the lower-case
        // form.
        text.setText("SAD");
        AppTestSupport.settle(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(newestFirst(6, "sad"), openedIds(main, list));
        // no match leaves the last results in place
        RecyclerView.Adapter<?> shown = list.getAdapter();
        text.setText("no such tag");
        // runAWhile rather than settle, since nothing visible changes when nothing matches; the
        // same adapter instance afterwards shows that the list was not replaced.
        AppTestSupport.runAWhile();
        assertTrue(shown == list.getAdapter());

        // with Trending shown, the text still goes to the Home list
        ViewPager pager = main.findViewById(R.id.viewpager);
        // On page 1 the typed text must still reach the Home list, without finishing the activity
        // or moving the pager.
        pager.setCurrentItem(1);
        text.setText("love");
        // Waits for a new adapter rather than a count, since the number of "love" results is not
        // fixed here.
        AppTestSupport.settle(() -> list.getAdapter() != shown);
        assertFalse(main.isFinishing());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(newestFirst(6, "love"), openedIds(main, list));
    }

    /**
     * Depth-first, returning the first EditText it meets, or null if there is none.
     */
    private static EditText findEditText(android.view.ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof EditText) {
                return (EditText) group.getChildAt(i);
            }
            if (group.getChildAt(i) instanceof android.view.ViewGroup) {
                EditText found = findEditText((android.view.ViewGroup) group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void serverErrorsStopTheSpinnersAndSaySo() throws Exception {
        MainActivity main = AppTestSupport.startMain();
        RecyclerView strip = main.findViewById(R.id.recyclervciew_main_category);
        RecyclerView list = main.findViewById(R.id.recylerview_video);
        HttpServer failing = AppTestSupport.failingBackend();
        try {
            // a category: the list shown before comes back
            AppTestSupport.row(strip, 1).itemView.performClick();
            AppTestSupport.settle(() -> main.findViewById(R.id.proressbar_videoview).getVisibility() == View.GONE);
            assertEquals(View.VISIBLE, list.getVisibility());
            assertEquals(14, list.getAdapter().getItemCount());
            assertEquals("Could not load the videos", ShadowToast.getTextOfLatestToast());

            // the first loads of the Home and Trending pages
            MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Both spinners are waited on together; the Trending page exists without switching to
            // it, since a ViewPager keeps the page next to the current one.
            AppTestSupport.settle(() -> second.findViewById(R.id.proressbar_videoview).getVisibility() == View.GONE
                    && second.findViewById(R.id.progressbar_trending).getVisibility() == View.GONE);
            assertFalse(second.isFinishing());
        } finally {
            // Restored in finally so that a failed assertion does not leave later tests pointed at
            // the failing server.
            AppTestSupport.restoreBackend(failing);
        }
    }

    @Test
    public void trendingListsEveryVideoByViewsHighestFirst() {
        MainActivity main = AppTestSupport.startMain();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView list = main.findViewById(R.id.recylerview_trending_video);
        // Switching to page 1 may create the Trending list, so the test waits for its adapter.
        AppTestSupport.settle(() -> list.getAdapter() != null);
        List<Integer> views = new ArrayList<>();
        for (Intent intent : AppTestSupport.openEveryRow(main, list)) {
            // The view counts arrive as text and are parsed so they compare as numbers; the sorted
            // copy below must equal the shown order.
            views.add(Integer.valueOf(intent.getStringExtra("VideoView")));
        }
        // All twelve shipped videos, since Trending filters nothing out; ad rows are not tapped.
        assertEquals(12, views.size());
        List<Integer> sorted = new ArrayList<>(views);
        sorted.sort(Comparator.reverseOrder());
        assertEquals(sorted, views);

        // the screen goes while the HUD of a tap is up: nothing opens
        AppTestSupport.row(list, 0).itemView.performClick();
        // controller is the one startMain kept, so this destroys main itself; idling past the
        // HUD's delay then shows that the delayed open was dropped.
        AppTestSupport.controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
