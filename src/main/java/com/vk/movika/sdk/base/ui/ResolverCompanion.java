package com.vk.movika.sdk.base.ui;

/**
 * Companion of [CachingItemResolver]
 */
public final class ResolverCompanion {
}
