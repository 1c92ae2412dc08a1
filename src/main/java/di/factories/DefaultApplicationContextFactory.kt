/*
 * Initial value of ComponentFactories.applicationContextFactory; its invoke always throws
 * IllegalStateException, so a working factory must be assigned first.
 */
package di.factories

import android.app.Application
import com.vk.di.context.DiContext

class DefaultApplicationContextFactory : (Application) -> DiContext {

	override fun invoke(application: Application): DiContext {
		throw IllegalStateException("Register implementation")
	}

	companion object {
		val instance = DefaultApplicationContextFactory()
	}
}
