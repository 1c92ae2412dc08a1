/*
 * Initializer whose constructor takes a Context and does nothing with it.
 */
package com.vk.movika.sdk;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public final class SdkInitializer {
    public SdkInitializer(@NotNull Context context) {
    }
}
