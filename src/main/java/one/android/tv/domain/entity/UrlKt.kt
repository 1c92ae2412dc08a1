/*
 * Adds the negated specified check as an inlined extension property.
 */
@file:JvmName("UrlKt")

package one.android.tv.domain.entity

val Url.isUnspecified: Boolean
    inline get() = !isSpecified
