/*
 * Binds the ecosystem profile bar's views to the switcher store's scene and turns clicks into
 * SwitcherAction values sent through onAction. Child views are found lazily under rootView, and
 * init wires the listeners and the shimmer. bindState subscribes to two parts of the scene. The
 * content part shows the loading, user or error branch, and each branch sets which of the title,
 * subtitle, avatar, content container, shimmer and buttons are shown. The configuration part
 * restyles the switch and logout buttons and sets their visibility again. Both parts write button
 * visibility, so whichever runs last decides it.
 */
package com.vk.superapp.multiaccount.impl.ecosystemswitcher.view

import account.User
import account.UserTextFormatter
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleOwner
import app.ui.theme.ThemeResolver
import com.vk.auth.utils.VkPhoneFormatUtils
import com.vk.core.extensions.gone
import com.vk.core.extensions.invisible
import com.vk.core.extensions.isVisible
import com.vk.core.extensions.setVisible
import com.vk.core.extensions.visible
import com.vk.core.util.LazyUtils.lazyNone
import com.vk.mvi.core.plugin.ViewOwnerPlugin
import com.vk.superapp.multiaccount.impl.ecosystemswitcher.view.utils.ButtonStyleDrawables
import com.vk.superapp.multiaccount.impl.ecosystemswitcher.view.utils.updateElementsVisibility
import com.vk.superapp.multiaccount.impl.ecosystemswitcher.view.utils.ShimmerFactory
import com.vk.superapp.multiaccount.impl.ecosystemswitcher.view.utils.UserNameSpanFactory
import com.vk.core.view.shimmer.ShimmerFrameLayout
import com.vk.core.extensions.getDrawableCompat
import ecosystem.config.EcosystemProfileConfiguration
import ecosystem.config.ViewConfigurationType
import com.vk.core.util.ViewUtils
import icons.DrawableResources
import palette.VkTheme
import resources.ThemeAttrs
import uikit.R as UiKitR

