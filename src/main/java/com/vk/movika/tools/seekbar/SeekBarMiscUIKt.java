/*
 * Declares an empty final class with no fields or methods.
 */
package com.vk.movika.tools.seekbar;

public final class SeekBarMiscUIKt {}
