package com.vk.superapp.verification.account;

/** Style resource ids of the account verification screens. */
public final class StyleResIds {
    /** The sheet's dialog theme: material's bottom sheet dialog theme. */
    public static final int BOTTOM_SHEET = com.google.android.material.R.style.Theme_Design_Light_BottomSheetDialog;

    private StyleResIds() {
    }
}
