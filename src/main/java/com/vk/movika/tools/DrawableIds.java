/*
 * Holds five public static int values that are not final, so any code can reassign them at
 * runtime.
 */
package com.vk.movika.tools;

public final class DrawableIds {
    public static int drawableId1 = 2131232129;

    public static int drawableId2 = 2131232130;

    public static int drawableId3 = 2131232204;

    public static int drawableId4 = 2131232405;

    public static int drawableId5 = 2131232413;
}