internal class EcosystemProfileRenderer(
    private val profileView: EcosystemProfileView,
    private val rootView: View,
    private val onAction: (SwitcherAction) -> Unit,
    private val dataProvider: UserTextFormatter
) : ViewOwnerPlugin {

    /**
     * Reports the profile view's lifecycle owner to the plugin, which needs it for its lifecycle
     * binding.
     */
    override fun getViewOwner(): LifecycleOwner = profileView.viewOwner

    /**
     * Each view is looked up under rootView on first access. The views that setupListeners touches
     * are therefore resolved during construction, so rootView must already contain those ids.
     */
    private val titleView by lazyNone {
        rootView.findViewById<TextView>(UiKitR.id.ecosystem_profile_bar_title)
    }
    private val subtitleView by lazyNone {
        rootView.findViewById<TextView>(UiKitR.id.cell_top)
    }
    private val switchButton by lazyNone {
        rootView.findViewById<VkEcosystemProfileButtonView>(
            UiKitR.id.ecosystem_profile_bar_switch_button
        )
    }
    private val shimmerView by lazyNone {
        rootView.findViewById<ShimmerFrameLayout>(UiKitR.id.ecosystem_profile_bar_shimmer)
    }
    /**
     * Builds the switch button's logo and the backgrounds of both buttons in applyConfiguration.
     */
    private val backgroundFactory = ButtonStyleDrawables()
    private val logoutButton by lazyNone {
        rootView.findViewById<VkEcosystemLogoutButtonView>(
            UiKitR.id.ecosystem_profile_bar_logout_button
        )
    }
    private val contentContainer by lazyNone {
        rootView.findViewById<ViewGroup>(UiKitR.id.ecosystem_profile_bar_content_container)
    }
    private val actionContainer by lazyNone {
        rootView.findViewById<ViewGroup>(UiKitR.id.ecosystem_profile_bar_action_container)
    }
    private val actionButton by lazyNone {
        rootView.findViewById<Button>(UiKitR.id.ecosystem_profile_bar_action_button)
    }
    private val avatarView by lazyNone {
        rootView.findViewById<VkProfileAvatarView>(UiKitR.id.ecosystem_profile_bar_avatar_view)
    }

    /**
     * Its subtitle text is used only as content descriptions for the avatar and the action
     * container.
     */
    private val descriptionFormatter = UserSubtitleBuilder(profileView.context, dataProvider)

    /**
     * This must stay declared above the init block. Initializers run in declaration order, and
     * setupListeners reads this field, so moving init higher would read it before it is set.
     */
    private val shimmerConfigProvider = ShimmerFactory()

    init {
        setupListeners()
    }

    private fun setupListeners() {
        // The shimmer is configured once here; setShimmerVisible later only starts and stops it.
        shimmerView.setShimmer(shimmerConfigProvider.createShimmer(rootView.context))

        logoutButton.setOnClickListener { onLogoutClick(it) }
        avatarView.setOnClickListener { onAvatarClick(it) }
        val closeDrawable: Drawable? = getDrawableCompat(
            profileView.context,
            DrawableResources.ic_logout
        )
        // The tint is applied only when the drawable resolved, but setIcon below still receives
        // the drawable even when it is null.
        closeDrawable?.let {
            ViewUtils.tint(
                drawable = closeDrawable,
                color = ThemeResolver.resolveColor(profileView.context, ThemeAttrs.logout_icon_tint)
            )
        }
        actionButton.setOnClickListener { onActionButtonClick(it) }
        logoutButton.setIcon(closeDrawable)
        switchButton.setOnClickListener { onSwitchClick(it) }
    }

    /**
     * Sends Close. This button's visibility is set only in the error branch, from
     * isRetryButtonVisible.
     */
    private fun onActionButtonClick(view: View) {
        onAction.invoke(SwitcherAction.Close)
    }

    // region Event Listeners
    private fun onSwitchClick(view: View) {
        onAction.invoke(SwitcherAction.OpenLk)
    }

    private fun onLogoutClick(view: View) {
        onAction.invoke(SwitcherAction.Logout)
    }

    private fun onAvatarClick(view: View) {
        onAction.invoke(SwitcherAction.OpenRecommendations)
    }
    //endregion

    fun bindState(scene: EcosystemProfileScene) = with(this) {
        // The content and the configuration are observed separately, so a configuration change
        // reaches applyConfiguration without re-running the state branches.
        scene.store.bindStateFlow {
            it.content.bindState { model ->
                when (model) {
                    is EcosystemProfileScene.EcosystemProfileSceneRender.EcosystemProfileSceneContent.ShowUser -> showUserState(
                        model
                    )

                    is EcosystemProfileScene.EcosystemProfileSceneRender.EcosystemProfileSceneContent.Loading -> showLoadingState(
                        model
                    )

                    is EcosystemProfileScene.EcosystemProfileSceneRender.EcosystemProfileSceneContent.Error -> showLogoutState(
                        model
                    )
                }
            }

            it.viewConfiguration.bindState { configuration ->
                applyConfiguration(configuration)
            }
        }
    }

    // region Rendering
    private fun renderUser(user: User, description: String) {
        // The subtitle shows the age-group text or the formatted phone, while renderTitle puts the
        // name into titleView.
        val title = formatTitle(user)
        renderTitle(user)
        subtitleView.text = title
        actionContainer.contentDescription = description

        // A null or empty subtitle hides the view. For example, if both phones are empty and the
        // formatter returns null, the row is hidden.
        val isTitleVisible = title != null && title.isNotEmpty()
        subtitleView.setVisible(isTitleVisible)
    }

    /**
     * The background tint is reapplied to both buttons on every call. Outside the normal state
     * both buttons are hidden, whatever the configuration type.
     */
    private fun updateButtonsVisibility(
        isNormalState: Boolean,
        viewConfigurationType: ViewConfigurationType
    ) {

        with(logoutButton) {
            val ecosystemColor = VkTheme.backgroundTint()
            ViewCompat.setBackgroundTintList(this, ecosystemColor)
            ViewCompat.setBackgroundTintList(switchButton, ecosystemColor)
            if (isNormalState) {
                setVisible(isLogoutVisible(viewConfigurationType))
                switchButton.setVisible(isSwitchVisible(viewConfigurationType))
            } else {
                gone()
                switchButton.gone()
            }
        }
    }
    // endregion

    // region Error State
    private fun showLogoutState(model: EcosystemProfileScene.EcosystemProfileSceneRender.EcosystemProfileSceneContent.Error) {
        // Subtitle uses invisible rather than gone, so it keeps its layout space while the title
        // and avatar are removed.
        titleView.gone()
        subtitleView.invisible()
        contentContainer.visible()
        actionButton.setVisible(model.isRetryButtonVisible)
        avatarView.gone()

        setShimmerVisible(false)
        updateButtonsVisibility(
            isNormalState = false,
            viewConfigurationType = model.viewConfiguration.viewConfigurationType
        )
    }
    //endregion

    // region Loading State
    private fun showLoadingState(model: EcosystemProfileScene.EcosystemProfileSceneRender.EcosystemProfileSceneContent.Loading) {
        // Which fields stay visible while loading comes from the loading config. Buttons are not
        // touched here, so they keep their previous visibility.
        contentContainer.invisible()

        updateElementsVisibility(model.ecoplateLoadingVisibleFieldsConfig, rootView, rootView)
        setShimmerVisible(true)
    }

    //endregion

    // region User Data State
    private fun showUserState(model: EcosystemProfileScene.EcosystemProfileSceneRender.EcosystemProfileSceneContent.ShowUser) {
        // The same subtitle serves as the avatar description here and as the action container
        // description in renderUser.
        val viewConfigurationType = model.viewConfiguration.viewConfigurationType
        val subtitle = descriptionFormatter.buildSubtitle(model.user)

        avatarView.handleAvatarState(profileView.context, model.user)
        avatarView.contentDescription = subtitle

        titleView.visible()
        contentContainer.invisible()
        avatarView.visible()

        setShimmerVisible(false)
        // Buttons are updated before renderUser fills in the texts. The title was made visible
        // just above, which is the state applyConfiguration checks.
        updateButtonsVisibility(
            isNormalState = true,
            viewConfigurationType = viewConfigurationType
        )

        renderUser(model.user, subtitle)
    }

    private fun formatTitle(user: User): Spannable? {
        // With the age group visible, the subtitle is the default label plus the age group, and no
        // phone is shown.
        val formattedTitle = if (user.profile.isAgeGroupVisible) {
            UserNameSpanFactory().createAgeGroupText(
                context = rootView.context,
                baseText = dataProvider.defaultLabel(),
                ageGroup = user.profile.ageGroup
            )
        } else {
            // Falls back to the second phone when the first one is missing or empty
            val displayPhone = user.profile.phone.orEmpty().ifEmpty {
                user.profile.fallbackPhone
            }
            // If formatting gives null, formatTitle returns null and renderUser hides the
            // subtitle.
            VkPhoneFormatUtils.format(displayPhone)?.let {
                SpannableString.valueOf(it)
            }

        }
        return formattedTitle
    }

    private fun renderTitle(user: User) {
        val name = SpannableString.valueOf(
            user.profile.name
        )

        // Adds a verification mark from isVerified and isService to the plain name.
        val displayText = UserNameSpanFactory().appendVerificationIcon(
            context = profileView.context,
            spannable = name,
            verified = user.profile.isVerified,
            celebrity = user.profile.isService
        )
        titleView.text = displayText
    }

    private fun isLogoutVisible(
        viewConfigurationType: ViewConfigurationType
    ): Boolean {
        // Logout is shown only for DefaultViewConfigurationType; every other configuration type
        // hides it.
        return viewConfigurationType is ViewConfigurationType.DefaultViewConfigurationType
    }

    /**
     * The switch button shows for any configuration type in the normal state.
     */
    private fun isSwitchVisible(viewConfigurationType: ViewConfigurationType) = true
    //endregion

    private fun setShimmerVisible(isVisible: Boolean) {
        shimmerView.setVisible(isVisible)
        if (isVisible) {
            shimmerView.showShimmer(true)
        } else {
            shimmerView.stopShimmer()
        }
    }

    private fun applyConfiguration(configuration: EcosystemProfileConfiguration) {
        // Both flags are computed from the incoming configuration, not from the one carried by the
        // current content model.
        val logoutVisible = isLogoutVisible(configuration.viewConfigurationType)
        val switchVisible = isSwitchVisible(configuration.viewConfigurationType)
        with(configuration) {

            // While the title is hidden, a configuration update hides both buttons. Otherwise their
            // visibility follows the configuration type.
            if (!titleView.isVisible()) {
                logoutButton.gone()
                switchButton.gone()
            } else {
                logoutButton.setVisible(logoutVisible)
                switchButton.setVisible(switchVisible)
            }
            // The logo on the switch button follows the configuration's logoStyle and is replaced
            // on every configuration update.
            switchButton.setIcon(
                icon = backgroundFactory.createLogoDrawable(
                    style = this.logoStyle,
                    context = profileView.context
                )
            )

            // Both buttons get backgrounds from the same corner radius and style, so they always
            // match.
            switchButton.background = backgroundFactory.createButtonBackground(
                context = rootView.context,
                radius = buttonsBorderCornerRadius,
                style = actionButtonsStyle
            )

            logoutButton.background = backgroundFactory.createButtonBackground(
                context = rootView.context,
                radius = buttonsBorderCornerRadius,
                style = actionButtonsStyle
            )
        }
    }
}
