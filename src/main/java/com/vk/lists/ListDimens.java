/*
 * Exposes the spacing dimension resource id as a constant.
 */
package com.vk.lists;

public final class ListDimens {

    public static final int spacing = R.dimen.spacing;
}
