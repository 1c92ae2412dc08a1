package com.vk.lists;

/**
 * Called when the user asks to retry a failed load (the retry button of an error view or row).
 */
public interface RetryClickListener {
    void onRetry();
}
