package com.dalnebex.rximagepicker.entity.sources

/** Where a pick takes its images from. */
enum class SourcesFrom {
    GALLERY,
    CAMERA
}
