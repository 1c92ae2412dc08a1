/*
 * Turns a millisecond time value into display text; implementations choose the format.
 */
package com.vk.movika.tools.utils;

public interface TimeFormatter {


    String format(long timeMs);
}
