package com.vk.im.engine.models

/**
 * The kind of object a wall reply was left on; stored as its [id].
 */
enum class SourceType(val id: Int) {
    UNKNOWN(0);

    fun toInt(): Int = id

    companion object {
        /** The type stored as [id]; an unknown id reads as [UNKNOWN]. */
        fun fromInt(id: Int): SourceType = values().firstOrNull { it.id == id } ?: UNKNOWN
    }
}
