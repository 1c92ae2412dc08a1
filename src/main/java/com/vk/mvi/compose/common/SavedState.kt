/*
 * Reads and writes the saved state kept in a MutableState; writing notifies Compose readers so
 * they recompose.
 */
package com.vk.mvi.compose.common

import android.os.Parcelable
import androidx.compose.runtime.MutableState
import app.contracts.State

internal fun <S> MutableState<S?>.getSavedState(): S? where S : State, S : Parcelable {
    return this.value
}

internal fun <S> MutableState<S?>.setSavedState(value: S?) where S : State, S : Parcelable {
    this.value = value
}
