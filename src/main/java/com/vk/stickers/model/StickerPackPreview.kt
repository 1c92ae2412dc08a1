package com.vk.stickers.model

import android.os.Parcelable
import com.vk.dto.stickers.StickerItem
import kotlinx.parcelize.Parcelize

/** A sticker pack as a preview shows it: its stickers, when known. */
@Parcelize
data class StickerPackPreview(val stickers: List<StickerItem>?) : Parcelable
