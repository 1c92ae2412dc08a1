package com.vk.dto.photo

/** How a photo fills the place it is shown in. */
enum class PhotoScaleType {
    CENTER_CROP,
}
