/*
 * Single-method callback for integer progress; as a fun interface it accepts a lambda.
 */
package com.vk.navigation

fun interface ProgressListener {

    fun onProgress(progress: Int)
}
