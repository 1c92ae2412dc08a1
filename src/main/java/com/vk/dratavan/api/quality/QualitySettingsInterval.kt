package com.vk.dratavan.api.quality

/**
 * The range of qualities the player may choose from; AUTO leaves the choice to the player.
 */
enum class QualitySettingsInterval {
    AUTO,
}
