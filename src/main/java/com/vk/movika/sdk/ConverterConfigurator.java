/*
 * Configures SDK converters: each configure method replaces the converter's json field with a Json
 * instance derived from Json.Default. The dependencies value is stored but not read by these
 * methods.
 */
package com.vk.movika.sdk;

import com.vk.movika.sdk.base.data.converter.StringManifestDtoConverter;
import com.vk.movika.sdk.base.data.converter.StringMediaDtoConverter;

import org.jetbrains.annotations.NotNull;

public final class ConverterConfigurator implements Configurator {
    @NotNull
    public final UnusedMarker dependencies;

    public ConverterConfigurator(@NotNull UnusedMarker dependencies) {
        this.dependencies = dependencies;
    }

    public final void configureManifestConverter(@NotNull StringManifestDtoConverter converter) {
        // Each call creates a separate Json instance, with ActionDtoModuleConfig.INSTANCE passed
        // as the builder step over the default configuration.
        converter.json = kotlinx.serialization.json.JsonKt.Json(kotlinx.serialization.json.Json.Default, ActionDtoModuleConfig.INSTANCE);
    }

    public final void configureMediaConverter(@NotNull StringMediaDtoConverter converter) {
        converter.json = kotlinx.serialization.json.JsonKt.Json(kotlinx.serialization.json.Json.Default, ActionDtoModuleConfig.INSTANCE);
    }
}
