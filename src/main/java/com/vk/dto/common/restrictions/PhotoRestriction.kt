package com.vk.dto.common.restrictions

/**
 * A restriction shown over a photo: its texts, whether the date is hidden, and an optional button.
 */
class PhotoRestriction(
    @JvmField val message: String,
    @JvmField val title: String,
    @JvmField val hideDate: Boolean,
    @JvmField val button: RestrictionButton?,
)
