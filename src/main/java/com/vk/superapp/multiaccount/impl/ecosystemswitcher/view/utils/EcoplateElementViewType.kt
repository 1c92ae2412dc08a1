package com.vk.superapp.multiaccount.impl.ecosystemswitcher.view.utils

/**
 * The parts of the ecosystem plate that the loading config can show or hide.
 */
internal enum class EcoplateElementViewType { AVATAR, NAME, INFO, LK_BUTTON, LOGOUT_BUTTON }
