/*
 * Builds the root and custom DI contexts from ScreenFactories. The cast throws ClassCastException
 * if a factory returns something else.
 */
package app.di.scope

import android.app.Application
import app.data.provider.ActivityLifecycleListener
import app.factory.ScreenFactories

object DiFactory {

    fun createForRoot(source: Application): DiContext {
        return ScreenFactories.appFactory.invoke(source) as DiContext
    }

    fun createForCustomScope(source: ActivityLifecycleListener): DiContext {
        return ScreenFactories.sdkFactory.invoke(source) as DiContext
    }
}
