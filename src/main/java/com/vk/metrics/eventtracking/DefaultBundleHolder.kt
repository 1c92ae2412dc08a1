/*
 * Holds one process-wide Bundle, created empty and shared by every caller.
 */
package com.vk.metrics.eventtracking

import android.os.Bundle

object DefaultBundleHolder {
    val defaultBundle = Bundle()
}
