/*
 * start packs a fragment class name and its argument bundle into the intent. onCreate turns that
 * name back into a fragment through the fragment factory and puts it in the content view.
 */
package com.vk.superapp.browser.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/** An activity that shows one browser screen: the fragment class and arguments its intent names. */
class VkBrowserActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the fragment itself; adding it again would
        // stack a duplicate.
        if (savedInstanceState != null) return
        // An intent without a class name closes the activity.
        val name = intent.getStringExtra(KEY_FRAGMENT) ?: return finish()
        // The factory creates the fragment reflectively from its class name.
        val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, name)
        fragment.arguments = intent.getBundleExtra(KEY_ARGS)
        supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
    }

    companion object {
        private const val KEY_FRAGMENT = "fragment"
        private const val KEY_ARGS = "args"

        fun start(context: Context, fragmentClass: Class<out Fragment>, args: Bundle) {
            val intent = Intent(context, VkBrowserActivity::class.java)
                .putExtra(KEY_FRAGMENT, fragmentClass.name)
                .putExtra(KEY_ARGS, args)
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
