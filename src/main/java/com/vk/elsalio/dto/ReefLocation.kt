package com.vk.elsalio.dto

/**
 * A device location as reported to telemetry: the provider it came from, when it was taken (in
 * elapsed-realtime nanoseconds), how accurate it is and how fast the device moved.
 */
data class ReefLocation(
    val source: ReefLocationSource,
    val elapsedRealtimeNanos: Long,
    val accuracyMeters: Float,
    val speedMetersPerSecond: Float,
    val latitude: Double,
    val longitude: Double,
) {
    companion object {
        /** Stands for "no location": unknown source and all values zero. */
        fun empty(): ReefLocation = ReefLocation(ReefLocationSource.UNKNOWN, 0L, 0f, 0f, 0.0, 0.0)
    }
}
