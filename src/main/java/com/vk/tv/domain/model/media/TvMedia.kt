package com.vk.tv.domain.model.media

import android.os.Parcelable

/**
 * Base interface
 *
 * Every app model that implements Parcelable interface
 */
interface TvMedia : Parcelable {

    fun isSelected(): Boolean = false
}
