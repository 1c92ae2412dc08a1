/*
 * Holds one style resource id as a compile-time integer constant.
 */
package com.vk.movika.sdk;

public final class StyleIds {
    public static final int styleId = 2132083534;
}
