package com.vk.auth;

/** Resource ids, each the R field of the same name. */
public final class R {
    public static final class id {
        public static final int vk_auth_toolbar = com.vk.tv.R.id.vk_auth_toolbar;

        private id() {
        }
    }

    private R() {
    }
}
