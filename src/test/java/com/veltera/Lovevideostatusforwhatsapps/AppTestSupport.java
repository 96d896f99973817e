package com.veltera.Lovevideostatusforwhatsapps;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.veltera.Lovevideostatusforwhatsapps.api.ApiClient;
import com.veltera.Lovevideostatusforwhatsapps.fragment_adapter.HomeVideoAdapter;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import videoapi.VideoApiServer;

/** Starts the backend stand-in once with its shipped data and drives the app as a user would. */
public class AppTestSupport {

    static final File DATA = new File("stubs/server/data");
    private static VideoApiServer server;
    /** The last main screen that startMain started. */
    static ActivityController<MainActivity> controller;

    static synchronized VideoApiServer backend() {
        if (server == null) {
            server = VideoApiServer.start(0, DATA);
            System.setProperty("api.BaseUrl", "http://127.0.0.1:" + server.port() + "/");
        }
        return server;
    }

    /** Points the app's next requests at a server that answers each with HTTP 500, until restoreBackend. */
    static HttpServer failingBackend() throws Exception {
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        pointAt(failing.getAddress().getPort());
        return failing;
    }

    static void restoreBackend(HttpServer failing) throws Exception {
        failing.stop(0);
        pointAt(backend().port());
    }

    private static void pointAt(int port) throws Exception {
        System.setProperty("api.BaseUrl", "http://127.0.0.1:" + port + "/");
        // the app builds its client once, from the setting
        Field retrofit = ApiClient.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        retrofit.set(null, null);
    }

    /** Runs the main thread, with real waits for the network, until done holds. */
    static void settle(BooleanSupplier done) {
        runUntil(done, 400);
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Runs the main thread for a while, for an answer that changes nothing that shows. */
    static void runAWhile() {
        runUntil(() -> false, 50);
    }

    private static void runUntil(BooleanSupplier done, int rounds) {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static MainActivity startMain() {
        backend();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        RecyclerView list = main.findViewById(R.id.recylerview_video);
        settle(() -> list.getAdapter() != null && list.getChildCount() > 0);
        // the storage permission request is started as an activity
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /** Scrolls to each post row of a list, taps it and collects what it opens. */
    static List<Intent> openEveryRow(Activity activity, RecyclerView list) {
        List<Intent> opened = new ArrayList<>();
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            RecyclerView.ViewHolder holder = row(list, p);
            if (holder instanceof HomeVideoAdapter.PostHolder) {
                holder.itemView.performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
                opened.add(shadowOf(activity).getNextStartedActivity());
            }
        }
        return opened;
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        settle(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The shipped videos of the app, one row of fields each, in the data file's order. */
    static List<String[]> videos() throws Exception {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(new File(DATA, "videos.tsv").toPath())) {
            rows.add(line.split("\t"));
        }
        return rows.subList(1, rows.size());
    }
}
