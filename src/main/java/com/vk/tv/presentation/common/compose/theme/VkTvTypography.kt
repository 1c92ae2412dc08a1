package com.vk.tv.presentation.common.compose.theme

import androidx.compose.runtime.Immutable
import com.vk.core.compose.theme.text.VkTypography

/**
 * Adds no members; it marks VkTypography as immutable for Compose stability.
 */
@Immutable
interface VkTvTypography : VkTypography
