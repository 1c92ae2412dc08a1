/*
 * Crop rectangle for one photo, mapped by Gson from photo_id, x, y, width and height; only photoId
 * is mutable.
 */
package com.vk.dto.photo

import com.google.gson.annotations.SerializedName

data class ImageCropData(
    @SerializedName("photo_id")
    var photoId: String = "",
    @SerializedName("x")
    val x: Int,
    @SerializedName("y")
    val y: Int,
    @SerializedName("width")
    val width: Int,
    @SerializedName("height")
    val height: Int
)
