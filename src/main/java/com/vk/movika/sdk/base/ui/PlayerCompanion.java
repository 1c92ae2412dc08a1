package com.vk.movika.sdk.base.ui;

/**
 * Companion of [PlayerController]
 */
public final class PlayerCompanion {
}
