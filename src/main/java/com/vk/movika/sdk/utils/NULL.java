/*
 * Singleton marker object, reachable only through INSTANCE because the constructor is private.
 */
package com.vk.movika.sdk.utils;

final class NULL {
    public static final NULL INSTANCE = new NULL();
    private NULL() {
    }
}
