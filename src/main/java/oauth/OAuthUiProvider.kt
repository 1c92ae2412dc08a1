/*
 * Defines how an OAuth sign-in UI component is created and checked for availability, and hands out
 * one lazily created provider. The fallback provider always reports itself unavailable, and its
 * createComponent reports a failure through the callback and returns an empty disposable.
 */
package oauth

import android.app.Activity
import android.content.Context
import matching.VkEmailMatching
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

interface OAuthUiProvider {
    fun createComponent(activity: Activity, callback: (Result) -> Unit): Disposable
    fun isAvailable(context: Context, matching: VkEmailMatching): Boolean

    sealed class Result {
        class Failure(val error: Throwable) : Result()
    }

    companion object {
        fun getProvider(): OAuthUiProvider = lazyFallback.value

        // Only the fallback implementation is provided here
        private val lazyFallback = lazy {
            FallbackOAuthUi
        }
    }
}

private object FallbackOAuthUi : OAuthUiProvider {
    override fun createComponent(activity: Activity, callback: (OAuthUiProvider.Result) -> Unit): Disposable {
        // The callback runs synchronously, before createComponent returns, so callers must not
        // depend on holding the returned disposable when the failure arrives.
        callback(OAuthUiProvider.Result.Failure(NotImplementedError("OAuthUiComponent not found")))
        return CompositeDisposable()
    }

    override fun isAvailable(context: Context, matching: VkEmailMatching): Boolean {
        return false
    }
}
