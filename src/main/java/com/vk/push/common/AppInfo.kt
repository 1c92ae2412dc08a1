package com.vk.push.common

/**
 * A calling application: its package name and the signature of its signing certificate.
 */
data class AppInfo(val packageName: String, val signature: String)
