/*
 * Builds the application's dependency graph when invoked. It runs the library initializer, binds
 * each component interface to a lambda that returns its factory, and then registers an extra
 * resolver for the player pool component. The pool component is not bound like the others: it
 * comes from a TvPlayerPoolHolder created at the start of initComponents and is served by that
 * resolver. Queue sync parameters and session management executors are handed over as a Lazy or as
 * lambdas, so they are built only when asked for.
 */
package com.vk.tv.di

import android.app.Application
import com.vk.api.request.core.ApiManagerHolder
import com.vk.bridges.AccountBridgeHolder
import com.vk.core.concurrent.ExecutorFactory
import com.vk.core.ui.di.StatComponentImpl
import com.vk.di.ApplicationInitializer
import com.vk.di.Di
import com.vk.di.DiResolver
import com.vk.di.Qualifier
import com.vk.di.context.applicationContext
import com.vk.network.di.NetworkComponent
import com.vk.network.di.NetworkComponentImpl
import com.vk.network.di.NetworkTogglesComponent
import com.vk.network.di.NetworkTogglesComponentImpl
import com.vk.queue.di.QueueSyncComponent
import com.vk.queue.di.QueueSyncComponentImpl
import com.vk.stat.di.StatComponent
import com.vk.superapp.sessionmanagment.api.domain.di.SessionManagementComponent
import com.vk.superapp.sessionmanagment.impl.di.SessionManagementComponentImpl
import com.vk.tv.base.logs.LogBridge
import com.vk.tv.di.component.TvBridgeComponent
import com.vk.tv.di.component.TvBridgeComponentImpl
import com.vk.tv.di.component.TvDataCoreComponent
import com.vk.tv.di.component.TvDataCoreComponentImpl
import com.vk.tv.di.component.TvDbSourceRepositoryComponent
import com.vk.tv.di.component.TvDbSourceRepositoryComponentImpl
import com.vk.tv.di.component.TvPlayerComponent
import com.vk.tv.di.component.TvPlayerComponentImpl
import com.vk.tv.di.component.TvPlayerPoolComponent
import com.vk.tv.di.component.TvPlayerPoolHolder
import com.vk.tv.di.component.TvRepositoryComponent
import com.vk.tv.di.component.TvRepositoryComponentImpl
import com.vk.tv.features.auth.embedded.di.TvEmbeddedAuthComponent
import com.vk.tv.features.auth.embedded.di.TvEmbeddedAuthComponentImpl
import com.vk.tv.features.auth.profile.di.TvProfileComponent
import com.vk.tv.features.auth.profile.di.TvProfileComponentImpl
import com.vk.tv.features.auth.profile.pincode.di.TvPincodeComponent
import com.vk.tv.features.auth.profile.pincode.di.TvPincodeComponentImpl
import components.buildComponents
import component.DiComponent
import app.syncapi.QueueSyncManagerParams
import kotlin.reflect.KClass
import kotlin.reflect.cast

class TvDiInitializer(private val application: Application) : () -> Unit {

    /**
     * The factory receives the Lazy itself, so the params are built on first access only. The user
     * id and API manager are wrapped in lambdas, so each read returns the current values rather
     * than the ones present when the params were built.
     */
    private val lazyDependencies: Lazy<QueueSyncManagerParams> = lazy {
        QueueSyncManagerParams(
            { AccountBridgeHolder.get().currentUserId() },
            { ApiManagerHolder.apiManager() },
            ExecutorFactory.defaultExecutor(),
            LogBridge
        )
    }

    private fun createSessionManagementComponent() : SessionManagementComponentImpl.SessionManagementComponentFactory {
        // Every executor is supplied as a lambda, so the factory controls when and how often one
        // is created. accountsEnabled always reports true.
        return SessionManagementComponentImpl.SessionManagementComponentFactory(
            application = application,
            sessionInitExecutor = {
                ExecutorFactory.newSingleThreadExecutor(
                    name = "vk-session-management-init",
                    priority = 10,
                    keepAliveTime = 5_000L
                )
            },
            stateExecutor = { ExecutorFactory.defaultExecutor() },
            scheduledExecutorService = { ExecutorFactory.defaultExecutorService() },
            accountsEnabled = { true }
        )
    }

    fun initComponents() {
        // Created before any binding so that the resolver registered below can capture it and
        // return its component on every request.
        val poolHolder = TvPlayerPoolHolder()
        // Called before any component is bound.
        ApplicationInitializer.init()
        // Each bind pairs an interface with a lambda that returns its factory. Factories that need
        // the application get it from the constructor parameter.
        buildComponents(applicationContext(application)) {
            bind(SessionManagementComponent::class) { createSessionManagementComponent() }
            bind(TvBridgeComponent::class) { TvBridgeComponentImpl.TvBridgeComponentFactory() }
            bind(TvDataCoreComponent::class) { TvDataCoreComponentImpl.TvDataCoreComponentFactory(application) }
            bind(NetworkComponent::class) { NetworkComponentImpl.NetworkComponentFactory() }
            bind(NetworkTogglesComponent::class) { NetworkTogglesComponentImpl.NetworkTogglesComponentFactory() }
            bind(TvPlayerComponent::class) { TvPlayerComponentImpl.TvPlayerComponentFactory() }
            bind(TvDbSourceRepositoryComponent::class) { TvDbSourceRepositoryComponentImpl.TvDbSourceRepositoryComponentFactory() }
            bind(TvEmbeddedAuthComponent::class) { TvEmbeddedAuthComponentImpl.TvEmbeddedAuthComponentFactory() }
            bind(StatComponent::class) { StatComponentImpl.StatComponentFactory() }
            bind(TvProfileComponent::class) { TvProfileComponentImpl.TvProfileComponentFactory() }
            bind(TvPincodeComponent::class) { TvPincodeComponentImpl.TvPincodeComponentFactory() }
            // Passes the shared Lazy rather than its value, so QueueSyncManagerParams is not built
            // here.
            bind(QueueSyncComponent::class) { QueueSyncComponentImpl.QueueSyncComponentFactory(lazyDependencies) }
            bind(TvRepositoryComponent::class) { TvRepositoryComponentImpl.TvRepositoryComponentFactory(application) }
        }
        // Resolves the player pool component from the holder created above
        Di.register(object : DiResolver {
            // Answers only for TvPlayerPoolComponent and ignores the qualifier. For example, a
            // request for TvPlayerPoolComponent returns the holder's component, while a request
            // for StatComponent returns null.
            override fun <T : DiComponent> maybeResolve(
                factory: KClass<T>,
                name: Qualifier<*>?
            ): T? {
                return if (factory == TvPlayerPoolComponent::class) {
                    // KClass.cast checks the holder's component against the requested class at run
                    // time before returning it as T.
                    factory.cast(poolHolder.poolComponent)
                } else {
                    null
                }
            }
        })
    }

    /**
     * Lets the instance be passed wherever a () -> Unit is expected; invoking it runs
     * initComponents.
     */
    override fun invoke() {
        initComponents()
    }
}
