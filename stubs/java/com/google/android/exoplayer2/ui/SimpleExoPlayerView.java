/*
 * Stand-in for ExoPlayer's SimpleExoPlayerView, the name PlayerView had up to ExoPlayer 2.9. The
 * served ExoPlayer (2.14.2) has the same view only as PlayerView, so this is PlayerView under its
 * older name, with the constructor its layout inflates and nothing else.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;

public class SimpleExoPlayerView extends PlayerView {

    /**
     * The library class also has one- and three-argument constructors, which are not given here.
     */
    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
