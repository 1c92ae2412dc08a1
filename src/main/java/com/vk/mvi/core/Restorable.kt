/*
 * Saves state as a possibly null Parcelable and rebuilds S from one.
 */
package com.vk.mvi.core

import android.os.Parcelable

interface Restorable<out S> {
    fun saveState(): Parcelable?
    fun restoreState(state: Parcelable): S
}
