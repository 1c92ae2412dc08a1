/*
 * Sets up dependency injection by building one AppComponent, initializing the DI library and
 * configuring the root context with the RootComponent factory. It then registers a provider that
 * hands out parts of that AppComponent. Because the class is a () -> Unit, an instance can run
 * wherever a plain callback is expected.
 */
package app.tv.di

import android.app.Application
import app.di.scope.DiFactory
import app.di4.DiConfigHelper
import com.vk.di.DiKey
import com.vk.di.DiInitializer
import com.vk.di.DiProvider
import com.vk.di.DiRegistry
import com.vk.tv.di.component.AppComponent
import com.vk.tv.di.component.RepositoryComponent
import com.vk.tv.di.component.RootComponent
import com.vk.tv.di.component.RootComponentImpl
import com.vk.tv.di.component.UtilsComponent
import component.DiComponent
import kotlin.reflect.KClass
import profile.ProfileConfigHolder
import kotlin.reflect.cast
import toggles.TogglesComponent

class TvDiInitializer(private val application: Application) : () -> Unit {

    /**
     * Each call builds a new AppComponent and passes another provider to DiRegistry.addProvider.
     */
    fun initComponents() {
        val appComponent = AppComponent()
        DiInitializer.init()
        DiConfigHelper.configureDiContext(
            DiFactory.createForRoot(application)
        ) {
            configure(RootComponent::class, RootComponentImpl.ComponentFactory())
        }
        // Resolves only four component classes, all from the AppComponent built above.
        // TogglesComponent and ProfileConfigHolder both get appComponent.toggles, and any other
        // class gets null.
        DiRegistry.addProvider(object : DiProvider {
            override fun <T : DiComponent> resolve(
                kClass: KClass<T>,
                key: DiKey<*>?
            ): T? = when {
                kClass == UtilsComponent::class -> kClass.cast(appComponent.utils)
                kClass == RepositoryComponent::class -> kClass.cast(appComponent.repositories)
                kClass == TogglesComponent::class -> kClass.cast(appComponent.toggles)
                kClass == ProfileConfigHolder::class -> kClass.cast(appComponent.toggles)
                else -> null
            }
        })
    }

    override fun invoke() { initComponents() }
}
