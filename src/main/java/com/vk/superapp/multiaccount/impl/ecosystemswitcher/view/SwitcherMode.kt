/*
 * Sealed switcher mode whose one declared variant is IndependentMode.
 */
package com.vk.superapp.multiaccount.impl.ecosystemswitcher.view

sealed class SwitcherMode {

    data object IndependentMode : SwitcherMode()
}
