/*
 * Intermediate sealed parent for TopBarSlot.EmptySlot and TopBarSlot.Text, but not for Cell.
 */
package com.vk.core.view.components.topbar

sealed class SlotBase : TopBarSlot()
