package redirects

import android.content.Context
import android.content.Intent
import com.vk.appredirects.resolver.AppRedirectResult
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

/**
 * Decides whether a link that opened the redirect activity is taken over by another app
 * (REDIRECTED), sent to the browser (BROWSER) or handled by this app's own redirects (PROCEED).
 * This build hands no link to other apps or the browser, so every intent proceeds; a resolution
 * that does not finish within the timeout gives ERROR, which the activity also treats as "handle
 * it here".
 */
object AppRedirectResolver {

    fun resolve(context: Context, intent: Intent, timeoutMs: Long): Observable<AppRedirectResult> {
        return Observable.fromCallable { AppRedirectResult.PROCEED }
            .timeout(timeoutMs, TimeUnit.MILLISECONDS)
            .onErrorReturnItem(AppRedirectResult.ERROR)
    }
}
