package com.vk.core.telemetry

/**
 * Starts the traces of the telemetry.
 */
interface TelemetryTracer {
    companion object {
        /** A tracer that records nothing. */
        fun stub(): TelemetryTracer = object : TelemetryTracer {}
    }
}
