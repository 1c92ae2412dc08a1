/*
 * Declares an empty final class with no fields or methods.
 */
package com.vk.movika.sdk.player.base.model;

public final class PlayerItemKt {
}
