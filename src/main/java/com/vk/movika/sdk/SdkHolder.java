/*
 * Process-wide holder whose mutable static configurator starts as a ConverterConfigurator and is
 * returned, possibly null, by getConfigurator.
 */
package com.vk.movika.sdk;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SdkHolder {
    @Nullable
    public static ConverterConfigurator configurator = new ConverterConfigurator(new UnusedMarker());
    @NotNull
    public static final SdkHolder INSTANCE = new SdkHolder();

    @Nullable
    public static Configurator getConfigurator() {
        return configurator;
    }
}
