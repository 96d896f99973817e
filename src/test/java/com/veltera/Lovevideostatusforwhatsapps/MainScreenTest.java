/*
 * Robolectric tests drive MainActivity through the Start button handoff, page switching, back
 * handling, the overflow menu, first-launch setup and push messages, then check the views,
 * intents, dialogs, toasts and preferences each step leaves. Every test except the push test opens
 * its screen through AppTestSupport.startMain. The push test builds the activity with a controller
 * so it can pause and resume it later. The helpers idle, title and assertPage read state only
 * after the main looper has run queued work, because clicks, page changes and posted callbacks
 * arrive through it.
 */
package com.veltera.Lovevideostatusforwhatsapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.veltera.Lovevideostatusforwhatsapps.database_helper.database;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import android.os.Environment;
import android.Manifest;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Runs every task already queued on the main looper, so clicks and page reloads posted there
     * finish before a test reads the views.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the toolbar's title view, which the tests compare with the name of the current page.
     */
    private static String title(MainActivity main) {
        return ((TextView) main.findViewById(R.id.txt_title)).getText().toString();
    }

    /** The page, the selected tab, the title and the one accented label of the bottom row agree. */
    private static void assertPage(MainActivity main, int page, String title) {
        // frames as a device draws them, so that the pager's scroll runs to its end
        ViewPager pager = main.findViewById(R.id.viewpager);
        // Sixty frames of 16 ms advance the clock about 960 ms. After each frame the pager's
        // scroller moves one step, so getCurrentItem and the tab selection show the finished
        // swipe.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
        assertEquals(page, pager.getCurrentItem());
        assertEquals(page, ((TabLayout) main.findViewById(R.id.tablayout)).getSelectedTabPosition());
        assertEquals(title, title(main));
        // The labels are listed in page order, so index i belongs to page i.
        int[] labels = {R.id.txt_home, R.id.txt_trending, R.id.txt_favourite, R.id.txt_history};
        int accent = main.getResources().getColor(R.color.colorAccent);
        for (int i = 0; i < labels.length; i++) {
            // The label of the current page must carry the accent colour and every other label
            // must not, so a label still accented from an earlier page fails here.
            assertEquals(i == page, ((TextView) main.findViewById(labels[i])).getCurrentTextColor() == accent);
        }
    }

    @Test
    public void startOpensMainScreenAndExitReturnsHome() {
        // setup runs the activity through create, start and resume and makes it visible, so the
        // Start button exists and can take a click.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btn_start).performClick();
        // The click only records the intent. The test checks the intent's target and then opens
        // MainActivity on its own through startMain.
        Intent start = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), start.getComponent().getClassName());

        MainActivity main = AppTestSupport.startMain();
        assertEquals("Love Status", title(main));
        // the native banner stand-in's blank ad is placed under the toolbar
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.banner_container2)).getChildCount());

        // Back on the Home page shows a confirmation dialog instead of finishing at once.
        main.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        // The negative button is the one that leaves. It shows a second dialog but starts nothing
        // yet, which the null next-started activity proves.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Dialog hud = ShadowDialog.getLatestDialog();
        assertTrue(hud.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());

        // After 1600 ms the delayed return fires. HomeActivity starts with CLEAR_TOP and
        // SINGLE_TOP, so an existing Home instance is brought forward rather than stacked, and the
        // waiting dialog is dismissed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent back = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());
        assertFalse(hud.isShowing());
    }

    @Test
    public void pagesTabsBottomRowAndTitleStayInStep() {
        MainActivity main = AppTestSupport.startMain();
        assertPage(main, 0, "Love Status");
        // Each way of changing page is tried once: a bottom-row click, a direct setCurrentItem, a
        // tab selection, and a bottom-row click back to Home. After each one, assertPage checks
        // that every indicator agrees.
        main.findViewById(R.id.lout_trending).performClick();
        assertPage(main, 1, "Trending");
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2);
        assertPage(main, 2, "Favourite");
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(3).select();
        assertPage(main, 3, "Library");
        main.findViewById(R.id.lout_home).performClick();
        assertPage(main, 0, "Love Status");
    }

    @Test
    public void selectingFavouriteOrLibraryReloadsItFromTheDatabase() {
        MainActivity main = AppTestSupport.startMain();
        // The rows are inserted after the activity has started. The counts below therefore pass
        // only if selecting a page queries the database again instead of keeping what was loaded
        // at start.
        database db = new database(main);
        db.InserLikedVideo("3", "http://127.0.0.1/media/v3.mp4", "http://127.0.0.1/media/t3.png");
        db.InserWatchVideo("5", "http://127.0.0.1/media/v5.mp4", "http://127.0.0.1/media/t5.png");

        main.findViewById(R.id.lout_favourite).performClick();
        idle();
        RecyclerView favourites = main.findViewById(R.id.recylerview__favirate_video);
        assertEquals(View.VISIBLE, favourites.getVisibility());
        assertEquals(1, favourites.getAdapter().getItemCount());

        main.findViewById(R.id.lout_history).performClick();
        idle();
        // With one watched row, the Library page shows its data container, and the watched
        // carousel holds just that row.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rlout_data).getVisibility());
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.recyclerview_watched_video)).getAdapter().getItemCount());
    }

    @Test
    public void backReturnsToHomeThenClosesSearch() {
        MainActivity main = AppTestSupport.startMain();
        // From each of pages 1 to 3, back returns to page 0 rather than showing the exit dialog.
        for (int page = 1; page <= 3; page++) {
            ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(page);
            main.onBackPressed();
            assertPage(main, 0, "Love Status");
        }
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.Action_Search, 0);
        MaterialSearchView search = main.findViewById(R.id.Search_View);
        assertTrue(search.isSearchOpen());
        main.onBackPressed();
        assertFalse(search.isSearchOpen());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void overflowMenuRatesRequestsAndShares() {
        MainActivity main = AppTestSupport.startMain();
        // The rate link and the shared text both use the Play Store details URL built from the
        // running package name.
        String store = "https://play.google.com/store/apps/details?id=" + main.getPackageName();

        shadowOf(main).clickMenuItem(R.id.Action_item_one);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(store, rate.getDataString());

        shadowOf(main).clickMenuItem(R.id.Action_item_three);
        // Share and request each start an outer intent that carries the real one under
        // EXTRA_INTENT, as Intent.createChooser does, so the inner intent is read from there.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(store, share.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(main).clickMenuItem(R.id.Action_item_two);
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Request Video", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // with no mail app to take it, the user is told so
        shadowOf(main.getApplication()).checkActivities(true);
        shadowOf(main).clickMenuItem(R.id.Action_item_two);
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstLaunchRegistersOnceAsksPermissionAndMakesTheFolder() {
        // The user count is kept from before the start because the backend's registered list can
        // outlive a single test. The new user is the one at index before.
        int before = AppTestSupport.backend().registeredUsers().size();
        MainActivity main = AppTestSupport.startMain();
        // Registration finishes asynchronously, so settle is given the condition that exactly one
        // user was added.
        AppTestSupport.settle(() -> AppTestSupport.backend().registeredUsers().size() == before + 1);
        String userId = AppTestSupport.backend().registeredUsers().get(before);
        assertEquals(userId, main.getSharedPreferences("lovevideoStatus", Context.MODE_PRIVATE).getString("UserID", null));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // First launch also asks for WRITE_EXTERNAL_STORAGE and creates the folder named by
        // Globals.Edit_Folder_name under external storage.
        assertTrue(new File(Environment.getExternalStorageDirectory(), Globals.Edit_Folder_name).isDirectory());

        // A second launch finds UserID already stored and must not register again, so the count is
        // still before + 1 after settle returns.
        AppTestSupport.startMain();
        AppTestSupport.settle(() -> true);
        assertEquals(before + 1, AppTestSupport.backend().registeredUsers().size());
    }

    @Test
    public void pushTokenSubscribesAndMessagesShowUntilResume() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        AppTestSupport.backend();
        MainActivity main = controller.setup().get();
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

        // The topic is absent until a token arrives. onNewToken stores the token under regId in
        // the ah_firebase preferences and subscribes to global.
        assertFalse(FirebaseMessaging.getInstance().getSubscribedTopics().contains("global"));
        service.onNewToken("token-1");
        idle();
        assertEquals("token-1", main.getSharedPreferences("ah_firebase", 0).getString("regId", null));
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("global"));

        Bundle data = new Bundle();
        data.putString("message", "New videos today");
        // A data message with a message key does two things: while the activity is in front it
        // shows a toast with a prefix, and it posts a notification whose content text is the bare
        // message.
        service.onMessageReceived(new RemoteMessage(data));
        idle();
        assertEquals("Push notification: New videos today", ShadowToast.getTextOfLatestToast());
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("New videos today", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText());

        // Pausing and resuming empties the notification list, so the activity clears its
        // notifications on resume.
        controller.pause().resume();
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }
}
