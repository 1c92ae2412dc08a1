/*
 * Startup step, also dependent on TracerInitializer, that passes TracerOpenTelemetry to a_2.a only
 * when the configuration's installGlobal flag is set, and always returns null.
 */
package ru.ok.tracer.opentelemetry

import android.content.Context
import kotlin.collections.listOf
import ru.ok.tracer.TracerInitializer
import ru.ok.tracer.startup.Initializer
import xh1.a_2

internal class OpenTelemetryLazyInitializer : Initializer<Any?> {
    override fun create(context: Context): Any? {
        if (OpenTelemetryConfiguration.get().installGlobal) {
            a_2.a(TracerOpenTelemetry)
        }
        return null
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(TracerInitializer::class.java)
    }
}
