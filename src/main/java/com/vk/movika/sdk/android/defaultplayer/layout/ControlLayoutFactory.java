/*
 * Declares one factory method that builds a ControlLayout from a type string.
 */
package com.vk.movika.sdk.android.defaultplayer.layout;

public interface ControlLayoutFactory {
    ControlLayout create(String type);
}
