package com.vk.dto.common

/**
 * A statistics pixel of a video: the url to call when [event] happens, with the parameters to
 * send. A pixel without parameters is a basic one, called as is.
 */
class StatPixel(
    val event: EventType,
    private val url: String,
    private val params: Map<String, String>,
    val isPostView: Boolean
) {
    fun getUrl(): String = url

    fun getParams(): Map<String, String> = params

    fun isBasic(): Boolean = params.isEmpty()

    fun getType(): Type = event.type

    /** The events a pixel may be sent on, by their API id. */
    enum class EventType(val id: String, val type: Type) {
        IMPRESSION("impression", Type.Video.Impression),
        START("start", Type.Video.Start),
        FIRST_QUARTILE("first_quartile", Type.Video.FirstQuartile),
        MIDPOINT("midpoint", Type.Video.Midpoint),
        THIRD_QUARTILE("third_quartile", Type.Video.ThirdQuartile),
        COMPLETE("complete", Type.Video.Complete),
        PAUSE("pause", Type.Video.Pause),
        RESUME("resume", Type.Video.Resume),
        AD("ad", Type.Ad),
        OTHER("other", Type.Other);

        companion object {
            /** An unknown id is [OTHER]. */
            fun fromId(id: String?): EventType = entries.firstOrNull { it.id == id } ?: OTHER
        }
    }

    sealed class Type {
        sealed class Video : Type() {
            object Impression : Video()
            object Start : Video()
            object FirstQuartile : Video()
            object Midpoint : Video()
            object ThirdQuartile : Video()
            object Complete : Video()
            object Pause : Video()
            object Resume : Video()
        }

        object Ad : Type()
        object Other : Type()
    }
}
