package androidx.viewpager.widget

import android.content.Context
import android.util.AttributeSet

/**
 * The pager whose swipes app.swipe.SwipeDetector reads.
 */
open class OneDirectionViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs)
