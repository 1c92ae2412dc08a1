/*
 * Builds account components backed by shared no-op objects, reachable directly or through a
 * Creator that ignores its context.
 */
package multiaccount

import component.DiComponent
import app.di2.Creator
import app.di2.ComponentContext

interface AccountComponent : DiComponent {
    val sender: RegistrationStatSender

    companion object Factory {
        fun create(factory: Factory): AccountComponent = factory.createComponent()

        fun createCreator(): Creator<AccountComponent> = ComponentCreator()

        class ComponentCreator : Creator<AccountComponent> {
            // Goes through create, which calls createComponent on the companion, so each call
            // returns a new DefaultComponent.
            override fun create(context: ComponentContext): AccountComponent = Factory.create(Factory)
        }

        fun createComponent(): AccountComponent = DefaultComponent()

        /**
         * Each instance is new, but its three fields point at the same Holder singletons.
         */
        class DefaultComponent : AccountComponent {
            val settings: NoOpSessionSettings = NoOpSessionSettings.Holder.instance
            val statsTracker = NoOpCallbacks.Holder.instance
            override val sender: RegistrationStatSender = RegistrationStatSender.Holder.instance
        }
    }
}
