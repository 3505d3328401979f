/*
 * Turns an annotated picker interface into a working object. A dynamic proxy sends each call to
 * pick. pick reads the method's annotation and arguments into a ConfigProvider, displays it
 * through ImagePickerController, and returns what ConfigProcessor, given the io and main-thread
 * schedulers, makes of that provider.
 */
package com.dalnebex.rximagepicker.core

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.dalnebex.rximagepicker.entity.ConfigProvider
import com.dalnebex.rximagepicker.entity.sources.Camera
import com.dalnebex.rximagepicker.entity.sources.Gallery
import com.dalnebex.rximagepicker.entity.sources.SourcesFrom
import com.dalnebex.rximagepicker.scheduler.IRxImagePickerSchedulers
import com.dalnebex.rximagepicker.ui.ActivityPickerViewController
import com.dalnebex.rximagepicker.ui.CameraPickerFragment
import com.dalnebex.rximagepicker.ui.ICustomPickerConfiguration
import com.dalnebex.rximagepicker.ui.IPickerViewController
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Method
import java.lang.reflect.Proxy

/**
 * Makes a picker from an interface whose methods carry @Gallery or @Camera: calling such a method shows the
 * picker over the Context passed first (a FragmentActivity) and returns the picked images as Observable<Result>.
 * A config argument (ICustomPickerConfiguration) and an Int argument (the container view id for a fragment
 * picker) are optional.
 */
object RxImagePicker {

    /**
     * One scheduler pair shared by every pick: RxJava's io scheduler and the Android main thread.
     */
    private val schedulers = object : IRxImagePickerSchedulers {
        override fun io(): Scheduler = Schedulers.io()
        override fun ui(): Scheduler = AndroidSchedulers.mainThread()
    }

    /**
     * Calls to methods declared on Any (toString, equals, hashCode) run on this object instead of
     * reaching pick. A call with no arguments arrives with args null, so it is replaced by an
     * empty array.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> create(pickerClass: Class<T>): T =
        Proxy.newProxyInstance(pickerClass.classLoader, arrayOf(pickerClass)) { _, method, args ->
            if (method.declaringClass == Any::class.java) method.invoke(this, *(args ?: emptyArray()))
            else pick(method, args ?: emptyArray())
        } as T

    private fun pick(method: Method, args: Array<Any?>): Any {
        // The first Context argument is used. If it is not a FragmentActivity the cast throws
        // ClassCastException, and with no Context argument at all first() throws
        // NoSuchElementException.
        val activity = args.filterIsInstance<Context>().first() as FragmentActivity
        val config = args.filterIsInstance<ICustomPickerConfiguration>().firstOrNull()
        // A boxed Int in args passes filterIsInstance<Int>, so the first one becomes the container
        // id; with none the id is 0.
        val containerViewId = args.filterIsInstance<Int>().firstOrNull() ?: 0
        val gallery = method.getAnnotation(Gallery::class.java)
        // @Gallery is checked before @Camera, so a method carrying both picks from the gallery. A
        // gallery fragment is a new componentClazz instance built by its no-argument constructor,
        // which must implement IPickerViewController or the cast fails. The activity case reuses
        // the shared ActivityPickerViewController, and each camera call gets a new
        // CameraPickerFragment.
        val provider = when {
            gallery != null && !gallery.openAsFragment -> ConfigProvider(gallery.componentClazz, false, SourcesFrom.GALLERY,
                activity, containerViewId, config, ActivityPickerViewController.instance)
            gallery != null -> ConfigProvider(gallery.componentClazz, true, SourcesFrom.GALLERY,
                activity, containerViewId, config, gallery.componentClazz.java.getDeclaredConstructor().newInstance() as IPickerViewController)
            method.isAnnotationPresent(Camera::class.java) -> ConfigProvider(CameraPickerFragment::class, true,
                SourcesFrom.CAMERA, activity, containerViewId, config, CameraPickerFragment())
            else -> throw IllegalArgumentException("${method.name} has neither @Gallery nor @Camera")
        }
        // display runs first because ActivityPickerViewController makes a new results subject in
        // display, so a pickImage call before it would return the previous pick's subject.
        ImagePickerController(provider).display()
        return ConfigProcessor(schedulers).process(provider)
    }
}
