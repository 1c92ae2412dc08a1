/*
 * Defines an abstract Parcelable base for super app widget models that holds ids, type, tracking
 * code, size, queue and widget settings, weight and payload hash. Size, queueSettings,
 * updateOptions and tag can change after construction.
 */
package com.vk.superapp.ui.widgets

import android.os.Parcel
import android.os.Parcelable
import com.vk.superapp.api.dto.menu.QueueSettings
import com.vk.superapp.api.dto.menu.UpdateOptions
import com.vk.superapp.api.dto.menu.WidgetIds
import com.vk.superapp.api.dto.menu.WidgetSettings

/**
 * Properties are open so subclasses such as Element can override them while still passing their
 * values up here.
 */
public abstract class SuperAppWidget(
    public open val ids: WidgetIds,
    public open val type: String,
    public open val trackCode: String,
    public open var size: SuperAppWidgetSize,
    public open var queueSettings: QueueSettings,
    public open val widgetSettings: WidgetSettings,
    public open val weight: Double,
    public open val payloadHash: String,
    public var updateOptions: UpdateOptions? = null,
    public var tag: String? = null,
) : Parcelable {
    /**
     * Writes nothing here; subclasses that parcel their data, like WelleZaElement, override it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {}

    public companion object
}
