package com.vk.superapp.multiaccount.impl.ecosystemswitcher.view.configuration

/**
 * The look of the profile view's action buttons.
 */
enum class ActionButtonsStyle { DEFAULT }
