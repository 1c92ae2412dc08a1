/*
 * Builds the browser's menu UI around web-app content and keeps the MenuState that the other
 * callers drive. attachMenu uses the app store's readiness, the modal flag and the menu-host flag
 * to choose one of four results: the container unchanged, a bare more button, a factory-made menu
 * view constrained inside a ConstraintLayout, or both wrapped in a vertical LinearLayout. The
 * factory is created lazily on first use, and the callback's own factory is preferred.
 * primaryMenuView is the view later used for binding, status-bar styling, anchor rects and the
 * delayed auto-show. Until loadMenu runs, every state setter acts on MenuStates.EMPTY.
 */
package com.vk.superapp.browser.ui.delegate

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import app.browser.perf.StatusNavBarConfig
import app.superapp.view.AppBrowserContract
import app.superapp.view.AppViewHost
import com.vk.core.extensions.globalVisibleRect
import com.vk.core.extensions.resolveColorAttr
import com.vk.core.extensions.setGuardedClickListener
import com.vk.core.util.Screen
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.browser.internal.ui.menu.VkBrowserMenuView
import com.vk.superapp.browser.ui.VkAppBrowserPresenter
import com.vk.superapp.browser.ui.callback.ProgressCallback
import com.vk.superapp.browser.ui.menu.VkBrowserMenuFactory
import analytics.AnalyticsLogger
import browsermenu.MenuNavigator
import browsermenu.MenuState
import browsermenu.MenuStates
import resources.ThemeAttrs
import ui.statusbar.StatusBarController
import icons.DrawableResources
import strings.StringResources

/**
 * Handles VK menu factory, menu state, and menu-related UI.
 */
