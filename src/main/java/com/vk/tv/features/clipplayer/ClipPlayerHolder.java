/*
 * An empty final class with no fields or methods.
 */
package com.vk.tv.features.clipplayer;

public final class ClipPlayerHolder {
}
