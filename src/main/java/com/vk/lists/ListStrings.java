/*
 * Collects string resource ids for the empty-list title and subtitle and the retry button; the
 * default PlaceholderFactory uses the title.
 */
package com.vk.lists;

public final class ListStrings {

    public static final int emptyTitle = R.string.__lists_empty_title;
    public static final int emptySubtitle = R.string.__lists_empty_subtitle;
    public static final int retryButtonText = R.string.__lists_retry_button_text;
}