class BrowserMenuDelegate(
    private val callback: ProgressCallback,
    private val appStore: AppBrowserContract,
    private val bridge: MenuNavigator,
    private val browser: VkAppBrowserPresenter,
    private val contentHost: AppViewHost,
    private val contextProvider: () -> Context,
) {

    /**
     * Holds MenuStates.EMPTY until loadMenu replaces it with the factory's state, and every
     * set/apply/dismiss method below forwards to whichever instance is current.
     */
    private var menu: MenuState = MenuStates.EMPTY
    /**
     * Built once, on first access. A factory returned by the callback wins; otherwise one is made
     * from the current context and the menuConfig in the presenter's view state at that moment, so
     * later menuConfig changes do not reach it.
     */
    private val menuFactory: VkBrowserMenuFactory by lazy {
        callback.menuFactoryOrNull()
            ?: VkBrowserMenuFactory(
                contextProvider(),
                appStore,
                bridge,
                browser,
                menuConfig = browser.viewStateStore.state.menuConfig
            )
    }
    /**
     * Assigned by attachMenu for a non-modal attach; bindMenuApplication, sendMenuEvent,
     * getMenuAnchorRect and scheduleMenuShow read only this view.
     */
    var primaryMenuView: View? = null
    /**
     * Assigned by attachMenu when attaching over a modal; no method in this class reads it back.
     */
    var secondaryMenuView: View? = null

    // --- MENU LIFECYCLE ---

    fun bindMenuApplication(application: WebApiApplication) {
        // Does nothing until attachMenu has stored a primary view.
        primaryMenuView?.let { getMenuFactory().bindMenuView(application, it) }
    }

    /**
     * Returns the view group the caller should use from now on, which is either the same container
     * or a new LinearLayout holding it.
     */
    fun attachMenu(containerView: ViewGroup, isOverModal: Boolean): ViewGroup {
        // No menu view is created when the callback says menus are unsupported, or when the app is
        // not ready and this is not a modal attach.
        if ((!appStore.isReady() && !isOverModal) || !callback.isMenuSupported) {
            return containerView
        }
        // A menu host over a modal with no web app yet gets only the more button, and the factory
        // is never asked for a view.
        if (appStore.webApp == null && appStore.isMenuHost && isOverModal) {
            return addMenuButton(containerView)
        }
        // A null view from the factory leaves the container as is and both view fields untouched.
        val menuView = getMenuFactory().createMenuView(browser.screenOrientation) ?: return containerView
        if (isOverModal) {
            secondaryMenuView = menuView
        } else {
            primaryMenuView = menuView
        }
        // The menu-host modal case is checked first, so in that case the created view is kept in
        // secondaryMenuView while only the button is added to the container.
        return when {
            appStore.isMenuHost && isOverModal -> addMenuButton(containerView)
            getMenuFactory().usesConstraintLayout() -> {
                addMenuView(containerView, menuView)
                containerView
            }
            else -> wrapInLayout(containerView, menuView)
        }
    }

    /**
     * Pushes a status-bar config only when a primary view exists and the factory reports a style.
     * The nav bar color is read from the current theme attribute.
     */
    fun sendMenuEvent() {
        primaryMenuView?.let {
            getMenuFactory().getMenuStyle()?.let { style ->
                val statusBarConfig = StatusBarController.defaultNameResolver.resolveName(style).let {
                    StatusNavBarConfig(
                        style,
                        name = it,
                        navColor = contextProvider().resolveColorAttr(ThemeAttrs.navBarColorAttr)
                    )
                }
                appStore.statusBarController?.apply(statusBarConfig, true)
            }
        }
    }

    fun addMenuView(mainView: ViewGroup, menuView: View) {
        // A fresh id is needed because constrainMenuView refers to the menu view only by id.
        menuView.id = View.generateViewId()
        with (mainView) {
            addView(menuView, getMenuFactory().menuLayoutParams(appStore.orientation))
            constrainMenuView(mainView, menuView.id)
        }
    }

    fun loadMenu() {
        menu = getMenuFactory().getMenuState()
    }

    fun constrainMenuView(mainView: ViewGroup, menuViewId: Int) {
        // Containers of any other layout type keep the default placement from menuLayoutParams.
        if (mainView !is ConstraintLayout) return
        val set = ConstraintSet()
        val appOrientation = appStore.webApp?.orientation()
        // App orientation 1 is landscape; 0 follows the screen orientation (2 = landscape)
        val isLandscape = appOrientation == 1 || (appOrientation == 0 && browser.screenOrientation == 2)
        // For example, a fullscreen app with orientation 0 on a screen with orientation 2 is
        // pinned to START. The same app in portrait, or any app that is not fullscreen, is pinned
        // to END.
        val protect = if (appStore.isFullscreen() && isLandscape) ConstraintSet.START else ConstraintSet.END
        with(set) {
            // clone copies the container's current constraints, so applyTo keeps those of the
            // other children and only adds the menu's top and side links.
            clone(mainView)
            connect(menuViewId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, VkBrowserMenuFactory.topMargin)
            connect(menuViewId, protect, ConstraintSet.PARENT_ID, protect, VkBrowserMenuFactory.sideMargin)
            applyTo(mainView)
        }
    }

    /**
     * Stacks the menu above the content. The -1, -1 values are MATCH_PARENT, so the content takes
     * the space left below the menu.
     */
    fun wrapInLayout(mainView: ViewGroup, menuView: View): LinearLayout {
        return LinearLayout(contextProvider()).apply {
            orientation = LinearLayout.VERTICAL
            addView(menuView)
            addView(mainView, -1, -1)
        }
    }

    /**
     * Appends a themed more icon that opens the app view's menu, wrapped in a horizontal
     * LinearLayout. The -2, -2 values are WRAP_CONTENT, and the icon has 16dp margins on every
     * side. The same container is returned.
     */
    fun addMenuButton(containerView: ViewGroup): ViewGroup {
        val menuButton = ImageView(contextProvider()).apply {
            setImageResource(DrawableResources.moreIcon)
            imageTintList = ColorStateList.valueOf(context.resolveColorAttr(ThemeAttrs.iconTintAttr))
            contentDescription = context.getString(StringResources.moreButtonDescription)
            setGuardedClickListener { appStore.view.openMenu() }
        }
        val buttonContainer = LinearLayout(contextProvider()).apply {
            orientation = LinearLayout.HORIZONTAL
            addView(menuButton, LinearLayout.LayoutParams(-2, -2).apply {
                val margin = Screen.dp(16)
                setMargins(margin, margin, margin, margin)
            })
        }

        return containerView.apply { addView(buttonContainer) }
    }

    // --- MENU QUERY ---

    fun isMenuActive(): Boolean = getMenuFactory().isActive()
    /**
     * The first call here creates the lazy factory.
     */
    fun getMenuFactory(): VkBrowserMenuFactory = menuFactory
    fun getMenu(): MenuState = menu
    fun setMenuVisible(isVisible: Boolean) {
        menu.setVisible(isVisible)
    }
    fun applyMenuEnabled(isEnabled: Boolean?) {
        menu.setEnabled(isEnabled)
    }
    fun applyMenuMode(showReload: Boolean) {
        menu.setMode(showReload)
    }
    fun applyMenuItems(data: List<String>) {
        menu.setItems(data)
        val context = contextProvider()
        AnalyticsLogger.menuItemsBridge()
        AnalyticsLogger.menuSettingsBridge()
    }
    fun applyMenuToggle(isChecked: Boolean?) {
        menu.setToggle(isChecked)
    }
    fun applyMenuFlag(showIndication: Boolean) {
        menu.setFlag(showIndication)
    }
    fun dismissMenu() {
        menu.dismiss()
    }

    /**
     * Returns null when there is no container, when the container is not visible, or when the
     * primary view is not a VkBrowserMenuView.
     */
    fun getMenuAnchorRect(): android.graphics.Rect? {
        val container = contentHost.container ?: return null
        val containerVisible = container.globalVisibleRect() ?: return null
        val rightTopRect = (primaryMenuView as? VkBrowserMenuView)?.moreButtonGlobalVisibleRect() ?: return null
        // When the more button ends at the container's right edge and is narrower than 64dp, the
        // anchor is widened leftward to 64dp. For example, if Screen.dp(64) is 168 and the button
        // spans 1040 to 1080, the result spans 912 to 1080 with the same top and bottom.
        val widerThanContainer = rightTopRect.right == containerVisible.right &&
            rightTopRect.width() < Screen.dp(64)
        if (widerThanContainer) {
            return Rect(rightTopRect.right - Screen.dp(64), rightTopRect.top, rightTopRect.right, rightTopRect.bottom)
        }
        return rightTopRect
    }

    // --- MENU SHOW ---

    fun showAppMenu(activity: Activity, anchorRect: android.graphics.Rect) =
        appStore.webApp?.appMenuInfo()?.let {
            // The whole expression is null when there is no web app or it has no app-menu info,
            // and showMenuWhenLaidOut relies on that null to try the game menu instead.
            AnalyticsLogger.uiRouter().openAppMenu(activity, anchorRect) {
                browser.clearSnackbarAndSetList()
            }
        }

    // Shown when there is no app yet or the app is a game
    fun showGameMenu(activity: Activity, anchorRect: android.graphics.Rect) =
        if (appStore.webApp?.isGame() == false) {
            // Null only for a loaded app that is not a game. With no web app, the comparison is
            // false and the game menu opens.
            null
        } else {
            AnalyticsLogger.uiRouter().openGameMenu(activity, anchorRect) {
                browser.clearSnackbarAndSetList()
            }
        }

    /**
     * Auto-opens a menu once, 300 ms after the call. It runs only if a primary VkBrowserMenuView
     * exists and the presenter is not yet ready to render.
     */
    fun scheduleMenuShow() {
        val menuView = primaryMenuView as? VkBrowserMenuView ?: return
        if (browser.isReadyToRender) return
        // The isGame check is also true when webApp is null, so an app that has not loaded yet
        // qualifies.
        val shouldShow = appStore.webApp?.appMenuInfo() != null ||
            appStore.webApp?.isGame() != false ||
            appStore.isMenuOverlay()
        if (!shouldShow) return

        menuView.postDelayed({ showMenuWhenLaidOut(menuView) }, 300)
    }

    private fun showMenuWhenLaidOut(menuView: VkBrowserMenuView) {
        // Without an activity on the presenter nothing is shown and markSkipNextLoad is not
        // called.
        val activity = browser.activity ?: return

        if (ViewCompat.isLaidOut(menuView)) {
            // The anchor is the more button's global rect moved 4dp down. The game menu is tried
            // only when showAppMenu returns null.
            val anchorRect = menuView.moreButtonGlobalVisibleRect().apply { offset(0, Screen.dp(4)) }
            if (showAppMenu(activity, anchorRect) == null) {
                showGameMenu(activity, anchorRect)
            }
            // Runs after the attempt, whether or not either menu opened.
            browser.markSkipNextLoad()
        } else {
            // If the view has not been laid out yet, the same steps run after its next layout
            // pass.
            menuView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removing the listener first makes it fire at most once.
                    v.removeOnLayoutChangeListener(this)
                    val anchorRect = menuView.moreButtonGlobalVisibleRect().apply { offset(0, Screen.dp(4)) }
                    if (showAppMenu(activity, anchorRect) == null) {
                        showGameMenu(activity, anchorRect)
                    }
                    browser.markSkipNextLoad()
                }
            })
        }
    }
}
