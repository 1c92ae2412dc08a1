package com.vk.navigation

import android.content.Intent

/**
 * Receives the results of activities started for a result.
 */
interface ActivityResultListener {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
