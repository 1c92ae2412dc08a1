/*
 * Startup initializer that depends only on TracerInitializer, runs OpenTelemetryLazyInitializer's
 * create step with the same context, and returns the TracerOpenTelemetry singleton.
 */
package ru.ok.tracer.opentelemetry

import android.content.Context
import fj1.d_2
import kotlin.collections.listOf
import ru.ok.tracer.TracerInitializer
import ru.ok.tracer.startup.Initializer

@d_2
internal class OpenTelemetryInitializer : Initializer<TracerOpenTelemetry> {

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(TracerInitializer::class.java)
    }

    override fun create(context: Context): TracerOpenTelemetry {
        OpenTelemetryLazyInitializer().create(context)
        return TracerOpenTelemetry
    }
}
