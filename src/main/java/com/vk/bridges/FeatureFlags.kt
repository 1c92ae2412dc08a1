/*
 * Three feature checks; each returns true unless an implementation overrides it.
 */
package com.vk.bridges

interface FeatureFlags {
    /** All available functionality */
    fun isSharingAllowed(): Boolean = true
    fun isSaveAllowed(): Boolean = true
    fun isReportAllowed(): Boolean = true
}
