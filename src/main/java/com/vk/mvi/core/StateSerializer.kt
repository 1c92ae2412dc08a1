package com.vk.mvi.core

import android.os.Parcelable

/**
 * Interface for serializing state.
 */
interface StateSerializer<S> {

    /**
     * Saves the state of [S] to be handled later.
     */
    fun saveState(): Parcelable


    /**
     * Restores saved state.
     *
     * @param savedState saved state.
     */
    fun restoreState(savedState: Parcelable): S

}
