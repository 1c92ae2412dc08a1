/*
 * Declares a view-creation hook plus a companion that resolves the design-inspector component
 * through DI and delegates to its factory. The companion returns null when that component supplies
 * no factory.
 */
package app.inspector

import android.content.Context
import android.util.AttributeSet
import android.view.View

import app.holder.Injectable
import com.vk.design.inspector.DesignInspectorComponent
import com.vk.di.Di
import com.vk.di.context.storedContext

interface DesignViewFactory {
    fun createView(name: String, context: Context, attrs: AttributeSet, styles: Int?): View?

    companion object {
        // Empty Injectable used only to obtain a stored context for the DI lookup.
        private val container = object : Injectable {}

        fun createView(name: String, context: Context, attrs: AttributeSet, styles: Int?): View? {
            // Resolution runs on every call; nothing is cached here.
            return Di.resolve(
                context = container.storedContext(),
                selector = DesignInspectorComponent::class
            ).designViewFactory()?.createView(name, context, attrs, styles)
        }
    }
}
