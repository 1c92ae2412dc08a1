/*
 * Opens a fragment in a container view, themed from the bridge registries. On first creation, an
 * intent without a fragmentClass extra, or any exception, finishes the activity.
 */
package com.vk.search.restore

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import app.connect.SuperappBridgeRegistry
import com.vk.search.SearchIds
import com.vk.superapp.core.ui.VkDelegatingActivity
import com.vk.superapp.core.utils.AppLogger2

open class VkRestoreSearchActivity : VkDelegatingActivity() {

    class ContainerHolder(val view: View, val id: Int)
    private var fragmentContainerId = 0

    /**
     * Subclasses may supply their own view and container id.
     */
    open fun createContainer(): ContainerHolder {
        val frameLayout = FrameLayout(this)
        frameLayout.id = SearchIds.container
        return ContainerHolder(frameLayout, frameLayout.id)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate, and both bridges must be set or the non-null
        // assertions throw.
        setTheme(
            SuperappBridgeRegistry.loginBridge!!
                .select(SuperappBridgeRegistry.serviceBridge!!)
        )
        super.onCreate(savedInstanceState)
        val container = createContainer()
        setContentView(container.view)
        fragmentContainerId = container.id
        // A fragment restored after recreation is found here, so no second one is opened.
        if (supportFragmentManager.findFragmentById(fragmentContainerId) == null) {
            val fragmentClass = intent?.getSerializableExtra("fragmentClass")

            try {
                if (fragmentClass != null) {
                    openFragment(fragmentContainerId)
                } else {
                    finish()
                }
            } catch (ex: Exception) {
                // Any failure while opening is logged and ends the activity.
                AppLogger2.e(ex)
                finish()
            }
        }
    }
}
