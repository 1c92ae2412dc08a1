package com.vk.core.activity

import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's activities: hands configuration changes on to [onConfigChanged], which
 * subclasses override.
 */
open class BaseActivity : AppCompatActivity() {

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        onConfigChanged(newConfig)
    }

    /** Called after the activity's configuration changed. */
    open fun onConfigChanged(newConfig: Configuration) {}
}
