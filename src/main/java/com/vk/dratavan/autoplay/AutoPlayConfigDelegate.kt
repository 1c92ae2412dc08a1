package com.vk.dratavan.autoplay

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Делегат для свойства конфигурации [VideoAutoPlay], который отслеживает внесенные изменения и
 * вызывает [onChanged], если новое значение отличается от прежнего. При первом задании значения зовет [onFirstSet]
 */
internal class AutoPlayConfigDelegate(
    private val initialValue: AutoPlayConfig,
    private val onFirstSet: (config: AutoPlayConfig) -> Unit,
    private val onChanged: (oldConfig: AutoPlayConfig, config: AutoPlayConfig) -> Unit,
) : ReadWriteProperty<VideoAutoPlay, AutoPlayConfig> {

    /**
     * Null means never assigned; reads then return initialValue without firing onFirstSet.
     */
    private var value: AutoPlayConfig? = null

    override fun getValue(thisRef: VideoAutoPlay, property: KProperty<*>): AutoPlayConfig = value ?: initialValue

    override fun setValue(thisRef: VideoAutoPlay, property: KProperty<*>, value: AutoPlayConfig) {
        val oldValue = this.value
        this.value = value
        // The first assignment always fires onFirstSet, even when it equals initialValue.
        if (oldValue == null) {
            onFirstSet(value)
        } else if (oldValue != value) {
            onChanged(oldValue, value)
        }
    }
}
