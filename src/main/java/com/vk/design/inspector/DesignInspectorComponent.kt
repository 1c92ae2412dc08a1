package com.vk.design.inspector

import com.vk.di.component.DiScopedComponent
import discope.DiScope
import app.inspector.DesignViewFactory
import location.LocationDelegate

interface DesignInspectorComponent : DiScopedComponent<DiScope> {
    fun getInspector(): LocationDelegate?

    /** Creates the inspector's own views by tag name; null when the inspector is off. */
    fun designViewFactory(): DesignViewFactory?

    companion object {
        // A no-op implementation whose inspector is always null.
        private val STUB: DesignInspectorComponent = object : DesignInspectorComponent {
            override fun getInspector(): LocationDelegate? = null
            override fun designViewFactory(): DesignViewFactory? = null
        }
    }
}
