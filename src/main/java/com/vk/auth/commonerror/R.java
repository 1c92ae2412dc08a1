package com.vk.auth.commonerror;

/** Resource ids, each the R field of the same name. */
public final class R {
    public static final class string {
        public static final int vk_auth_service_terms = com.vk.tv.R.string.vk_auth_service_terms;

        private string() {
        }
    }

    private R() {
    }
}
