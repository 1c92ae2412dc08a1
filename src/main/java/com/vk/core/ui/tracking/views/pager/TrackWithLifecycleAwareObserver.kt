package com.vk.core.ui.tracking.views.pager

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.vk.core.ui.tracking.UiTracking
import pager.PagerAdapterBase

/**
 * Reports fragment visibility to UI tracking once the observed [fragment] is created.
 */
class TrackWithLifecycleAwareObserver : LifecycleEventObserver {

    /**
     * Both lateinit fields must be assigned before ON_CREATE arrives, or reading them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fragment: Fragment
    lateinit var otherFragment: Fragment
    var isVisible = false

    private fun reportFragmentVisibility(
        fragmentParent: Fragment,
        fragmentChild: Fragment,
        visible: Boolean
    ) {
        UiTracking.getViewerHub().reportFragmentVisibility(fragmentParent, fragmentChild, visible)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            // The values are copied before posting, so changing the fields afterwards does not
            // alter the report already queued.
            val parent = otherFragment
            val child = fragment
            val visible = isVisible
            // Reported after the view has handled its pending messages
            PagerAdapterBase
                .getPager(null)
                .post {
                    reportFragmentVisibility(parent, child, visible)
                }
            // Only the first ON_CREATE is handled
            fragment.lifecycle.c(this)
        }
    }
}
