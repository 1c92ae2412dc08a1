/*
 * Implementations add entries from an AttributeSet into a shared SparseIntArray, run by
 * ViewThemer.collectAttributes.
 */
package com.vk.core.ui.themes

import android.util.AttributeSet
import android.util.SparseIntArray

interface AttrsCollector {

    fun collect(collector: SparseIntArray, attributes: AttributeSet)
}
