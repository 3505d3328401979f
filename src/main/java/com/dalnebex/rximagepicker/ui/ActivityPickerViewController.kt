package com.dalnebex.rximagepicker.ui

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.dalnebex.rximagepicker.entity.Result
import io.reactivex.Observable
import io.reactivex.subjects.ReplaySubject
import io.reactivex.subjects.Subject

/**
 * Picks through a screen of its own: display starts activityClass, which hands its choice back through endPick.
 * Each display begins a new pick; its results are kept until pickImage's subscriber arrives.
 */
class ActivityPickerViewController private constructor() : IPickerViewController {

    lateinit var activityClass: Class<out Activity>

    @Volatile
    private var results: Subject<Result> = ReplaySubject.create()

    override fun display(fragmentActivity: FragmentActivity, containerViewId: Int, configuration: ICustomPickerConfiguration?) {
        results = ReplaySubject.create()
        fragmentActivity.startActivity(Intent(fragmentActivity, activityClass))
    }

    override fun pickImage(): Observable<Result> = results

    /** Called by the picker screen once: the chosen images (none when the user backed out), then the end. */
    fun endPick(chosen: List<Result>) {
        chosen.forEach { results.onNext(it) }
        results.onComplete()
    }

    companion object {
        val instance: ActivityPickerViewController by lazy { ActivityPickerViewController() }
    }
}
