package com.vk.auth.validation;

/** Resource ids, each the R field of the same name. */
public final class R {
    public static final class layout {
        public static final int vk_validation_ask_number_layout = com.vk.tv.R.layout.vk_validation_ask_number_layout;

        private layout() {
        }
    }

    public static final class id {
        public static final int vk_validation_ask_number_description = com.vk.tv.R.id.vk_validation_ask_number_description;
        public static final int vk_validation_ask_number_skip_action = com.vk.tv.R.id.vk_validation_ask_number_skip_action;
        public static final int vk_validation_ask_number_resend = com.vk.tv.R.id.vk_validation_ask_number_resend;
        public static final int vk_validation_ask_number_action = com.vk.tv.R.id.vk_validation_ask_number_action;

        private id() {
        }
    }

    public static final class string {
        public static final int vk_validation_ask_number_description = com.vk.tv.R.string.vk_validation_ask_number_description;
        public static final int vk_validation_ask_number_confirm_action = com.vk.tv.R.string.vk_validation_ask_number_confirm_action;
        public static final int vk_validation_ask_number_skip_action = com.vk.tv.R.string.vk_validation_ask_number_skip_action;
        public static final int vk_validation_ask_number_later_dialog_title = com.vk.tv.R.string.vk_validation_ask_number_later_dialog_title;
        public static final int vk_validation_ask_number_later_dialog_subtitle = com.vk.tv.R.string.vk_validation_ask_number_later_dialog_subtitle;
        public static final int vk_validation_ask_number_later_dialog_ok = com.vk.tv.R.string.vk_validation_ask_number_later_dialog_ok;
        public static final int vk_validation_ask_number_later_dialog_cancel = com.vk.tv.R.string.vk_validation_ask_number_later_dialog_cancel;

        private string() {
        }
    }

    private R() {
    }
}
