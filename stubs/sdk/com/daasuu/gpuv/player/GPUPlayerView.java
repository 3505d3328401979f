/* Stand-in for GPUVideo-android's GPUPlayerView (com.daasuu:gpuv, not served by any registry): only the members the app calls. */
package com.daasuu.gpuv.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.daasuu.gpuv.egl.filter.GlFilter;
import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Shows an ExoPlayer's video. The library renders through OpenGL with an optional filter; this
 * stand-in hands its surface straight to the player and keeps the filter it is given.
 */
public class GPUPlayerView extends SurfaceView {
    private SimpleExoPlayer player;
    private GlFilter glFilter;

    public GPUPlayerView(Context context) {
        this(context, null);
    }

    public GPUPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GPUPlayerView setExoPlayer(SimpleExoPlayer player) {
        if (this.player != null) this.player.clearVideoSurfaceView(this);
        this.player = player;
        if (player != null) player.setVideoSurfaceView(this);
        return this;
    }

    public void setGlFilter(GlFilter glFilter) {
        this.glFilter = glFilter;
    }

    public GlFilter getGlFilter() {
        return glFilter;
    }

    public void onResume() {
        if (player != null) player.setVideoSurfaceView(this);
    }

    public void onPause() {
        if (player != null) player.clearVideoSurfaceView(this);
    }
}
