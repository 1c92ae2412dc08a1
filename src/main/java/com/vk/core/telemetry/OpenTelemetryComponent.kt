/*
 * Exposes a Telemetry instance through the application DI component; the private companion STUB
 * supplies it, plus a tracer, from stub factories.
 */
package com.vk.core.telemetry

import com.vk.di.component.ApplicationDiComponent

interface OpenTelemetryComponent : ApplicationDiComponent {

    val telemetry: Telemetry

    companion object {
        private val STUB: OpenTelemetryComponent = object : OpenTelemetryComponent {
            val tracer: TelemetryTracer = TelemetryTracer.stub()

            override val telemetry: Telemetry = Telemetry.stub()
        }
    }
}
