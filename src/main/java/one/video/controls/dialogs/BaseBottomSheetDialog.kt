/*
 * Base for the list dialogs: a bottom sheet holding a single RecyclerView fed by an ItemAdapter,
 * opened fully expanded and capped in width. Subclasses supply the binder and the click handler.
 * onCreate builds the adapter from them and routes clicks to onItemClick, and subclasses then fill
 * the list through getAdapter. The width cap is applied in onStart and again whenever
 * onLayoutChanged is called.
 */
package one.video.controls.dialogs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import databinding.DialogListBinding
import com.vk.core.util.Screen
import res.R
import utils.ScreenBounds

abstract class BaseBottomSheetDialog<ViewBindingType : ViewBinding, ItemType : ItemAdapter.Item>(context: Context) :
    BottomSheetDialog(context, R.style.BottomSheetDialogTheme) {

    companion object {

        private val MAX_WIDTH = Screen.dp(480).toInt()
    }

    /**
     * Null until onCreate runs, so getAdapter returns null before then.
     */
    private var adapter: ItemAdapter<ViewBindingType, ItemType>? = null

    /**
     * The width is the smaller of the visible width and MAX_WIDTH. For example, with a visible
     * width of 1000 px and a cap of 1260 px the window is 1000 px wide, while at 2000 px it stays
     * at 1260 px.
     */
    fun updateWidth() {
        val visibleRect = ScreenBounds.visibleRect(context)
        val width = if (visibleRect.width() < MAX_WIDTH) visibleRect.width() else MAX_WIDTH
        window?.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun getAdapter(): ItemAdapter<ViewBindingType, ItemType>? = adapter

    /**
     * Open hook for layout changes; an override that does not call super loses the width update.
     */
    open fun onLayoutChanged() {
        updateWidth()
    }

    abstract fun getBinder(): ItemBinder<ViewBindingType, ItemType>

    abstract fun onItemClick(item: ItemType)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The adapter has to exist before the list below is configured, because the list takes it
        // as its adapter.
        adapter = ItemAdapter(getBinder()).apply {
            setOnItemClick(::onItemClick)
        }

        val binding = DialogListBinding.inflate(LayoutInflater.from(context), null, false)
        setContentView(binding.root)

        binding.list.apply {
            // Item and layout animations are turned off, so resubmitted lists redraw in place.
            itemAnimator = null
            layoutAnimation = null
            adapter = this@BaseBottomSheetDialog.adapter
            overScrollMode = View.OVER_SCROLL_NEVER
            layoutManager = LinearLayoutManager(context)
            clipToOutline = true
        }

        // The sheet frame can only be found after setContentView has placed the content. If the
        // frame is missing, the background and expanded state are left unchanged.
        findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)?.apply {
            background = null
            BottomSheetBehavior.from(this).state = BottomSheetBehavior.STATE_EXPANDED
        }

        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Reapplied on every start, since the visible area may differ from the last time the
        // dialog was shown.
        updateWidth()
    }
}
