/*
 * Base fragment for auth screens that creates its presenter in onCreate and forwards the lifecycle
 * callbacks to it and to a Router. onViewCreated looks up optional views by fixed ids (toolbar,
 * continue button, image, scroll view) and sets them up. A layout that lacks one leaves that field
 * null, and the methods using it then do nothing. Because presenter is lateinit, each forwarding
 * callback depends on onCreate having assigned it first. Progress and enabled state reach the user
 * only through the continue button.
 */
package com.vk.auth.base

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.core.widget.NestedScrollView
import apierror.ApiErrorViewDelegate
import apierror.CommonApiErrorViewDelegate
import auth.ui.AuthConfig
import authdeps.AuthParams
import authresources.R
import com.vk.auth.ui.VkAuthToolbar
import com.vk.auth.ui.VkLoadingButton
import com.vk.core.extensions.hide
import com.vk.core.extensions.show
import com.vk.core.extensions.tint
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.core.fragments.BaseFragment
import resources.ThemeAttrs
import screen.ActivityHelper
import screen.Router
import app.ui.theme.ThemeResolver

abstract class BaseAuthFragment<P : AuthPresenter<*>> : BaseFragment(), AuthView {

    companion object {}

    init {
        // The instance is retained across configuration changes, so onCreate does not run again
        // and the same presenter survives.
        retainInstance = true
    }

    protected lateinit var presenter: P
    /**
     * Null keeps the toolbar's own icon from the layout; an override replaces it in onViewCreated.
     */
    protected open val navigationIcon: Drawable?
        get() = null
    protected open val navigationIconTint: Int
        /**
         * Read from the theme on each access, so it needs an attached context, or requireContext
         * throws.
         */
        @ColorInt get() = ThemeResolver.resolveColor(requireContext(), ThemeAttrs.toolbarIconTint)
    var authParams: AuthParams?
        get() = null
        set(value) {}

    /**
     * Built on the first read of router, with this fragment; a subclass that overrides router
     * never builds it.
     */
    private val routerLazy = lazy {
        Router(this)
    }
    open val router: Router
        get() = routerLazy.value
    protected var toolbar: VkAuthToolbar? = null
    private var loadingButton: VkLoadingButton? = null
    protected open val continueButton: VkLoadingButton?
        get() = loadingButton
    private var imageView: ImageView? = null
    private var scrollView: NestedScrollView? = null
    protected val logoDrawable: Drawable?
        get() {
            AuthConfig.getAuthRouter()
            return null
        }

    override fun createCommonApiErrorViewDelegate(): ApiErrorViewDelegate =
        CommonApiErrorViewDelegate(requireContext())

    protected fun setScrollView(view: NestedScrollView?) {
        scrollView = view
    }

    protected fun getScrollView(): NestedScrollView? = scrollView

    /** The screen's content, inflated from [layoutRes] (not yet attached to [container]). */
    protected fun inflateContent(inflater: LayoutInflater, container: ViewGroup?, layoutRes: Int): View =
        inflater.inflate(layoutRes, container, false)

    /**
     * Called once per instance from onCreate; savedInstanceState is null on the first creation.
     */
    protected abstract fun createPresenter(savedInstanceState: Bundle?): P

    /**
     * The screen the statistics report this fragment under; null when it reports none.
     */
    open fun getEventScreen(): SchemeStatSak.EventScreen? = null

    /**
     * While a request runs, the continue button shows its progress.
     */
    open fun showProgress(show: Boolean) {
        // Does nothing when the layout has no continue button.
        loadingButton?.setLoading(show)
    }

    open fun setLoading(loading: Boolean) = showProgress(loading)

    open fun setUiEnabled(enabled: Boolean) {
        loadingButton?.isEnabled = enabled
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A handled result marks the Intent with a flag extra. A null Intent cannot be marked, and
        // super is not called here.
        if (presenter.onActivityResult(requestCode, resultCode, data) && data != null) {
            data.putExtra("VkAuthLib__activityResultHandled", true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AuthConfig.getAuthTracker()
        authParams = null
        // Assigned after super.onCreate and before any other forwarded callback reads the lateinit
        // presenter.
        presenter = createPresenter(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    protected open fun onBeforeViewDestroyed() {}

    override fun onDestroyView() {
        // The subclass hook runs first, while the views still exist, then the presenter is told,
        // and super runs last.
        onBeforeViewDestroyed()
        presenter.onDestroyView()
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        router.onHiddenChanged(hidden)
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onResume() {
        super.onResume()
        router.onResume()
        presenter.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar = view.findViewById(R.id.vkas_toolbar)
        if (toolbar != null) {
            toolbar?.apply {
                setNavigationOnClickListener {
                    // The helper runs first, then the activity's back press.
                    ActivityHelper.onBackClicked(it.context)
                    activity?.onBackPressed()
                }
                setNavigationContentDescription(getString(R.string.vk_sdk_close_content_description))
                setTitleTextAppearance(R.style.VkAuthAppTheme_TextAppearance_VkAuth_Toolbar_Title)
                // Qualified so it reads the fragment's override, not the toolbar's own property;
                // null leaves the layout's icon in place.
                this@BaseAuthFragment.navigationIcon?.let { setNavigationIcon(it) }
                // Tints whatever icon the toolbar ends up with, whether it came from the layout or
                // the override.
                toolbar?.navigationIcon?.tint(navigationIconTint)
            }
        }
        loadingButton = view.findViewById(R.id.vkas_button_continue)

        imageView = view.findViewById(R.id.vkas_image_view)
        val logo = logoDrawable
        // With no logo the image view is hidden; with no image view neither branch has any effect.
        if (logo != null) {
            imageView?.setImageDrawable(logo)
            imageView?.show()
        } else {
            imageView?.hide()
        }

        // Overwrites any value given earlier through setScrollView.
        scrollView = view.findViewById(R.id.vkas_scroll_view)

        // Runs last, after every view field has been set.
        router.onViewCreated(view)
    }

}
