/*
 * Initial value of ComponentFactories.activityContextFactory; its invoke always throws
 * IllegalStateException, so a working factory must be assigned first.
 */
package di.factories

import androidx.activity.ComponentActivity
import com.vk.di.context.DiContext

class DefaultActivityContextFactory : (ComponentActivity) -> DiContext {

	override fun invoke(activity: ComponentActivity): DiContext {
		throw IllegalStateException("Register implementation")
	}

	companion object {
		val instance = DefaultActivityContextFactory()
	}
}
