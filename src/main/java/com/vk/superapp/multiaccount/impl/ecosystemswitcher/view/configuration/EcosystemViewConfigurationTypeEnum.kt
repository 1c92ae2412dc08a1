package com.vk.superapp.multiaccount.impl.ecosystemswitcher.view.configuration

/**
 * The view configurations a host can ask for; toViewConfigurationType maps each to its type.
 */
enum class EcosystemViewConfigurationTypeEnum { DEFAULT, LOGOUT_BUTTON_HIDE }
