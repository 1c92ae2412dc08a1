package com.vk.superapp.apps;

/** Resource ids, each the R field of the same name. */
public final class Layouts {
    public static final int catalogErrorView = com.vk.tv.R.layout.catalogErrorView;

    private Layouts() {
    }
}
