package com.vk.core.ui;

/**
 * Holds three public static int fields, each equal to its name's digits.
 */
public final class UiResourceIdsTertiary {

    public static int res2132017197 = 2132017197;
    public static int res2132017215 = 2132017215;
    public static int res2132020890 = 2132020890;
}
