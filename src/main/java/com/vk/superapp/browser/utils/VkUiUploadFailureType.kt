package com.vk.superapp.browser.utils

/**
 * Types of failures for callback methods in which one or more
 * files are uploaded.
 */
public enum class VkUiUploadFailureType {
    /**
     * The file upload was cancelled.
     */
    CANCELLED,

    /**
     * The files have been deleted.
     */
    DELETED,

    /**
     * An error has occurred.
     */
    ERROR,
}
