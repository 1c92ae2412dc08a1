/*
 * Holds three public static int values that are not final, so any code can reassign them.
 */
package com.vk.movika.tools;

public final class StringIds {
    public static int stringId1 = 2131624478;

    public static int stringId2 = 2131624835;

    public static int stringId3 = 2131624868;
}
