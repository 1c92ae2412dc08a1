/*
 * Initial value of ComponentFactories.activityRetainedContextFactory; its invoke always throws
 * IllegalStateException, so the slot must be reassigned before a retained context is needed.
 */
package di.factories

import androidx.activity.ComponentActivity
import com.vk.di.context.DiContext

class DefaultActivityRetainedContextFactory : (ComponentActivity) -> DiContext {

	override fun invoke(activity: ComponentActivity): DiContext {
		throw IllegalStateException("Register implementation")
	}

	companion object {
		val instance = DefaultActivityRetainedContextFactory()
	}
}
