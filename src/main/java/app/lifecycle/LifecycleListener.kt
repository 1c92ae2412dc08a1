/*
 * Callback contract mirroring the Activity lifecycle, including creation state, post-resume,
 * restart and configuration changes.
 */
package app.lifecycle

import android.content.res.Configuration
import android.os.Bundle

interface LifecycleListener {
    fun onStart()
    fun onStop()
    fun onDestroy()
    fun onPause()
    fun onResume()
    fun onCreate(savedInstanceState: Bundle?)
    fun onPostResume()
    fun onRestart()
    fun onConfigurationChanged(newConfig: Configuration)
}
