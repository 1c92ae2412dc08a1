/*
 * Declares the abstract DynamicUseCase type that FfmpegDynamicLoader loads and matches its
 * callbacks against.
 */
package com.vk.medianative.dynamic

import com.vk.dynamic.core.delegate.DynamicUseCase

abstract class FfmpegLibrary : DynamicUseCase
