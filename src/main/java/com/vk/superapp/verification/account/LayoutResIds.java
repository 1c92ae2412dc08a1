package com.vk.superapp.verification.account;

/** Layout resource ids of the account verification screens. */
public final class LayoutResIds {
    public static final int VERIFICATION_BOTTOM_SHEET = com.vk.tv.R.layout.verification_bottom_sheet;

    private LayoutResIds() {
    }
}
