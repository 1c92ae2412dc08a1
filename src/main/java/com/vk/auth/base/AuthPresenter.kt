/*
 * Lifecycle callbacks a view forwards to its presenter. onActivityResult returns whether the
 * presenter handled the result.
 */
package com.vk.auth.base

import android.content.Intent
import android.os.Bundle

interface AuthPresenter<in V : AuthView> {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean
    fun onStart()
    fun onResume()
    fun onPause()
    fun onStop()
    fun onDestroyView()
    fun onDestroy()
    fun onSaveInstanceState(outState: Bundle)
}
