package com.dalnebex.rximagepicker.entity

import androidx.fragment.app.FragmentActivity
import com.dalnebex.rximagepicker.entity.sources.SourcesFrom
import com.dalnebex.rximagepicker.ui.ICustomPickerConfiguration
import com.dalnebex.rximagepicker.ui.IPickerViewController
import kotlin.reflect.KClass

/** One call of a picker method, read from its annotation and arguments. */
class ConfigProvider(
    val componentClazz: KClass<*>,
    val asFragment: Boolean,
    val sourcesFrom: SourcesFrom,
    val fragmentActivity: FragmentActivity,
    val containerViewId: Int,
    val config: ICustomPickerConfiguration?,
    val pickerView: IPickerViewController
)
