/*
 * Stand-in for the Facebook Audience Network SDK's MediaView (no registry here serves the SDK): an
 * empty view that layouts can inflate; no media is fetched or drawn.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
