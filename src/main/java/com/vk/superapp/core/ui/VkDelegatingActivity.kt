package com.vk.superapp.core.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * An activity that shows one fragment: the class and arguments given in its intent
 * ([KEY_FRAGMENT_CLASS], [KEY_ARGS]). Subclasses supply the container and call [openFragment].
 */
open class VkDelegatingActivity : AppCompatActivity() {

    fun openFragment(containerId: Int) {
        @Suppress("DEPRECATION")
        val screen = intent.getSerializableExtra(KEY_FRAGMENT_CLASS) as Class<*>
        val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, screen.name)
        fragment.arguments = intent.getBundleExtra(KEY_ARGS)
        supportFragmentManager.beginTransaction().replace(containerId, fragment).commit()
    }

    companion object {
        const val KEY_FRAGMENT_CLASS = "fragmentClass"
        const val KEY_ARGS = "args"

        fun createIntent(context: Context, delegateActivity: Class<out Activity>, screen: Class<*>, data: Bundle?): Intent =
            Intent(context, delegateActivity)
                .putExtra(KEY_FRAGMENT_CLASS, screen)
                .putExtra(KEY_ARGS, data)

        /**
         * Opens [screen] in [delegateActivity]; its result comes back to [parent] under [requestCode].
         */
        @Suppress("DEPRECATION")
        fun startForResult(parent: Fragment, delegateActivity: Class<out Activity>, screen: Class<*>, data: Bundle?, requestCode: Int) {
            parent.startActivityForResult(createIntent(parent.requireContext(), delegateActivity, screen, data), requestCode)
        }

        fun launch(parent: Fragment, delegateActivity: Class<out Activity>, screen: Class<*>, data: Bundle?, requestCode: Int) =
            startForResult(parent, delegateActivity, screen, data, requestCode)
    }
}
