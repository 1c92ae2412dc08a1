/*
 * Wraps an image url string as a parcelable inline value with an unspecified sentinel.
 */
package one.android.tv.domain.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Image url
 * */
@JvmInline
@Parcelize
value class Url(private val raw: String) : Parcelable {

    companion object {
        val Unspecified = Url("")
    }

    /**
     * Compares wrapped strings, not identity.
     */
    val isSpecified: Boolean
        get() = this != Unspecified

    override fun toString(): String = raw
}
