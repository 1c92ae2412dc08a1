/*
 * Gson-mapped sticker pack price in which only the current amount is non-nullable.
 */
package com.vk.dto.stickers

import com.google.gson.annotations.SerializedName

data class StickerPackPrice(
    @SerializedName("current")
    val current: Int,
    @SerializedName("regular")
    val regular: Int?,
    @SerializedName("discount")
    val discount: Int?
)
