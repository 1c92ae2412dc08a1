/*
 * Resource ids for grid dimensions; CategoryTitleViewHolder reads cellWidthRes as its fixed title
 * height.
 */
package com.vk.emoji;

public final class DimensionIds {

    public static int cellWidthRes = 2131166877;
    public static int cellHeightRes = 2131166878;
    public static int columnsRes = 2131166879;
    public static int rowsRes = 2131166880;
    public static int spacingRes = 2131166881;
}
