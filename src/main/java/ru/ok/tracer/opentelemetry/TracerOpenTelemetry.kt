/*
 * Builds one process-wide tracer provider on the first request and caches it. getTracerProvider
 * runs createTracerProvider through getOrInit, which stores the result in an AtomicReference. The
 * builder reads OpenTelemetryConfiguration for span limits, upload caps and the service name, and
 * chains a clock, exporter, processor and resource attributes into k_2.
 */
package ru.ok.tracer.opentelemetry

import android.content.Context
import ci1.h_2
import ei1.a_2
import hi1.c_2
import ii1.k_2
import ii1.o_2
import java.util.concurrent.atomic.AtomicReference
import ru.ok.tracer.Tracer
import ru.ok.tracer.base.sessionuuuid.SessionUuidUtils
import ru.ok.tracer.opentelemetry.export.TracerOpenTelemetrySpanExporter
import ru.ok.tracer.opentelemetry.export.TracerOpenTelemetrySpanProcessor
import xh1.b_2

object TracerOpenTelemetry : b_2 {

    /**
     * Stays null until the first getTracerProvider call stores a provider, and nothing here resets
     * it.
     */
    private val atomicTracerProvider: AtomicReference<h_2?> = AtomicReference<h_2?>()

    val propagators: a_2
        get() = a_2.m()

    override fun getTracerProvider(): h_2 =
        atomicTracerProvider.getOrInit {
            try {
                createTracerProvider()
            } catch (e: Exception) {
                h_2.m()
            }
        }

    private fun createTracerProvider(): h_2 {
        val context: Context = Tracer.context
        val configuration = OpenTelemetryConfiguration.get()
        // When disabled, the method returns before any exporter or processor is created.
        if (!configuration.enabled) {
            return h_2.m()
        }

        val clock = fi1.b_2.getDefault()
        val spanExporter = TracerOpenTelemetrySpanExporter.create(
            clock,
            configuration.maxSpanCountToUpload
        )
        val spanProcessor = TracerOpenTelemetrySpanProcessor.create(
            spanExporter,
            configuration.completeTracesToUpload
        )
        // The same clock goes to the exporter and the provider. With no configured service name, a
        // package com.example.app yields unknown_service:com.example.app.
        return k_2.n()
            .d(clock)
            .f(
                o_2.a()
                    .f(configuration.maxNumberOfEventsPerSpan)
                    .g(configuration.maxNumberOfLinksPerSpan)
                    .c(configuration.maxNumberOfAttributesPerSpan)
                    .d(configuration.maxNumberOfAttributesPerEvent)
                    .e(configuration.maxNumberOfAttributesPerLink)
                    .b(configuration.maxAttributeValueLength)
                    .a()
            )
            .e(
                c_2.b()
                    .b("service.name", configuration.serviceName ?: "unknown_service:${context.packageName}")
                    .b("telemetry.sdk.name", "ru.ok.tracer")
                    .b("telemetry.sdk.version", "1.1.2")
                    .b("telemetry.sdk.language", "java")
                    .b("os.name", "Android")
                    .b("os.type", "linux")
                    .b("apptracer.sessionUuid", SessionUuidUtils.getCurrentSessionUuid())
                    .a()
            )
            .b(spanProcessor)
            .c()
    }
}

// Returns the current value, or atomically sets it to the result of [block] when still unset.
private inline fun <T : Any> AtomicReference<T?>.getOrInit(block: () -> T): T {
    var newValue: T
    do {
        val currentValue = get()
        if (currentValue != null) {
            return currentValue
        }
        // Racing threads may each run block, but only the compareAndSet from null that succeeds
        // keeps its value; a losing thread loops, reads the stored value and returns it instead.
        newValue = block()
    } while (!compareAndSet(null, newValue))
    return newValue
}
