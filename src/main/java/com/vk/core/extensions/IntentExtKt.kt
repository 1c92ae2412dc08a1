/*
 * Classifies intents: implicit means no package or no component, and system actions use the
 * android. prefix.
 */
package com.vk.core.extensions

import android.content.Intent

fun Intent.isImplicit() = `package`.isNullOrEmpty() || component == null

fun Intent.isSystemAction() = isImplicit() && action?.startsWith("android.") == true
