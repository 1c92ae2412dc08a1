/*
 * Internal tracker type with no members, created lazily by FirebaseManager.
 */
package com.vk.metrics.firebase

internal class FirebaseTracker
