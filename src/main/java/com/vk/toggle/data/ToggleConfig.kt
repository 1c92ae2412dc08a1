package com.vk.toggle.data

/**
 * The parsed configuration of a feature toggle.
 */
interface ToggleConfig
