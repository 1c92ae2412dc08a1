/*
 * Converts state to a Parcelable and rebuilds a value of type S from it.
 */
package com.vk.mvi.core

import android.os.Parcelable

interface SaveableState<S> {

    fun saveState(): Parcelable

    fun restoreState(state: Parcelable): S
}
