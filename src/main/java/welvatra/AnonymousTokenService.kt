/*
 * Finds services in other installed packages that handle a fixed intent action and binds them
 * through the ServiceBinder base. It asks each one to sign with the token service's auth-code
 * public key. k sets the context, refreshes the component list under serviceLock, then submits one
 * AnonymousTokenCallable per component. It waits on each future within a shared six-second budget.
 * Failures and timeouts become empty SignedToken values instead of exceptions. The companion
 * functions forward to requestSignedToken, which fetches the service via getService and signs.
 */
package welvatra

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.IBinder
import app.binding.ServiceBinder
import app.binding.ServiceHolder
import com.vk.api.external.anonymous.f_2
import com.vk.signtoken.SignedToken
import com.vk.superapp.core.utils.l_2
import signing.AnonymousToken
import superapp.config.SuperAppApi
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import kotlin.concurrent.withLock

class AnonymousTokenService : ServiceBinder<AnonymousToken>(), f_2 {

    /**
     * Only two threads, so with more than two components the rest wait in the queue and use up the
     * same time budget.
     */
    private val executor = Executors.newFixedThreadPool(2)

    fun queryServiceComponents(): List<ComponentName> {
        val intent = Intent(getAction())
        val servicesInfo = context.packageManager.queryIntentServices(intent, 0)
        val services = ArrayList<ServiceInfo>()
        for (info in servicesInfo) {
            // Entries without a serviceInfo are skipped.
            info.serviceInfo?.let(services::add)
        }

        // Services declared by this app's own package are excluded.
        val serviceInfo = services.filterTo(ArrayList()) { it.packageName != context.packageName }

        return ArrayList<ComponentName>(serviceInfo.size).apply {
            serviceInfo.forEach { info ->
                add(ComponentName(info.packageName, info.name))
            }
        }
    }

    fun requestSignedToken(componentName: ComponentName, timeBound: Long, timeout: Long): SignedToken {
        return signToken(getService(componentName, timeBound, timeout))
    }

    fun refreshServiceComponents(): List<ComponentName> {
        // Each component is passed to getOrCreateHolder while serviceLock is held, and the list is
        // returned unchanged.
        serviceLock.withLock {
            return queryServiceComponents().onEach { component ->
                getOrCreateHolder(component)
            }
        }
    }

    // Asks every signing service in parallel and returns the first valid token, or an empty string.
    override fun k(applicationContext: Context): String {
        // Six seconds, 6000 ms, is the total budget for all services together.
        val timeout = TimeUnit.SECONDS.toMillis(6)
        setContext(applicationContext)
        // This one start time goes to every callable and to remainingTimeout, so the limit is
        // shared and does not apply to each future separately.
        val timeBound = System.currentTimeMillis()
        val components = refreshServiceComponents()
        serviceLock.withLock {
            val tasks = ArrayList<Future<SignedToken?>>(components.size).apply {
                components.forEach { add(executor.submit(AnonymousTokenCallable(this@AnonymousTokenService, it, timeBound, timeout))) }
            }

            val tokens = ArrayList<SignedToken?>(tasks.size).apply {
                tasks.forEach { future ->
                    val timeLeft = remainingTimeout(timeBound, timeout)
                    val token = try {
                        future.get(timeLeft, TimeUnit.MILLISECONDS)
                    } catch (e: Exception) {
                        l_2.d("Anonymous token signing: time for getting signed token exceeded", e)
                        SignedToken()
                    }
                    add(token)
                }
            }
            // Scans in component order. Null entries and entries whose b() is not true are
            // skipped, and a null a() becomes an empty string.
            return tokens.find { it?.b() == true }?.a().orEmpty()
        }
    }

    override fun getAction(): String {
        // The action queryServiceComponents resolves against installed services.
        return "com.vk.signtoken.action.SIGN_ANONYMOUS_TOKEN"
    }

    override fun onServiceBound(holder: ServiceHolder<AnonymousToken>?, binder: IBinder) {
        // Converts the raw binder into the AnonymousToken interface. A null holder is ignored.
        holder?.setValue(AnonymousToken.Stub.asInterface(binder))
    }

    fun signToken(anonymousToken: AnonymousToken?): SignedToken {
        if (anonymousToken == null) {
            return SignedToken()
        }

        return try {
            // If no token service is set, a null key is passed to sign.
            val authCodePublicKey = SuperAppApi.getTokenService()?.getAuthCodePublicKey()
            val signedToken = anonymousToken.sign(authCodePublicKey)
            SignedToken.a(signedToken)
        } catch (ex: Exception) {
            l_2.d("Anonymous token signing: couldn't get get signed anonymous token from provider", ex)
            SignedToken()
        }
    }

    companion object {

        fun signAnonymousToken(service: AnonymousTokenService, componentName: ComponentName, timeBound: Long, timeout: Long): SignedToken {
            return signAnonymousTokenNow(service, componentName, timeBound, timeout)
        }

        fun signAnonymousTokenNow(service: AnonymousTokenService, componentName: ComponentName, timeBound: Long, timeout: Long): SignedToken {
            return service.requestSignedToken(componentName, timeBound, timeout)
        }
    }
}
