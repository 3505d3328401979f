package com.obririx.earfun.utils

/**
 * The EGL context of NoiseMediaPlayerUtil's own rendering path. The player draws through
 * GPUPlayerView, so nothing uses it beyond the field that holds it.
 */
class EGLUtils
