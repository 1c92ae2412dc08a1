/*
 * Declares an empty final class, holding no fields or methods.
 */
package com.vk.movika.sdk.player.base.model;

public final class Progress {
}
