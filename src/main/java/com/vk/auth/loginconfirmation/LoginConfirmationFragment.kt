/*
 * Runs the login confirmation screen for the restore id passed in its arguments. It creates a
 * RestoreLoginConfirmationPresenter, binds all views in onViewCreated and only then attaches
 * itself, after which the presenter switches the screen between states. Those states are a running
 * shimmer skeleton, a still placeholder, the confirmation detail list with two buttons, and a
 * status panel that replaces the scrolling content. Close, confirm, secondary and status-action
 * clicks go straight back to the presenter. A toolbar shadow tracks whether the content is
 * scrolled away from the top.
 */
package com.vk.auth.loginconfirmation

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vk.auth.base.BaseAuthFragment
import com.vk.auth.ui.VkLoadingButton
import com.vk.core.extensions.getTintedDrawable
import com.vk.core.extensions.hide
import com.vk.core.extensions.resolveColor
import com.vk.core.extensions.setInvisible
import extensions.setTextOrHide
import com.vk.core.extensions.setVisibleOrGone
import com.vk.core.extensions.show
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKPlaceholderView
import com.vk.core.util.Screen
import com.vk.superapp.ui.shimmer.Shimmer
import com.vk.core.view.shimmer.ShimmerFrameLayout
import app.connect.SuperappBridgeRegistry
import authui.R
import authutils.ProfileAvatarParams
import com.vk.auth.loginconfirmation.RestoreLoginConfirmationPresenter

internal class LoginConfirmationFragment : BaseAuthFragment<LoginConfirmationPresenter>(), LoginConfirmationView {

    private lateinit var scrollView: NestedScrollView

    private lateinit var headerImage: ImageView

    private lateinit var headerTitle: TextView

    private lateinit var titleText: TextView

    private lateinit var subtitleText: TextView

    private lateinit var itemsList: RecyclerView

    private lateinit var headerShimmer: ShimmerFrameLayout

    private lateinit var contentShimmer: ShimmerFrameLayout

    private lateinit var primaryButton: VkLoadingButton

    private lateinit var secondaryButton: VkLoadingButton

    private lateinit var statusContainer: ViewGroup

    private lateinit var placeholderView: View

    private lateinit var firstTintView: View

    private lateinit var secondTintView: View

    private lateinit var statusIcon: ImageView

    private lateinit var statusTitle: TextView

    private lateinit var statusDescription: TextView

    private lateinit var statusAction: TextView

    private val adapter = LoginConfirmationAdapter()

    private lateinit var imageController: VKImageController<out View>

