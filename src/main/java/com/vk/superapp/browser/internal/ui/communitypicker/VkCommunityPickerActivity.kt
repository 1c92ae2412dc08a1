/*
 * Lists the group containers passed in the launching intent and returns the one the user confirms.
 * onCreate reads the list and binds rows through GroupsAdapter, and each row tap goes to the
 * presenter. The presenter either shows a toast or calls back into showGroupPicker. Containers
 * whose checkbox is HIDDEN get a plain confirm dialog, and the rest get a bottom sheet with a push
 * checkbox. Confirming sets RESULT_OK with the group id and push flag, then finishes. Callers
 * build the intent with createIntent and read PICKED_GROUP_KEY and SEND_PUSH_KEY.
 */
package com.vk.superapp.browser.internal.ui.communitypicker

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.connect.SuperappBridgeRegistry
import icons.resolveIcon
import res.AttrRes
import res.DrawableRes
import res.IdRes
import res.LayoutRes
import res.StringRes
import res.StyleRes

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.vk.auth.ui.VkAuthToolbar
import com.vk.core.extensions.toArrayList
import com.vk.core.ui.bottomsheet.BottomSheetDialog as CoreBottomSheetDialog
import com.vk.core.ui.image.VKImageController
import com.vk.core.util.Screen
import com.vk.superapp.api.dto.app.AppsGroupsContainer
import com.vk.superapp.api.dto.app.AppsGroupsContainer.CheckboxState
import com.vk.superapp.api.dto.group.CyneVo

import styling.withThemeDefaults

internal class VkCommunityPickerActivity : AppCompatActivity(), CommunityPickerView {

