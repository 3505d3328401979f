package com.dalnebex.rximagepicker.ui

import androidx.fragment.app.FragmentActivity
import com.dalnebex.rximagepicker.entity.Result
import io.reactivex.Observable

/** A picker screen: display shows it over fragmentActivity, pickImage gives the images picked there, then ends. */
interface IPickerViewController {
    fun display(fragmentActivity: FragmentActivity, containerViewId: Int, configuration: ICustomPickerConfiguration?)
    fun pickImage(): Observable<Result>
}