    /**
     * Reads the id stored under ARG_CODE by createArguments. requireArguments throws if the
     * fragment has no arguments, and a missing key reads as 0.
     */
    override fun createPresenter(savedInstanceState: Bundle?): LoginConfirmationPresenter {
        return RestoreLoginConfirmationPresenter(
            context = requireContext(),
            restoreId = requireArguments().getInt(ARG_CODE)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_login_confirmation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        scrollView = view.findViewById(R.id.scroll_view)
        headerImage = view.findViewById(R.id.toolbar_shadow)
        headerTitle = view.findViewById(R.id.toolbar_title)

        // The !! throws if no promo bridge has been registered by this point. The controller's
        // view takes the placeholder's place in the layout, so avatar loads in showUserInfo appear
        // there.
        imageController = SuperappBridgeRegistry.promoBridge!!.imageProvider.createController(requireContext())
        view.findViewById<VKPlaceholderView>(R.id.avatar_placeholder).replaceWith(imageController.view)

        headerShimmer = view.findViewById(R.id.header_shimmer)
        contentShimmer = view.findViewById(R.id.content_shimmer)
        firstTintView = view.findViewById(R.id.first_tint)
        secondTintView = view.findViewById(R.id.second_tint)

        // The content shimmer starts out not animating, and the shimmer built by createShimmer
        // does not auto-start; only showContentSkeleton turns it on.
        contentShimmer.hideShimmer()
        contentShimmer.setShimmer(createShimmer())

        placeholderView = view.findViewById(R.id.placeholder)

        view.findViewById<View>(R.id.close_button).setOnClickListener(::onCloseClick)

        titleText = view.findViewById(R.id.title)
        subtitleText = view.findViewById(R.id.subtitle)

        itemsList = view.findViewById<RecyclerView>(R.id.items_list).also { container ->
            container.adapter = adapter
            container.layoutManager = LinearLayoutManager(requireContext())
        }

        primaryButton = view.findViewById(R.id.confirm_button)
        secondaryButton = view.findViewById(R.id.secondary_button)

        primaryButton.setOnClickListener(::onConfirmClick)
        secondaryButton.setOnClickListener(::onSecondaryClick)

        statusContainer = view.findViewById(R.id.status_container)
        statusIcon = view.findViewById(R.id.status_icon)
        statusTitle = view.findViewById(R.id.status_title)
        statusDescription = view.findViewById(R.id.status_description)
        statusAction = view.findViewById(R.id.status_action)

        // the shadow is shown only while the content is scrolled away from the top
        updateToolbarShadow(!scrollView.canScrollVertically(-1))
        // Later scroll events reuse the same rule: a scrollY of 0 or less counts as the top and
        // hides the shadow.
        scrollView.setOnScrollChangeListener(::onScrollChanged)

        // Must stay last, because any show method the presenter calls here reads lateinit views,
        // which would throw if they were not yet assigned.
        presenter.attachView(this)
    }

    /**
     * Both shimmers and the placeholder are cleared before the list appears. The buttons are shown
     * again because the skeleton hides them and the placeholder makes them invisible.
     */
    override fun showItems(items: List<ConfirmationDetail>) {
        headerShimmer.stopShimmer()
        headerShimmer.hide()
        contentShimmer.hideShimmer()
        contentShimmer.hide()
        placeholderView.hide()
        itemsList.show()
        adapter.setItems(items)
        primaryButton.show()
        secondaryButton.show()
    }

    /**
     * The content shimmer stays visible but not animating, with the tint blocks set to the shimmer
     * base color, so it serves as a static empty state. The buttons use setInvisible here, not
     * hide as in the skeleton.
     */
    override fun showPlaceholder() {
        headerShimmer.stopShimmer()
        headerShimmer.hide()
        contentShimmer.hideShimmer()
        contentShimmer.show()
        setTintColor(R.attr.shimmer_base_color)
        placeholderView.show()
        itemsList.hide()
        primaryButton.setInvisible()
        secondaryButton.setInvisible()
    }

    /**
     * Only the primary button shows a spinner, but both buttons stay disabled until hideLoading.
     */
    override fun showLoading() {
        primaryButton.setLoading(true)
        primaryButton.isEnabled = false
        secondaryButton.isEnabled = false
    }

    /**
     * Changes only the enabled state of the buttons and leaves any spinner as it is.
     */
    fun setActionsLoading(loading: Boolean) {
        primaryButton.isEnabled = !loading
        secondaryButton.isEnabled = !loading
    }

    /**
     * Reverses hideContentViews: the scroll content and both buttons come back and the status
     * panel is hidden.
     */
    override fun hideContent() {
        scrollView.show()
        primaryButton.show()
        secondaryButton.show()
        statusContainer.hide()
    }

    /**
     * The subtitle goes through setTextOrHide while the title is assigned directly, so a null
     * title only clears the text. The content shimmer is switched off here as well.
     */
    override fun showUserInfo(imageUrl: String, title: String?, subtitle: String?) {
        imageController.load(imageUrl, ProfileAvatarParams.create(requireContext()))
        titleText.text = title
        subtitleText.setTextOrHide(subtitle)
        contentShimmer.hideShimmer()
        contentShimmer.hide()
    }

    override fun showSecondaryLoading() {
        secondaryButton.setLoading(true)
        primaryButton.isEnabled = false
        secondaryButton.isEnabled = false
    }

    /**
     * Resets both buttons, whichever of showLoading or showSecondaryLoading started a spinner.
     */
    override fun hideLoading() {
        primaryButton.setLoading(false)
        primaryButton.isEnabled = true
        secondaryButton.setLoading(false)
        secondaryButton.isEnabled = true
    }

    override fun goBack() {
        activity?.onBackPressed()
    }

    /**
     * The content is swapped for the status panel first, then everything is filled in from the
     * type. The description is used only when descriptionRes is non-null, and the action reports
     * the same type back to the presenter. If the fragment is detached, context is null, so the
     * icon and the description both receive null.
     */
    override fun showStatus(type: VkLoginConfirmationStatusType) {
        hideContentViews()
        statusIcon.setImageDrawable(context?.getTintedDrawable(type.iconRes, type.iconColor))
        statusTitle.setText(type.title)
        statusDescription.setTextOrHide(type.descriptionRes?.let { context?.getString(it) })
        statusAction.setText(type.actionText)
        statusAction.setOnClickListener { onStatusActionClick(type) }
    }

    /**
     * Loading state: both shimmers run, the tint uses skeleton_tint_color, and the list,
     * placeholder and buttons are all hidden.
     */
    override fun showContentSkeleton() {
        headerShimmer.startShimmer()
        headerShimmer.show()
        contentShimmer.showShimmer(true)
        contentShimmer.show()
        setTintColor(R.attr.skeleton_tint_color)
        placeholderView.hide()
        itemsList.hide()
        primaryButton.hide()
        secondaryButton.hide()
    }

    /**
     * Auto-start is off so the shimmer runs only when a state method starts it. The band width is
     * 360 dp converted to pixels by Screen.dp.
     */
    private fun createShimmer(): Shimmer {
        val context = requireContext()
        return Shimmer.Builder()
            .setAutoStart(false)
            .setBaseColor(context.resolveColor(R.attr.shimmer_base_color))
            .setBaseAlpha(0.08F)
            .setHighlightColor(context.resolveColor(R.attr.shimmer_highlight_color))
            .setHighlightAlpha(0.20F)
            .setFixedWidth(Screen.dp(360))
            .build()
    }

    /**
     * Both tint views always receive the same color, resolved from a theme attribute.
     */
    private fun setTintColor(id: Int) {
        val stateList = ColorStateList.valueOf(requireContext().resolveColor(id))
        firstTintView.setBackgroundTintList(stateList)
        secondTintView.setBackgroundTintList(stateList)
    }

    private fun updateToolbarShadow(isOnTop: Boolean) {
        headerImage.setVisibleOrGone(!isOnTop)
    }

    private fun hideContentViews() {
        scrollView.hide()
        primaryButton.hide()
        secondaryButton.hide()
        statusContainer.show()
    }

    private fun onCloseClick(view: View?) {
        presenter.onCloseClicked()
    }

    private fun onConfirmClick(view: View?) {
        presenter.onConfirmClicked()
    }

    private fun onSecondaryClick(view: View?) {
        presenter.onSecondaryClicked()
    }

    private fun onScrollChanged(view: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        updateToolbarShadow(scrollY <= 0)
    }

    private fun onStatusActionClick(type: VkLoginConfirmationStatusType) {
        presenter.onStatusSelected(type)
    }

    companion object {

        private const val ARG_CODE = "CODE"

        /**
         * The bundle is sized for a single entry, the restore id that createPresenter reads back.
         */
        fun createArguments(id: Int) = Bundle(1).also { it.putInt(ARG_CODE, id) }
    }
}
