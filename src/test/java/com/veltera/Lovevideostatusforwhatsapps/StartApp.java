package com.veltera.Lovevideostatusforwhatsapps;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app here as a device would (README: the start command): the backend stand-in with
 * its shipped data, the launcher, a tap on Start, the Home page loaded from the backend. It saves
 * a picture of the screen and prints the titles that the Home list opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppTestSupport.backend();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btn_start).performClick();
        Intent start = shadowOf(home).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        RecyclerView list = main.findViewById(R.id.recylerview_video);
        AppTestSupport.settle(() -> list.getAdapter() != null && list.getChildCount() > 0);
        ImageView thumb = list.getChildAt(0).findViewById(R.id.img_video_thumb);
        AppTestSupport.settle(() -> thumb.getDrawable() != null);

        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File picture = new File("target/home-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen picture: " + picture);
        System.out.println("Home list:");
        for (Intent video : AppTestSupport.openEveryRow(main, list)) {
            System.out.println("  " + video.getStringExtra("VideoTitle"));
        }
    }
}
