/*
 * Implements a rounded floating button with left, middle and right slots laid out in a
 * ConstraintLayout. The constructor adds three hidden placeholder children with the slot ids and
 * applies the expanded layout. The first update of a slot swaps its placeholder for the real slot
 * view at the same index and id, so constraint sets keyed by those ids keep targeting it. The
 * left, right and setMiddle setters store the config before updating the slot, because
 * updatePadding and applyExpandedLayout read the stored fields. setCollapsed switches between an
 * expanded set, rebuilt on every call, and a collapsed set built once and cached.
 */
package com.vk.clips.design.view.floatingbutton

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.children
import com.vk.core.extensions.dimenPx
import extensions.setPaddingEnd
import extensions.setPaddingHorizontal
import extensions.setPaddingStart
import clipsdesign.R
import picture.PictureController
import picture.PictureControllerFactory
import picture.PictureParams
import transitions.ViewTransitions

@Suppress("unused")
class FloatingButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Fixes the height in onMeasure and sets the background corner radius to half of it, which
     * gives fully rounded ends.
     */
    private val buttonSize = context.dimenPx(R.dimen.floating_button_size)

    /**
     * A non-null field marks a slot that has content; applyExpandedLayout and updatePadding read
     * these fields.
     */
    private var leftConfig: LocationDelegate? = null
    private var middleConfig: MiddleConfig? = null
    private var rightConfig: RightConfig? = null

    /**
     * Read by updateMiddle and updateRight, which keep those slots GONE while collapsed, and by
     * updatePadding.
     */
    private var collapsed = false

    /**
     * Caches only the collapsed layout; it is filled on the first collapse and never reset.
     */
    private var constraintSet: ConstraintSet? = null
    private var leftView: FloatingButtonLeft? = null
    private var middleView: FloatingButtonMiddle? = null
    private var rightView: FloatingButtonRight? = null

    init {
        clipToPadding = false
        clipChildren = false

        isClickable = true
        isFocusable = true

        background = createBackground()

        // Начально добавляем холдер-элементы, которые потом заменим
        addPlaceholder(LEFT_ID)
        addPlaceholder(MIDDLE_ID)
        addPlaceholder(RIGHT_ID)
        // The placeholders must exist first because the layout refers to their ids; every config
        // is still null at this point.
        applyExpandedLayout()
        updatePadding()
    }

    /**
     * The placeholder is GONE with WRAP_CONTENT size, so it takes no space until replaceChild
     * swaps it out.
     */
    private fun addPlaceholder(placeholderId: Int) {
        val placeholder = View(context)
        placeholder.id = placeholderId
        placeholder.visibility = View.GONE
        addView(placeholder, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT))
    }

    private fun applyCollapsedLayout() {
        // Built only while constraintSet is null, so every later collapse reuses the set made on
        // the first call.
        val constraint = constraintSet ?: ConstraintSet().also {
            val constraint = it
            constraint.r(this)
            // Убираем ограничения по краям горизонтали
            constraint.p(MIDDLE_ID, ConstraintSet.START)
            constraint.p(MIDDLE_ID, ConstraintSet.END)

            constraint.p(RIGHT_ID, ConstraintSet.START)
            constraint.p(RIGHT_ID, ConstraintSet.END)

            // Убираем ограничения по краям горизонтали
            constraint.p(LEFT_ID, ConstraintSet.START)
            constraint.p(LEFT_ID, ConstraintSet.END)

            // Связываем начало левой вью с началом контейнера, конец - с концом
            constraint.u(LEFT_ID, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            constraint.u(LEFT_ID, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            constraint.o(LEFT_ID, 0)
            constraint.j0(LEFT_ID, View.VISIBLE)
            constraint.j0(MIDDLE_ID, View.GONE)
            constraint.j0(RIGHT_ID, View.GONE)
            constraint.z(this.id, buttonSize)
            constraint.x(this.id, buttonSize)
            constraintSet = constraint
        }

        constraint.i(this)
        // collapsed is already true when this runs, so the collapsed branch of updatePadding
        // applies.
        updatePadding()
    }

    /**
     * Unlike the collapsed set, this one is built fresh on each call, so what it passes for each
     * slot follows the configs as they are at that moment.
     */
    private fun applyExpandedLayout(): ConstraintSet {
        val constraint = ConstraintSet().apply {
            r(this@FloatingButtonView)

            // childIds is passed in left, middle, right order together with CHAIN_PACKED.
            D(ConstraintSet.PARENT_ID, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.END, childIds, null, ConstraintSet.CHAIN_PACKED)
            childIds.forEach {
                o(it, 0)
                x(it, ConstraintSet.WRAP_CONTENT)
            }

            pinToEdges(LEFT_ID)
            pinToEdges(MIDDLE_ID)
            pinToEdges(RIGHT_ID)

            // A slot is passed View.VISIBLE only when its config is non-null; an empty slot is
            // passed View.GONE.
            j0(LEFT_ID, if (leftConfig != null) View.VISIBLE else View.GONE)
            j0(MIDDLE_ID, if (middleConfig != null) View.VISIBLE else View.GONE)
            j0(RIGHT_ID, if (rightConfig != null) View.VISIBLE else View.GONE)

            f0(LEFT_ID, ConstraintSet.END, context.dimenPx(R.dimen.floating_button_left_margin))
            z(id, ConstraintSet.WRAP_CONTENT)
            x(id, buttonSize)
        }

        constraint.i(this)
        // Runs from init and from setCollapsed after collapsed was cleared, so the expanded branch
        // of updatePadding applies.
        updatePadding()
        return constraint
    }

    /**
     * Unlike updateMiddle and updateRight, this ignores collapsed, because the collapsed layout
     * keeps the left slot.
     */
    private fun updateLeft(left: LocationDelegate?) {
        getLeftView().apply {
            // A null config only hides the view; buildLeft is skipped, so the old content stays in
            // it.
            visibility = if (left != null) View.VISIBLE else View.GONE
            left?.let { buildLeft(it) }
        }

        updatePadding()
    }

    /**
     * No padding update is needed here, because updatePadding reads only leftConfig, rightConfig
     * and collapsed.
     */
    private fun updateMiddle(config: MiddleConfig?) {
        getMiddleView().apply {
            // Visible only when a config exists and the button is expanded; a config set while
            // collapsed is built but the view stays GONE.
            visibility = if (config == null) View.GONE else if (collapsed) View.GONE else View.VISIBLE
            config?.let { buildMiddle(it) }
        }
    }

    private fun updateRight(config: RightConfig?) {
        getRightView().apply {
            visibility = if (config == null) View.GONE else if (collapsed) View.GONE else View.VISIBLE
            config?.let { buildRight(it) }
        }

        // The end padding depends on rightConfig, which the setter has already stored.
        updatePadding()
    }

    private fun createBackground(): Drawable {
        val cornerRadius = buttonSize / 2f
        // ColorStateList.valueOf(0) is fully transparent, so touches show no visible ripple over
        // the white fill.
        val rippleColor = ColorStateList.valueOf(0)
        val backgroundDrawable = GradientDrawable().apply {
            this.cornerRadius = cornerRadius
            setColor(Color.WHITE)
        }
        // The mask uses the same radius, so any ripple stays inside the rounded shape.
        val rippleMaskDrawable = GradientDrawable().apply {
            this.cornerRadius = cornerRadius
            setColor(Color.WHITE)
        }

        return RippleDrawable(rippleColor, backgroundDrawable, rippleMaskDrawable)
    }

    /**
     * Wraps the two lambdas, so a caller can supply a plain view instead of writing a
     * PictureController.
     */
    private fun <VIEW : View> createViewFactory(
        onCreateView: (Context) -> VIEW,
        onUpdate: (VIEW, PictureParams) -> Unit
    ): PictureControllerFactory {
        return MainViewFactory(onCreateView, onUpdate)
    }

    /**
     * Creates the slot view on the first call, stores it before the swap and returns the cached
     * view afterwards; the middle and right getters follow the same pattern.
     */
    private fun getLeftView(): FloatingButtonLeft {
        leftView?.let { return it }

        val leftView = FloatingButtonLeft(context)
        this.leftView = leftView
        this.replaceChild(LEFT_ID, leftView)

        return leftView
    }

    private fun getMiddleView(): FloatingButtonMiddle {
        middleView?.let { return it }

        val middleView = FloatingButtonMiddle(context)
        this.middleView = middleView
        replaceChild(MIDDLE_ID, middleView)

        return middleView
    }

    private fun getRightView(): FloatingButtonRight {
        rightView?.let { return it }

        val rightView = FloatingButtonRight(context)
        this.rightView = rightView
        replaceChild(RIGHT_ID, rightView)

        return rightView
    }

    /**
     * The replacement takes over the placeholder's id and child index, with WRAP_CONTENT params by
     * default; if no child has the id, nothing is added.
     */
    private fun replaceChild(id: Int, replacement: View, lp: ViewGroup.LayoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)) {
        children.forEachIndexed { i, v ->
            if (v.id == id) {
                val cs = ConstraintSet()
                cs.r(this)
                replacement.id = id
                removeViewAt(i)
                addView(replacement, i, lp)
                cs.i(this)
                // Returning right after the swap stops the loop over children that were just
                // modified.
                return
            }
        }
    }

    private fun ConstraintSet.pinToEdges(viewId: Int) {
        f0(viewId, ConstraintSet.START, 0)
        f0(viewId, ConstraintSet.END, 0)
    }

    /**
     * Задаёт паддинг лейаута в зависимости от количества контента.
     */
    private fun updatePadding() {
        // Despite its name, this holds the left config, not a padding value.
        val leftPadding = leftConfig

        if (collapsed) {
            // Collapsed padding is the same on both sides; a Filled left picks the with-left
            // dimen, while Empty and null share the plain one.
            val padding = when (leftPadding) {
                is LocationDelegate.Filled -> context.dimenPx(R.dimen.floating_button_collapsed_padding_with_left)
                is LocationDelegate.Empty, null -> context.dimenPx(R.dimen.floating_button_collapsed_padding)
            }
            setPaddingHorizontal(padding)
        } else {
            val start = when (leftPadding) {
                is LocationDelegate.Filled -> context.dimenPx(R.dimen.floating_button_start_padding_with_left)
                is LocationDelegate.Empty, null -> context.dimenPx(R.dimen.floating_button_padding)
            }
            setPaddingStart(start)
            // With a right icon, the end padding is the same icon-padding dimen that
            // FloatingButtonRight already adds on each side of its icon.
            setPaddingEnd(if (rightConfig != null) context.dimenPx(R.dimen.floating_button_icon_padding) else context.dimenPx(R.dimen.floating_button_padding))
        }
    }

    var left: LocationDelegate?
        get() = leftConfig
        set(value) {
            // Stores the value before updating, so updatePadding inside updateLeft sees the new
            // config.
            leftConfig = value
            this.updateLeft(value)
        }

    /**
     * Creates the left slot view if it does not exist yet, even while left is null.
     */
    fun setLeftMainPictureController(factory: PictureControllerFactory) {
        getLeftView().setLeftPictureController(factory)
    }

    fun <VIEW : View> setLeftMainView(onCreateView: (Context) -> VIEW, onUpdate: (VIEW, PictureParams) -> Unit) {
        setLeftMainPictureController(createViewFactory(onCreateView, onUpdate))
    }

    /**
     * A plain getter and setter pair instead of a property; like left and right, the setter stores
     * the value before updating.
     */
    fun getMiddle(): MiddleConfig? = middleConfig
    fun setMiddle(value: MiddleConfig?) {
        middleConfig = value
        updateMiddle(value)
    }

    var right: RightConfig?
        get() = rightConfig
        set(value) {
            rightConfig = value
            updateRight(value)
        }

    /**
     * Переключает вью в режим свёрнутости.
     */
    fun setCollapsed(isCollapsed: Boolean, animated: Boolean = false) {
        // Asking for the current state returns early, so no layout or transition call is repeated.
        if (collapsed == isCollapsed) return
        collapsed = isCollapsed

        // ViewTransitions is called before either layout set is applied.
        if (animated) {
            ViewTransitions.beginDelayed(this)
        } else {
            ViewTransitions.endAll(this)
        }

        // Collapsing does not call updateMiddle or updateRight, so those slot views keep their own
        // visibility while the collapsed set is applied.
        if (isCollapsed) {
            applyCollapsedLayout()
            return
        }

        applyExpandedLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width spec passes through unchanged, but the height is always exactly buttonSize,
        // whatever the parent allows.
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(buttonSize, MeasureSpec.EXACTLY)
        )
    }

    companion object {
        val LEFT_ID = R.id.floating_button_left
        val MIDDLE_ID = R.id.floating_button_middle
        val RIGHT_ID = R.id.floating_button_right
        /**
         * Keeps the left, middle, right order that applyExpandedLayout passes for the chain and
         * loops over.
         */
        val childIds = intArrayOf(LEFT_ID, MIDDLE_ID, RIGHT_ID)
    }

    private class MainViewFactory<VIEW : View>(
        val onCreateView: (Context) -> VIEW,
        val onUpdate: (VIEW, PictureParams) -> Unit
    ) : PictureControllerFactory {

        /**
         * Each create call builds a new MainViewPicture and so a new view through onCreateView.
         */
        override fun create(context: Context): PictureController = MainViewPicture(onCreateView, onUpdate, context = context)

    }

    private class MainViewPicture<VIEW : View>(
        onCreateView: (Context) -> VIEW,
        private val onUpdate: (VIEW, PictureParams) -> Unit,
        context: Context,
    ) : PictureController {

        /**
         * Created once per picture in the constructor; update always passes this same view to
         * onUpdate.
         */
        private val view = onCreateView(context)

        override fun update(params: PictureParams) {
            onUpdate(view, params)
        }

        override fun getView(): View = view

    }

}
