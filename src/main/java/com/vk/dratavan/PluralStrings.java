package com.vk.dratavan;

/** Resource ids, each the R field of the same name. */
public final class PluralStrings {
    public static final int count = com.vk.tv.R.plurals.count;

    private PluralStrings() {
    }
}
