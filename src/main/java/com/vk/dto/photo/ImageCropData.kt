package com.vk.dto.photo

import com.google.gson.annotations.SerializedName as c_2

/**
 * photoId is a var with an empty default, so it can be filled in after construction.
 */
data class ImageCropData(
    @c_2("photo_id")
    var photoId: String = "",
    @c_2("x")
    val x: Int,
    @c_2("y")
    val y: Int,
    @c_2("width")
    val width: Int,
    @c_2("height")
    val height: Int
)
