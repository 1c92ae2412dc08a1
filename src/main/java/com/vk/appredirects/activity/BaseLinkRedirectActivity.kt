/*
 * Shows a progress view while an incoming intent is resolved as an app redirect, then finishes or
 * passes the intent to handlers that subclasses supply. onCreate subscribes to the resolver and
 * observes on the main thread. The result handler then removes the task after a delay, finishes
 * after a browser hook, or calls resolveLink, which asks each handler in list order. The
 * subscription is kept so that onDestroy can dispose it. Activity results are passed on to every
 * listener added through the provider interface.
 */
package com.vk.appredirects.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.vk.appredirects.resolver.AppRedirectResult
import com.vk.core.extensions.toast
import com.vk.core.view.IndeterminateProgressBarWithLogoView
import com.vk.log.L
import com.vk.navigation.ActivityResultListener
import com.vk.navigation.ActivityResulterProvider
import intents.IntentProcessor
import redirects.AppRedirectResolver
import res.Strings
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

abstract class BaseLinkRedirectActivity : AppCompatActivity(), ActivityResulterProvider {
    private val listeners = mutableListOf<ActivityResultListener>()
    private var resolveDisposable: Disposable? = null

    override fun removeActivityResultListener(listener: ActivityResultListener) {
        listeners.remove(listener)
    }

    /**
     * By default the activity ends early only when it has no intent, and subclasses may widen the
     * check.
     */
    open fun shouldFinish() = intent == null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        listeners.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        L.d("LinkRedirectActivity", "OnCreate")
        super.onCreate(savedInstanceState)
        if (shouldFinish()) {
            toast(Strings.errorText)
            finish()
            return
        }

        val contentView = createProgressView()
        // Results are observed on the main thread because the handler posts to a view and finishes
        // the activity.
        val observable = AppRedirectResolver.resolve(this, intent, 5000L)
            .observeOn(AndroidSchedulers.mainThread())
        resolveDisposable = observable.subscribe(RedirectResultHandler(contentView, this))
    }

    override fun onDestroy() {
        // Disposing the subscription keeps a pending result from acting on an activity that is
        // already destroyed.
        resolveDisposable?.dispose()
        resolveDisposable = null
        super.onDestroy()
    }

    open fun onBeforeResolve() {}

    open fun onBrowserOpened() {}

    /**
     * Only the first handler whose canHandle returns true runs, and later handlers are never
     * asked. If none matches, the activity stays open.
     */
    fun resolveLink() {
        onBeforeResolve()
        IntentProcessor.process(intent)

        redirectHandlers.forEach { handler ->
            if (handler.canHandle(this, intent)) {
                handler.handle(this, intent)
                if (handler.shouldFinish(intent)) finish()
                return
            }
        }
    }

    fun createProgressView(): ViewGroup {
        val contentView = IndeterminateProgressBarWithLogoView(this)
        setContentView(contentView)
        return contentView
    }

    override fun addActivityResultListener(listener: ActivityResultListener) {
        listeners.add(listener)
    }

    abstract val redirectHandlers: List<RedirectHandler>

    interface RedirectHandler {
        // A handler applies only when isApplicable, which is true by default, and matches both
        // hold, and isApplicable is checked first.
        fun canHandle(context: Context, intent: Intent): Boolean = isApplicable(intent) && matches(context, intent)

        fun isApplicable(intent: Intent) = true

        fun matches(context: Context, intent: Intent): Boolean

        fun handle(context: Context, intent: Intent)

        fun shouldFinish(intent: Intent) = true
    }

    /**
     * Turns a resolver result into the activity's next step, and null or any other value falls
     * through to resolveLink.
     */
    private class RedirectResultHandler(
        private val content: ViewGroup,
        private val activity: BaseLinkRedirectActivity
    ) : Function1<AppRedirectResult?, Unit> {

        override operator fun invoke(result: AppRedirectResult?) {
            when (result) {
                // The task is removed 500 ms later, through a callback posted to the progress
                // view.
                AppRedirectResult.REDIRECTED ->
                    content.postDelayed({
                        finishActivity(activity)
                    }, 500)

                // Calls the subclass hook, then finishes normally instead of removing the task.
                AppRedirectResult.BROWSER -> {
                    activity.onBrowserOpened()
                    activity.finish()
                }

                else -> activity.resolveLink()
            }
        }

        companion object {
            fun finishActivity(activity: BaseLinkRedirectActivity) {
                activity.finishAndRemoveTask()
            }
        }
    }
}
