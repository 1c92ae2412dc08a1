package com.vk.tv.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row of codec_info_table: a decoder by name, its mime type and the sizes and frame rates it
 * supports. Columns as TvDatabase_Impl creates and validates them.
 */
@Entity(tableName = "codec_info_table")
data class TvCodecInfoDbEntity(
    @PrimaryKey
    val name: String,
    val mimeType: String,
    val isHardware: Boolean?,
    val supportMinHeight: Int,
    val supportMaxHeight: Int,
    val supportMinWidth: Int,
    val supportMaxWidth: Int,
    val maxFrameRate2K: Int,
    val maxFrameRate4K: Int,
    val level: String?,
)
