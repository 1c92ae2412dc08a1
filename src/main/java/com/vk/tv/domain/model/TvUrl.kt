package com.vk.tv.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@JvmInline
@Parcelize
value class TvUrl(val url: String) : Parcelable {
    companion object {
        val EMPTY: TvUrl = TvUrl("")
    }

    val isNotEmpty: Boolean
        get() = this != EMPTY

    /**
     * Returns the bare URL text, so string templates print it without a wrapper.
     */
    override fun toString(): String = url
}
