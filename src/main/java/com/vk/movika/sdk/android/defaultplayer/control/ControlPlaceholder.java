/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.vk.movika.sdk.android.defaultplayer.control;

public final class ControlPlaceholder {
}
