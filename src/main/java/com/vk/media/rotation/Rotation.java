/*
 * Four orientations in quarter turns, from 0 to 270 degrees.
 */
package com.vk.media.rotation;

public enum Rotation {
    ROTATION_0,
    ROTATION_90,
    ROTATION_180,
    ROTATION_270;
}
