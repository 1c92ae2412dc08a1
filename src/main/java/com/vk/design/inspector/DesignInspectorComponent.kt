package com.vk.design.inspector

import com.vk.di.component.DiScopedComponent
import discope.DiScope
import location.LocationDelegate

interface DesignInspectorComponent : DiScopedComponent<DiScope> {
    fun getInspector(): LocationDelegate?

    companion object {
        // A no-op implementation whose inspector is always null.
        private val STUB: DesignInspectorComponent = object : DesignInspectorComponent {
            override fun getInspector(): LocationDelegate? = null
        }
    }
}
