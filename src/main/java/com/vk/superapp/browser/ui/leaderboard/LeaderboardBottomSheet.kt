/*
 * Hosts the leaderboard adapter in a bottom sheet dialog fragment. The data travels through
 * fragment arguments: newInstance stores it, onCreate reads it back, and setupDialog builds the
 * list from it. setupDialog also places the list in the sheet, sets the peek height, and adds a
 * close button over the sheet's coordinator layout. onResume then sets the window to immersive
 * mode and caps its width.
 */
package com.vk.superapp.browser.ui.leaderboard

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.vk.core.util.Screen
import com.vk.superapp.api.dto.app.WebLeaderboardData
import resources.R
import app.superapp.ui.ThemeContextHelper

class LeaderboardBottomSheet() : BottomSheetDialogFragment() {

    private var leaderboardData: WebLeaderboardData? = null
    /**
     * Invoked from onDismiss, so it runs for every dismissal, including ones started by the close
     * button or the invite row.
     */
    var onDismissListener: (() -> Unit)? = null
    /**
     * Invoked only when the invite row is tapped, just before the sheet dismisses itself.
     */
    var onCloseListener: (() -> Unit)? = null
    private val sheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) {}

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Swiping the sheet fully away dismisses the fragment, so dismissal listeners fire as
            // they do for other closes.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                this@LeaderboardBottomSheet.dismiss()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        leaderboardData = arguments?.getParcelable<WebLeaderboardData>(ARG_LEADERBOARD_DATA)
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        val themedContext = ThemeContextHelper.createThemedContext(dialog.context)

        // Create the root layout
        val rootLayout = RecyclerView(themedContext).apply {
            layoutManager = LinearLayoutManager(themedContext)
            // The fragment must be created through newInstance, or the missing argument makes this
            // assertion throw.
            adapter = LeaderboardAdapter(leaderboardData !!) {
                onCloseListener?.invoke()
                dismiss()
            }
        }

        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ).apply {
            // The 48dp bottom margin keeps the list clear of the bottom of the sheet.
            setMargins(0, 0, 0, Screen.dp(48))
        }
        dialog.setContentView(rootLayout, layoutParams)

        // After setContentView, the list's parent is the sheet container whose coordinator layout
        // params carry the BottomSheetBehavior.
        val rootParent = rootLayout.parent as View
        rootParent.setBackgroundColor(Color.TRANSPARENT)

        val behavior = (rootParent.layoutParams as CoordinatorLayout.LayoutParams).behavior

        if (behavior is BottomSheetBehavior<*>) {
            behavior.addBottomSheetCallback(sheetCallback)
            // The peek height is 70% of the screen height, so a 2000px screen gives 1400px.
            behavior.peekHeight = (Screen.height(themedContext) * 70f / 100f).toInt()
        }
        val coord = rootParent.parent as CoordinatorLayout

        val closeButton = LayoutInflater.from(themedContext).inflate(R.layout.vk_leaderboard_close_button, coord, false)
            .apply {
                // The high elevation draws the button above the sheet inside the coordinator.
                elevation = 200f
                setOnClickListener {
                    dismiss()
                }
            }
        val title = closeButton.findViewById<TextView>(R.id.leaderboard_title)
        // The leaderboard must have at least one record, because the title reads the first one to
        // choose between invite and leaderboard wording.
        title.text = if (leaderboardData!!.leaderboard[0].isInvite) {
            getString(R.string.vk_game_invite_to_leaderboard_title)
        } else {
            getString(R.string.vk_game_leaderboard_title)
        }
        coord.addView(closeButton)
    }

    override fun onDismiss(di: DialogInterface) {
        super.onDismiss(di)
        onDismissListener?.invoke()
    }

    override fun onResume() {
        super.onResume()
        try {
            // Any exception in this block is ignored. Flags set before a failure stay applied, and
            // the width is left unchanged.
            dialog?.window?.decorView?.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_IMMERSIVE
                            or View.SYSTEM_UI_FLAG_FULLSCREEN)
            val wm = (requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            val display = wm.defaultDisplay
            val displayMetrics = DisplayMetrics()
            display.getMetrics(displayMetrics)
            // The width is capped at 480dp. On a 1080px-wide screen with density 3, 480dp is
            // 1440px, so the full 1080px is used.
            val width = if (displayMetrics.widthPixels < Screen.dp(480)) {
                displayMetrics.widthPixels
            } else {
                Screen.dp(480)
            }
            dialog?.window?.setLayout(width, WindowManager.LayoutParams.MATCH_PARENT)
        } catch (_: Exception) {}
    }

    companion object Factory {
        private const val ARG_LEADERBOARD_DATA = "leaderboardData"

        fun newInstance(leaderboardData: WebLeaderboardData) =
            LeaderboardBottomSheet().apply {
                arguments = Bundle(1).apply {
                    putParcelable(ARG_LEADERBOARD_DATA, leaderboardData)
                }
            }
    }

}
