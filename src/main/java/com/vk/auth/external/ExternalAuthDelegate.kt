/*
 * Picks an installed provider app for external sign-in and starts an OAuth login through that app,
 * or through the web when none qualifies. authenticate either checks the package name already
 * carried by the given info against the package filter, or loads the client's provider list on the
 * io scheduler and checks its first entry. The result arrives on the main thread, is mapped to
 * OpenProvider or OpenWeb(null) and is handed to AuthInternalProvider.handleOAuthLogin. Failures
 * are logged and their mapped text is passed to view.openProviderApp. Which filter is used is
 * fixed at construction from the configured external auth method.
 */
package com.vk.auth.external

import authutils.AuthErrorMapper
import com.vk.auth.commonerror.CommonErrorHandler
import com.vk.auth.internal.AuthInternalProvider
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.oauth.vk.VkExternalAuthStartArgument
import com.vk.core.util.Optional
import com.vk.jalsavel.JalsaVelInfo
import com.vk.jalsavel.client.PackageFilter
import com.vk.log.L as AppLogger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class ExternalAuthDelegate(private val view: ExternalAuthView) : CommonErrorHandler {

    private val appContext = AuthInternalProvider.context

    private val jalsaVelClient = AuthInternalProvider.jalsaVelConfig.jalsaVelClient
    private val authMethod = AuthInternalProvider.externalAuthMethod
    /**
     * Chosen once per instance: a PackageProviderChecker for any method other than NONE; for NONE
     * a warning is logged and the library's default filter is used instead.
     */
    private val jalsaVelInfoProvider =
        if (authMethod != VkExternalServiceAuthMethod.NONE) {
            PackageProviderChecker(appContext)
        } else {
            AppLogger.warn("wtf, why do use VkExternalAuthDelegate for a non external service?")
            PackageFilter.createDefault()
        }

    /**
     * Lazy, so the view builds the router only on first access rather than while the delegate is
     * constructed.
     */
    override val authRouter by lazy { view.createRouter() }

    private fun loadProviderInfo(): Optional<String> {
        // Only the first provider returned is considered. An empty list, a missing package name or
        // a package the filter rejects all give an empty Optional.
        val info = jalsaVelClient.getProviders(true).firstOrNull()
        return Optional.ofNullable(info?.packageName?.let { validateProvider(it) })
    }

    // Returns null when the provider app can't handle the external auth uri.
    fun validateProvider(info: String): String? {
        if (!jalsaVelInfoProvider.accepts(info)) {
            AppLogger.debug("User was found, but provider $info is old.")
            return null
        }
        return info
    }

    fun resolveProviderAsync(info: String?): Single<Optional<String>> {
        // A known package is validated at once with no thread switch; otherwise the lookup in
        // loadProviderInfo runs on the io scheduler.
        val single = if (info != null) {
            Single.just(Optional.ofNullable(validateProvider(info)))
        } else {
            Single.fromCallable(::loadProviderInfo).subscribeOn(Schedulers.io())
        }
        // Both branches deliver on the main thread, so the mapping, the login start and the error
        // handling below all run there.
        return single.observeOn(AndroidSchedulers.mainThread())
    }

    fun authenticate(info: JalsaVelInfo?): Disposable {
        // A null info means the provider must be looked up. A non-null info without a provider
        // package name throws IllegalArgumentException right away, before any Single is built.
        val currentProvider = info?.let {
            requireNotNull(it.providerPackageName) { "Provided user without provider info. User have to be retrieved using IPC." }
        }

        // The view wraps the Single with its error handling first; then the Optional becomes a
        // start argument, and success or failure is routed through CommonErrorHandler.
        return view.wrapWithErrorHandling(resolveProviderAsync(currentProvider))
            .map { OpenProviderMapper(it) }
            .subscribeWithErrorHandling(
                onSuccess = { StartArgumentHandler(it) },
                onFail = { error ->
                    val throwable = error.throwable
                    AppLogger.error(throwable)
                    error.handle {
                        // The throwable is turned into user-facing text with the app context, and
                        // that text is what the view receives.
                        view.openProviderApp(AuthErrorMapper.mapError(appContext, throwable).text)
                    }
                })
    }

    /**
     * A present package gives OpenProvider for that package; an empty Optional falls back to
     * OpenWeb with no argument.
     */
    private object OpenProviderMapper : (Optional<String>) -> VkExternalAuthStartArgument {
        override fun invoke(optional: Optional<String>): VkExternalAuthStartArgument =
            optional.get()?.let { VkExternalAuthStartArgument.OpenProvider(it) } ?: VkExternalAuthStartArgument.OpenWeb(null)
    }

    private object StartArgumentHandler : (VkExternalAuthStartArgument) -> Unit {
        override fun invoke(argument: VkExternalAuthStartArgument) {
            // Every start argument goes through the VK OAuth service, whichever of the two
            // variants it is.
            AuthInternalProvider.handleOAuthLogin(VkOAuthService.VK, VkOAuthService.createArgs(argument))
        }
    }
}
