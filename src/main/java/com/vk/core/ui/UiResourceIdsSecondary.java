package com.vk.core.ui;

/**
 * Holds seven public static int fields whose values equal the digits in their names; being
 * non-final, any code may reassign them.
 */
public final class UiResourceIdsSecondary {

    public static int res2131623968 = 2131623968;
    public static int res2131624610 = 2131624610;
    public static int res2131624617 = 2131624617;
    public static int res2131625078 = 2131625078;
    public static int res2131625081 = 2131625081;
    public static int res2131625162 = 2131625162;
    public static int res2131625163 = 2131625163;
}
