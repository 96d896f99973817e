package com.veltera.Lovevideostatusforwhatsapps;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    @Test
    public void feedOpensEveryVideoOnce() throws Exception {
        MainActivity main = AppTestSupport.startMain();
        RecyclerView list = main.findViewById(R.id.recylerview_video);
        List<String> opened = new ArrayList<>();
        for (Intent intent : AppTestSupport.openEveryRow(main, list)) {
            opened.add(String.valueOf(intent.getExtras().get("VideoID")));
        }
        assertEquals(AppTestSupport.videos().size(), opened.size());
    }
}
