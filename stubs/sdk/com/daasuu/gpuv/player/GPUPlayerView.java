/*
 * Stand-in for com.daasuu.gpuv.player.GPUPlayerView (GPUVideo-android, a GL video view no registry serves), with
 * only the members the app calls. The real view renders the ExoPlayer's frames through an OpenGL filter chain; this
 * one hands the player its own surface, so the frames are shown unfiltered (the app only ever sets no filter).
 */
package com.daasuu.gpuv.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class GPUPlayerView extends SurfaceView {

    private SimpleExoPlayer player;

    public GPUPlayerView(Context context) {
        this(context, null);
    }

    public GPUPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The player draws its video into this view from now on. */
    public GPUPlayerView setExoPlayer(SimpleExoPlayer player) {
        if (this.player != null) this.player.clearVideoSurfaceView(this);
        this.player = player;
        if (player != null) player.setVideoSurfaceView(this);
        return this;
    }

    /** Filters are GL shaders in the real view; only null (no filter) is ever passed, which is what this view draws. */
    public void setGlFilter(Object filter) {
    }

    /** The real view resumes its GL thread here; a plain surface needs nothing. */
    public void onResume() {
    }
}
