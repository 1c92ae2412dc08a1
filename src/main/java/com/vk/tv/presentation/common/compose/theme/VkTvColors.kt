/*
 * Marks a ColorScheme as the TV app's color type without adding any members of its own.
 */
package com.vk.tv.presentation.common.compose.theme

import app.config.ColorScheme

interface VkTvColors : ColorScheme
