/*
 * Declares an empty final class with no fields or methods.
 */
package com.vk.movika.tools;

public final class SeekBarViewCompanion {
}
