/* Stand-in for GPUVideo-android's GlFilter (com.daasuu:gpuv, not served by any registry): the filter type GPUPlayerView takes. */
package com.daasuu.gpuv.egl.filter;

/** an OpenGL filter over the video; the stand-in view draws the video unfiltered */
public class GlFilter {
}
