package com.vk.dratavan.bottomsheet

import android.content.Context
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Hands each slide and state change of a sheet on to the callbacks of [providers], in order; the
 * callbacks are made at the first event.
 */
open class CompositeBottomSheetCallback(vararg providers: BottomSheetCallbackProvider) : BottomSheetBehavior.BottomSheetCallback() {

    private val providers = providers.toList()
    private val callbacks by lazy { this.providers.map { it.provide() } }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        callbacks.forEach { it.onStateChanged(bottomSheet, newState) }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        callbacks.forEach { it.onSlide(bottomSheet, slideOffset) }
    }
}

/**
 * The callback that closes [sheet] once it is dragged out of sight.
 */
fun createBottomSheetCallback(context: Context, sheet: DismissableSheet): BottomSheetBehavior.BottomSheetCallback =
    object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) sheet.dismissDialog(false)
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }
    }
