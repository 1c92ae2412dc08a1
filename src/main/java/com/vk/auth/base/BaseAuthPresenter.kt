package com.vk.auth.base

import android.content.Intent
import android.os.Bundle
import auth.ui.AuthConfig
import authdeps.AuthConfigData
import authdeps.AuthEventListener
import authdeps.AuthSettings
import authdeps.DiDefaults
import authdeps.FeatureFlags
import authdeps.RestoreController
import authdeps.StartParams
import auth.ui.AuthCallbacks
import com.vk.auth.main.AuthStatSender
import com.vk.auth.main.SignUpDataHolder
import com.vk.auth.oauth.component.di.OAuthUiComponent
import com.vk.core.util.LazyUtils.lazyNone
import com.vk.di.Di
import com.vk.di.context.storedContext
import com.vk.silentauthbylogin.di.JalsaVelByLoginComponent
import com.vk.trustedhash.di.TrustedHashComponent
import app.holder.Injectable
import navigator.AuthNavigator
import io.reactivex.rxjava3.disposables.CompositeDisposable
import android.widget.Toast
import autherror.AuthError
import autherrors.AuthErrorMapper
import com.vk.core.util.AppContextHolder
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import authcallbacks.AuthCallbacks as StartAuthCallbacks
import authresult.AuthResult
import com.vk.auth.main.SignUpLibrary
import com.vk.auth.main.SignUpRouter
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.superapp.api.states.VkAuthState

abstract class BaseAuthPresenter<V : AuthView> : AuthPresenter<V>, Injectable {

    protected var view: V? = null

    private val context = AuthConfig.getContext()
    private val dataProvider = AuthConfig.getAuthStorage()
    /**
     * Each missing AuthConfig value falls back to a shared default instance, so these fields are
     * never null.
     */
    private val featureFlags = AuthConfig.getAuthApi() ?: FeatureFlags.defaultInstance
    private val primaryConfig = AuthConfig.getAuthSession() ?: RestoreController.defaultInstance
    private val fallbackConfig = AuthConfig.getAuthErrorHandler() ?: RestoreController.defaultInstance

    init {
        AuthConfig.getAuthState()
    }

    /**
     * Resolved from DI on first access only, so presenters that never use them do no resolution.
     */
    private val trustedHashTokenProvider by lazyNone {
        Di.resolve(storedContext(), TrustedHashComponent::class)
            .getHashStore()
    }
    private val trustedHashSecretProvider by lazyNone {
        Di.resolve(storedContext(), TrustedHashComponent::class)
            .getHashCache()
    }
    private val jalsaVelLoginFlow by lazyNone {
        Di.resolve(storedContext(), JalsaVelByLoginComponent::class).jalsaVelLoginFlow()
    }
    private val jalsaVelLoginHelper by lazyNone {
        Di.resolve(storedContext(), JalsaVelByLoginComponent::class).jalsaVelLoginHelper()
    }
    private val jalsaVelRepository by lazyNone {
        Di.resolve(storedContext(), JalsaVelByLoginComponent::class).jalsaVelRepository()
    }

    private var startParams: StartParams? = null
    private var authConfig: AuthConfigData? = null
    private var settings: AuthSettings? = null
    private var signUpData: SignUpDataHolder? = null
    private var navigator: AuthNavigator? = null
    /**
     * View-scoped tracker, disposed in onDestroyView; destroyDisposables lives until onDestroy.
     */
    private var disposables: CompositeDisposable? = null
    private var authCallbacks: AuthCallbacks? = null

    protected val eventListener = object : AuthEventListener() {}
    private val destroyDisposables = CompositeDisposable()

    /**
     * Must stay below the field declarations: the initializers of signUpData and navigator run in
     * order and would reset them to null if this block came first.
     */
    init {
        initDependencies()
    }

    /** Runs [single] with its result on the main thread; a failure reaches [onError] as an [AuthError]. */
    protected fun <T : Any> subscribeSingleWithErrorHandling(
        single: Single<T>,
        onSuccess: (T) -> Unit,
        onError: (AuthError) -> Unit
    ): Disposable = single
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(onSuccess) { error -> onError(AuthError(error, ::showError)) }

