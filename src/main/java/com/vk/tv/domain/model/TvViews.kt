/*
 * Holds a view count as a Parcelable inline Long that rejects negative values.
 */
package com.vk.tv.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@JvmInline
@Parcelize
value class TvViews(val value: Long) : Parcelable {

    constructor(value: Int) : this(value.toLong())

    init {
        // Throws IllegalArgumentException for any negative count, such as TvViews(-1).
        require(value >= 0) { "value($value) out of range[0..MAX]" }
    }

    companion object {
        val zero = TvViews(0L)
    }
}
