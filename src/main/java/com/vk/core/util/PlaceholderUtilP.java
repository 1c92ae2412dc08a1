package com.vk.core.util;

/**
 * Declares an empty final class with no members or behavior.
 */
public final class PlaceholderUtilP {
}