    /**
     * The presenter keeps this activity as its view, so its pickGroup decisions call back into
     * showError or showGroupPicker here.
     */
    val presenter: GroupPickListener = CommunityPickerPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that inflated views use it. Both bridges must
        // be registered, or the !! operators throw NullPointerException.
        val theme = SuperappBridgeRegistry.loginBridge!!.select(SuperappBridgeRegistry.serviceBridge!!)
        setTheme(theme)

        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activityCommunityPicker)
        findViewById<VkAuthToolbar>(IdRes.toolbar).setupNavigation()
        // A missing extras bundle or key gives an empty list, and the screen then shows no rows.
        val groups = intent.extras?.getParcelableArrayList<AppsGroupsContainer>(GROUPS_KEY).orEmpty()
        findViewById<RecyclerView>(IdRes.recycler).setupGroups(groups)
    }

    private fun RecyclerView.setupGroups(list: List<AppsGroupsContainer>) {
        layoutManager = LinearLayoutManager(this@VkCommunityPickerActivity)
        // Row taps go straight to the presenter through a bound method reference.
        adapter = GroupsAdapter(list, presenter::pickGroup)
    }

    override fun showGroupPicker(container: AppsGroupsContainer) {
        // HIDDEN means the user gets no push option, so a simple confirm dialog is used. Any other
        // state opens the sheet, where updateCheckbox sets the checkbox.
        if (container.checkboxState == AppsGroupsContainer.CheckboxState.HIDDEN) {
            showConfirmDialog(container)
        } else {
            showPickerSheet(container)
        }
    }

    override fun showError() {
        Toast.makeText(this, StringRes.pickError, Toast.LENGTH_SHORT).show()
    }

    private fun VkAuthToolbar.setupNavigation() {
        navigationIcon = context.resolveIcon(DrawableRes.navigationIcon, AttrRes.iconTint)
        navigationContentDescription = getString(StringRes.navigationDescription)
        // The back arrow acts like system back, and no result is set here.
        setNavigationOnClickListener { onBackPressed() }
    }

    fun showPickerSheet(container: AppsGroupsContainer) {
        // The view is inflated without a parent because the dialog supplies its own container.
        val pickerView = layoutInflater.inflate(LayoutRes.pickerSheet, null)
        val checkBox = pickerView.findViewById<CheckBox>(IdRes.checkbox)
        updateCheckbox(checkBox, pickerView, container.checkboxState)
        val titleRes = pickerView.findViewById<TextView>(IdRes.message)
        titleRes.text = getString(StringRes.groupTitle, container.group.name)
        val dialog = BottomSheetDialog(this, StyleRes.bottomSheetTheme).apply {
            setContentView(pickerView)
            pickerView.findViewById<TextView>(IdRes.cancel).setOnClickListener {
                dismiss()
            }
            pickerView.findViewById<TextView>(IdRes.confirm).setOnClickListener {
                // The push flag is the checkbox state at the moment of confirming. A DISABLE
                // container always sends false, because its box is unchecked and locked.
                returnPickedGroup(container.group, checkBox.isChecked)
                dismiss()
            }
            // Adjustment waits for the show callback so the sheet's height is read after the
            // dialog is shown.
            setOnShowListener { adjustBottomSheet() }
            show()
        }
    }

    // Expands the sheet to its full height and caps its width on wide screens.
    fun BottomSheetDialog.adjustBottomSheet() {
        // The peek height is set to the sheet's full height, so the expanded and collapsed states
        // look alike. If the sheet view is not found, nothing changes.
        findViewById<View?>(IdRes.bottomSheet)?.let {
            behavior.peekHeight = it.height
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            if (Screen.width() > MAX_WIDTH) {
                it.layoutParams.width = MAX_WIDTH
            }
            // layoutParams.width was changed in place, so a layout pass is requested for the new
            // width and state to take effect.
            it.parent.requestLayout()
        }
    }

    /**
     * AVAILABLE starts checked. DISABLE dims the title to 40% opacity, unchecks the box and locks
     * it. Other states keep the layout's defaults, and HIDDEN never reaches here from
     * showGroupPicker. When view is null, only the title dimming is skipped.
     */
    fun updateCheckbox(checkBox: CheckBox, view: View?, checkboxState: CheckboxState) {
        when (checkboxState) {
            CheckboxState.AVAILABLE -> checkBox.isChecked = true
            CheckboxState.DISABLE -> {
                view?.findViewById<TextView>(IdRes.title)?.alpha = 0.4f
                checkBox.isChecked = false
                checkBox.isEnabled = false
            }
            else -> Unit
        }
    }

    fun showConfirmDialog(container: AppsGroupsContainer) {
        CoreBottomSheetDialog.BottomSheetBuilder(this).apply {
            withThemeDefaults()
            setIcon(DrawableRes.sheetIcon, AttrRes.iconTint)
            setTitle(getString(StringRes.groupTitle, container.group.name))
            setPositiveButton(getString(StringRes.confirm)) {
                // The confirm dialog has no checkbox, so it always returns a push flag of false.
                returnPickedGroup(container.group, false)
            }
            // The empty handler means cancelling picks nothing and leaves the activity open.
            setNegativeButton(getString(StringRes.cancel)) {}
            setCancelable(true)
            show()
        }
    }

    /**
     * setResult must come before finish so the caller receives RESULT_OK, the group id under
     * PICKED_GROUP_KEY and the flag under SEND_PUSH_KEY.
     */
    fun returnPickedGroup(group: CyneVo, shouldSendPush: Boolean) {
        setResult(
            RESULT_OK,
            Intent().apply {
                putExtra(PICKED_GROUP_KEY, group.id)
                putExtra(SEND_PUSH_KEY, shouldSendPush)
            }
        )
        finish()
    }

    /**
     * The list is fixed for the adapter's life, and no change notifications are ever sent.
     */
    class GroupsAdapter(
        val groups: List<AppsGroupsContainer>,
        val onGroupClick: (AppsGroupsContainer) -> Unit
    ) : RecyclerView.Adapter<GroupViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(LayoutRes.groupItem, parent, false)
            return GroupViewHolder(view, onGroupClick)
        }

        override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
            holder.bind(groups[position])
        }

        override fun getItemCount(): Int = groups.size
    }

    /**
     * The click listener is attached once in init and reads the group field that bind sets. A
     * recycled holder therefore reports the group it currently shows, and a click before the first
     * bind is ignored.
     */
    class GroupViewHolder(view: View, onGroupClick: (AppsGroupsContainer) -> Unit) : RecyclerView.ViewHolder(view) {
        val container: FrameLayout = view.findViewById<FrameLayout>(IdRes.imageContainer)
        val titleView: TextView = view.findViewById<TextView>(IdRes.title)
        val subtitleView: TextView = view.findViewById<TextView>(IdRes.subtitle)
        /**
         * Each holder creates its own image controller, whose view is added to the container once
         * in init. Every bind then loads a new photo into it as a circle.
         */
        val imageController = SuperappBridgeRegistry.promoBridge!!.imageProvider.createController(view.context)
        var group: AppsGroupsContainer? = null
        val imageOptions = VKImageController.ImageParams(
            isCircle = true
        )

        init {
            view.setOnClickListener {
                group?.let { onGroupClick(it) }
            }
            container.addView(imageController.view)
        }

        fun bind(group: AppsGroupsContainer) {
            this.group = group

            imageController.load(
                url = group.group.photo,
                params = imageOptions
            )

            titleView.text = group.group.name
            subtitleView.text = group.description
        }
    }

    companion object {
        const val GROUPS_KEY = "groups"
        const val PICKED_GROUP_KEY = "picked_group_id"
        const val SEND_PUSH_KEY = "should_send_push"
        /**
         * The value is computed once, when the companion object is first used.
         */
        val MAX_WIDTH = Screen.dp(480f)

        /**
         * The list is turned into an ArrayList because putParcelableArrayListExtra requires one.
         * It is stored under GROUPS_KEY, the same key onCreate reads.
         */
        fun createIntent(
            context: Context,
            groups: List<AppsGroupsContainer>
        ) = Intent(context, VkCommunityPickerActivity::class.java)
            .putParcelableArrayListExtra(GROUPS_KEY, groups.toArrayList())

    }
}
