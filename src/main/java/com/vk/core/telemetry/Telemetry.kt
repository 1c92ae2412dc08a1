package com.vk.core.telemetry

/**
 * The app's telemetry (traces and metrics) as the DI component hands it out.
 */
interface Telemetry {
    companion object {
        /** Telemetry that records nothing. */
        fun stub(): Telemetry = object : Telemetry {}
    }
}