    /** As [subscribeSingleWithErrorHandling], for a request that answers as an Observable. */
    protected fun <T : Any> subscribeObservableWithErrorHandling(
        observable: Observable<T>,
        onSuccess: (T) -> Unit,
        onError: (AuthError) -> Unit
    ): Disposable = observable
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(onSuccess) { error -> onError(AuthError(error, ::showError)) }

    /** Tells the user what failed, as a short message with the server's text. */
    protected open fun showError(throwable: Throwable) {
        val appContext = AppContextHolder.context
        Toast.makeText(appContext, AuthErrorMapper.mapError(appContext, throwable).text, Toast.LENGTH_SHORT).show()
    }

    /**
     * The screen the statistics report this presenter under; null when it reports none.
     */
    open fun getAuthScreen(): AuthStatSender.Screen? = screen

    /** The screen this presenter reports; [getAuthScreen] answers it. */
    open val screen: AuthStatSender.Screen? = null

    /** Called when the data the screen shows could not be loaded. */
    protected open fun onLoadFailed() = Unit

    protected fun getString(id: Int): String = (context ?: AppContextHolder.context).getString(id)

    /** The running sign-up's data (sid, saved password, meta info). */
    protected fun getAuthContext(): SignUpDataHolder = signUpData ?: SignUpLibrary.getDataHolder()

    protected fun getRouter(): SignUpRouter = SignUpLibrary.getRouter()

    protected fun getSignUpRouter(): SignUpRouter = SignUpLibrary.getRouter()

    /** The screen a sign-up started here comes from. */
    protected fun getSignUpSource(): AuthStatSender.Screen? = getAuthScreen()

    protected fun getSidStore(): SidStore = SidStore(getAuthContext())

    /** The sid of the running sign-up; removing it drops it from the sign-up's data. */
    class SidStore(private val holder: SignUpDataHolder) {
        fun remove(sid: String) {
            if (holder.sessionId == sid) holder.sessionId = null
        }
    }

    /** After the sign-in, the sign-up router goes on to its own next screen. */
    class DefaultNextStep

    /**
     * Signs in with [firstAuthState] through the sign-up router (with [metaInfo] for the flow);
     * when the flow cannot start, [callback] gets the failure's text.
     */
    protected fun startAuth(
        firstAuthState: VkAuthState,
        nextStep: DefaultNextStep,
        metaInfo: VkAuthMetaInfo,
        callback: StartAuthCallbacks
    ) {
        try {
            getAuthContext().metaInfo = metaInfo
            getRouter().openAuthState(firstAuthState, getAuthContext().getSid())
        } catch (e: RuntimeException) {
            val appContext = context ?: AppContextHolder.context
            callback.onFailAuth(AuthResult.Failure(AuthErrorMapper.mapError(appContext, e).text))
        }
    }

    /**
     * The presenter's view from here on, until onDestroyView drops it.
     */
    open fun attachView(view: V) {
        this.view = view
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean = false

    override fun onStart() {
    }

    override fun onResume() {
        // Dependencies are fetched again on every resume, replacing the sign-up data and navigator
        // picked up at construction.
        initDependencies()
    }

    override fun onPause() = Unit

    override fun onStop() = Unit

    override fun onSaveInstanceState(outState: Bundle) = Unit

    override fun onDestroyView() {
        disposables?.dispose()
        // The view and callbacks are dropped with the view, while the presenter itself may outlive
        // it.
        view = null
        authCallbacks = null
    }

    override fun onDestroy() {
        destroyDisposables.dispose()
    }

    protected fun setStartParams(params: StartParams) {
    }

    protected fun setAuthConfig(value: AuthConfigData) {
    }

    protected fun setSettings(value: AuthSettings) {
    }

    protected fun setSignUpData(value: SignUpDataHolder) {
        signUpData = value
    }

    protected fun setNavigator(value: AuthNavigator) {
        navigator = value
    }

    protected fun initDependencies() {
        setStartParams(DiDefaults.provideStartParams())
        setAuthConfig(DiDefaults.provideAuthConfig())
        setSettings(DiDefaults.provideSettings())
        setSignUpData(DiDefaults.provideSignUpData())
        // The navigator comes from the OAuth UI component, not from DiDefaults.
        setNavigator(Di.resolve(storedContext(), OAuthUiComponent::class).authNavigator())
    }
}
