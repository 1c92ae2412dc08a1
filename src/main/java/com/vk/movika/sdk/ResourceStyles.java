/*
 * One non-final static int field that any code can reassign.
 */
package com.vk.movika.sdk;

public final class ResourceStyles {

    public static int styleDefault = 2132083515;
}
