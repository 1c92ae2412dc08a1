/*
 * Declares an empty final class with no members of its own.
 */
package com.vk.movika.sdk.base.ui;

public final class CoreInteractivePlayerKt {
}
