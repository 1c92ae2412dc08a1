package com.vk.tv.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
@JvmInline
value class TvProgress(val value: Float) : Parcelable {

    init {
        // NaN marks UNSPECIFIED; any other value outside 0..1, such as 1.01, throws.
        require(value.isNaN() || value in 0f..1f) { "value out of range" }
    }

    companion object {
        val UNSPECIFIED: TvProgress = TvProgress(Float.NaN)
    }

    val isSpecified: Boolean
        get() = !value.isNaN()

}
