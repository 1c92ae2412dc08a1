/*
 * Receives each new method-selection state for display.
 */
package com.vk.auth.verification.method_selection.impl

import mvp.MvpView

internal interface MethodSelectionView : MvpView {
    fun setState(state: MethodSelectionState)
}
