package com.dalnebex.rximagepicker.ui

/** The look and limits of one pick; onDisplay runs just before the picker screen is shown. */
interface ICustomPickerConfiguration {
    fun onDisplay()
}
