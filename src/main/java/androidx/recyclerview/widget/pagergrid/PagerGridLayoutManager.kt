/*
 * Lays items out in pages of rowCount × columnCount cells, with pages placed side by side along
 * the scroll axis. It tracks its own scrollX/scrollY offsets, which are kept between 0 and
 * maxScrollX/maxScrollY. Layout in h1 recomputes the scroll bounds and cell size and clears
 * rectCache, then fillItems walks a window of pages around the current page. Items whose cell rect
 * meets the visible area, widened by one cell, are laid out; the others go to x1. H1 and J1 clamp
 * each delta, update the offset and refill, and scrollToPage moves through the attached
 * RecyclerView's scrollBy. currentPage is derived from the offset by rounding to the nearer page.
 */
package androidx.recyclerview.widget.pagergrid

import android.annotation.SuppressLint
import android.graphics.PointF
import android.graphics.Rect
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import scroller.LocationDelegate

/**
 * A LayoutManager that arranges items in a grid and supports page-based scrolling.
 * The grid can be scrolled horizontally or vertically, with each page containing
 * a fixed number of rows and columns.
 */
class PagerGridLayoutManager : RecyclerView.LayoutManager(), RecyclerView.SmoothScroller.ScrollVectorProvider {

    /**
     * Nothing in this class reassigns orientation, so pages are laid out and scrolled
     * horizontally.
     */
    private var orientation: Int = RecyclerView.HORIZONTAL
    private var rowCount: Int = 4
    private var columnCount: Int = 4
    private var currentPage: Int = 0
    private var pageCount: Int = 0
    private var recyclerView: RecyclerView? = null
    private var scrollState: Int = 0
    /**
     * Viewport offset in content coordinates. H1, J1 and h1 keep it within 0..maxScrollX and
     * 0..maxScrollY.
     */
    private var scrollX = 0
    private var scrollY = 0
    private var maxScrollX = 0
    private var maxScrollY = 0
    /**
     * Computed once at construction, giving 16 for the 4×4 grid. Every page, rect and window
     * calculation divides by it.
     */
    private var itemsPerPage = rowCount * columnCount
    /**
     * Entries are cleared on each layout, so cached rects follow the current cell and page size.
     */
    private var rectCache: SparseArray<Rect> = SparseArray()
    private var cellWidth = 0
    private var cellHeight = 0
    private var maxLeft = 0
    private var maxTop = 0

    private var isDragging = false

    /**
     * r() is true and s() false for the horizontal orientation, and each axis choice below
     * branches on them.
     */
    override fun r() = orientation == RecyclerView.HORIZONTAL
    override fun s() = orientation == RecyclerView.VERTICAL

    /**
     * C, B and A give the vertical total (maxScrollY plus one page), the current offset and one
     * page height; z, y and x mirror them horizontally. Example: with 3 pages of 800px, maxScrollY
     * is 1600, the total is 2400 and the offset ranges over 0..1600.
     */
    override fun C(state: RecyclerView.State): Int {
        return maxScrollY + getPageHeight()
    }

    override fun B(state: RecyclerView.State): Int {
        return scrollY
    }

    override fun A(state: RecyclerView.State): Int {
        return getPageHeight()
    }

    override fun z(state: RecyclerView.State): Int {
        return maxScrollX + getPageWidth()
    }

    override fun y(state: RecyclerView.State): Int {
        return scrollX
    }

    override fun x(state: RecyclerView.State): Int {
        return getPageWidth()
    }

    override fun M() = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun h1(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // In pre-layout pass, existing views remain unchanged, so exit here.
        if (state.h()) {
            return
        }

        // Zero from a() takes the empty path below; any other value drives the page count, scroll
        // bounds and fill window.
        val item_count = a()

        if (item_count == 0) {
            // No items: recycle all views and reset page state
            v1(recycler)
            setPageCount(0)
            updateCurrentPage(0, false)
            return
        }
        // Passing false for scrolling makes currentPage snap to the page nearest the current
        // offset, whatever isDragging holds.
        setPageCount(getPageCount())
        updateCurrentPage(getCurrentPage(), false)

        val count = a() / itemsPerPage
        // Ceiling division, the same as getPageCount. Example: 35 items at 16 per page give 2 full
        // pages plus 3 left over, so 3 pages, and horizontally maxScrollX = 3W - W = 2W.
        val pageCount = if (a() % itemsPerPage != 0) count + 1 else count

        if (r()) {
            maxScrollX = (pageCount * getPageWidth()) - getPageWidth()
            maxScrollY = 0
            // Pulls the offset back when the data shrinks, for example from page 4 to a last page
            // of 2, so the viewport never starts past the last page.
            if (scrollX > maxScrollX) {
                scrollX = maxScrollX
            }
        } else {
            maxScrollX = 0
            maxScrollY = (pageCount * getPageHeight()) - getPageHeight()
            if (scrollY > maxScrollY) {
                scrollY = maxScrollY
            }
        }

        // Recomputed on every layout. For example, a 1000px page with 4 columns gives 250px cells.
        // A zero page size leaves 0 and retries on the next layout.
        cellWidth = getPageWidth() / columnCount
        cellHeight = getPageHeight() / rowCount
        rectCache.clear()
        maxLeft = getPageWidth() - cellWidth
        maxTop = getPageHeight() - cellHeight
        // Pre-fills rectCache for the first two pages, 32 entries at 16 per page. Higher indices
        // are computed lazily by getItemRect.
        for (i in 0 until itemsPerPage * 2) {
            getItemRect(i)
        }
        fillItems(recycler, state, true)
    }

    override fun i1(state: RecyclerView.State) {
        super.i1(state)
        // In pre-layout pass, existing views remain unchanged, so exit here.
        if (state.h()) {
            return
        }
        setPageCount(getPageCount())
        updateCurrentPage(getCurrentPage(), false)
    }

    override fun j1(
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State,
        widthSpec: Int,
        heightSpec: Int,
    ) {
        super.j1(recycler, state, widthSpec, heightSpec)
        val widthSize = View.MeasureSpec.getSize(widthSpec)
        val widthMode = View.MeasureSpec.getMode(widthSpec)
        val heightSize = View.MeasureSpec.getSize(heightSpec)
        var heightMode = View.MeasureSpec.getMode(heightSpec)
        // A positive size with a mode other than EXACTLY is promoted to EXACTLY, for width and
        // height alike. The specs passed to N1 therefore always carry the full offered size, which
        // t0() and f0() later turn into page size.
        if (heightMode != View.MeasureSpec.EXACTLY && heightSize > 0) {
            heightMode = View.MeasureSpec.EXACTLY
        }
        N1(
            View.MeasureSpec.makeMeasureSpec(
                widthSize,
                if (widthMode != View.MeasureSpec.EXACTLY && widthSize > 0) {
                    View.MeasureSpec.EXACTLY
                } else {
                    widthMode
                }
            ), // 可滚动容器依赖外部大小
            View.MeasureSpec.makeMeasureSpec(heightSize, heightMode)
        ) // 可滚动容器依赖外部大小
    }

    fun layoutItemInRect(
        recycler: RecyclerView.Recycler,
        displayRect: Rect,
        index: Int,
    ) {
        val view = recycler.p(index)
        val itemRect = getItemRect(index)

        // Only attach and layout if item intersects with visible area
        if (Rect.intersects(displayRect, itemRect)) {
            j(view)
            K0(view, maxLeft, maxTop) // Measure so the child gets the size of one cell
            val layoutParams = view.layoutParams as RecyclerView.LayoutParams
            // The item rect is in content coordinates, so the scroll offset is subtracted and
            // padding added to get child coordinates, with margins shrinking the rect inward.
            // Example: index 17 with 250px cells on 1000px pages lands at content left 1250; at
            // scrollX 1000 with no padding or margin, the child's left is 250.
            H0(
                view,
                itemRect.left - scrollX + layoutParams.leftMargin + this.paddingLeft,
                itemRect.top - scrollY + layoutParams.topMargin + this.paddingTop,
                itemRect.right - scrollX - layoutParams.rightMargin + this.paddingLeft,
                itemRect.bottom - scrollY - layoutParams.bottomMargin + this.paddingTop,
            )
        } else {
            x1(view, recycler)
        }
    }

    /**
     * Pages start one page apart along the scroll axis, and cells fill each page row by row.
     * Example: index 21 at 16 per page gives page 1 and posInPage 5, so row 1 and column 1. A
     * cached rect keeps the cell size from the time it was built, until h1 clears the cache.
     */
    fun getItemRect(index: Int): Rect {
        return rectCache.get(index) ?: run {
            val rect = Rect()
            val pageIndex = index / itemsPerPage
            val pageOriginX = if (r()) pageIndex * getPageWidth() else 0
            val pageOriginY = if (r()) 0 else pageIndex * getPageHeight()

            val posInPage = index % itemsPerPage
            val row = posInPage / columnCount
            val col = posInPage - (columnCount * row)


            rect.left = pageOriginX + col * cellWidth
            rect.top = pageOriginY + row * cellHeight
            rect.right = rect.left + cellWidth
            rect.bottom = rect.top + cellHeight
            rectCache.put(index, rect)
            rect
        }
    }

    /**
     * Fill new items according to current scroll position.
     *
     * @param recycler The recycler to get/reuse views.
     * @param state    The current RecyclerView state.
     */
    @SuppressLint("CheckResult")
    fun fillItems(
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State,
        isFillForward: Boolean,
    ) {
        // The same pre-layout guard as h1, so scroll calls during that pass place nothing.
        if (state.h()) {
            return
        }

        // Get the visible rect in content coordinates
        val displayRect =
            Rect(
                scrollX - cellWidth,
                scrollY - cellHeight,
                getPageWidth() + scrollX + cellWidth,
                getPageHeight() + scrollY + cellHeight,
            )

        val totalScrollWidth = maxScrollX + getPageWidth()
        val totalScrollHeight = maxScrollY + getPageHeight()
        // Clips to the content area 0..total. The boolean result is ignored, which is what the
        // CheckResult suppression covers.
        displayRect.intersect(
            0,
            0,
            totalScrollWidth,
            totalScrollHeight,
        )

        // Determine range of items to consider
        fun getFirstItemIdx(): Int {
            // The window starts two pages before the current page and spans four pages, clamped to
            // 0..a(). Example: on page 3 at 16 per page, indices 16 until 80 are considered,
            // covering pages 1 to 4.
            var i = (getCurrentPage() * itemsPerPage) - (itemsPerPage * 2)
            if (i < 0) {
                i = 0
            }
            return i
        }

        fun getLastItemIdx(): Int {
            var i = getFirstItemIdx() + (itemsPerPage * 4)
            if (i > a()) {
                i = a()
            }
            return i
        }

        val firstItemIdx = getFirstItemIdx()
        val lastItem = getLastItemIdx()

        // Detach and scrap all attached views before refilling
        D(recycler)

        // Both directions visit the same indices, firstItemIdx through lastItem - 1; only the
        // order differs.
        val start = if (isFillForward) firstItemIdx else lastItem - 1
        val endExclusive = if (isFillForward) lastItem else firstItemIdx - 1
        for (i in start.let { if (isFillForward) it until endExclusive else it downTo endExclusive + 1 }) {
            layoutItemInRect(
                recycler,
                displayRect,
                i
            )
        }
    }

    override fun H1(
        dx: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State,
    ): Int {
        // 计算滚动后的新位置
        val newScrollX = scrollX + dx
        val finalDx: Int

        // 边界检查
        when {
            // Example: with maxScrollX 2000, scrollX 1900 and dx 300, only 100 is consumed and
            // returned.
            newScrollX > maxScrollX -> {
                // 如果超过最大滚动范围，将滚动距离调整为刚好滚到边界
                finalDx = maxScrollX - scrollX // 修改实际滚动距离
            }

            newScrollX < 0 -> {
                // 如果小于0，将滚动距离调整为刚好滚到起始位置
                finalDx = 0 - scrollX // 修改实际滚动距离
            }

            else -> {
                // 不需要调整的情况
                finalDx = dx
            }
        }

        // 更新滚动位置
        scrollX += finalDx
        // Because scrolling is true, currentPage changes here only when isDragging is set;
        // otherwise it waits for an idle state or a layout.
        updateCurrentPage(getCurrentPage(), true)

        // 移动所有子视图
        M0(-finalDx)

        // 根据滚动方向填充新的可见项
        if (finalDx > 0) {
            fillItems(recycler, state, true)
        } else {
            fillItems(recycler, state, false)
        }

        // 返回实际消耗的滚动距离
        return finalDx
    }

    /**
     * Same clamping, page update and refill as H1, applied on the vertical axis.
     */
    override fun J1(
        dy: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State,
    ): Int {
        // 计算滚动后的新位置
        val newScrollY = scrollY + dy
        val finalDy: Int

        // 边界检查
        when {
            newScrollY > maxScrollY -> {
                // 如果超过最大滚动范围，将滚动距离调整为刚好滚到边界
                finalDy = maxScrollY - scrollY // 修改实际滚动距离
            }

            newScrollY < 0 -> {
                // 如果小于0，将滚动距离调整为刚好滚到起始位置
                finalDy = 0 - scrollY // 修改实际滚动距离
            }

            else -> {
                // 不需要调整的情况
                finalDy = dy
            }
        }

        // 更新滚动位置
        scrollY += finalDy
        updateCurrentPage(getCurrentPage(), true)

        // 移动所有子视图
        N0(-finalDy)

        // 根据滚动方向填充新的可见项
        if (finalDy > 0) {
            fillItems(recycler, state, true)
        } else {
            fillItems(recycler, state, false)
        }

        // 返回实际消耗的滚动距离
        return finalDy
    }

    /**
     * 获取当前页
     */
    fun getCurrentPage(): Int {
        // Rounds to the nearer page, where the remainder must be strictly more than half a page.
        // Example: with 1000px pages, scrollX 2600 gives page 3 and 2500 gives page 2. A zero or
        // negative page size, or a non-positive offset, yields page 0.
        var page = 0
        if (s()) {
            val pageHeight = getPageHeight()
            if (scrollY > 0 && pageHeight > 0) {
                page = scrollY / pageHeight
                if (scrollY % pageHeight > pageHeight / 2) {
                    page++
                }
            }
        } else {
            val pageWidth = getPageWidth()
            if (scrollX > 0 && pageWidth > 0) {
                page = scrollX / pageWidth
                if (scrollX % pageWidth > pageWidth / 2) {
                    page++
                }
            }
        }
        return page
    }


    /**
     * 设置总页数
     */
    fun setPageCount(count: Int) {
        // Negative counts are ignored and leave the previous value.
        if (count >= 0) {
            this.pageCount = count
        }
    }

    /**
     * 更新页面
     */
    fun updateCurrentPage(
        newPage: Int,
        scrolling: Boolean,
    ) {
        // Non-scrolling updates always apply. Scrolling updates apply only while isDragging is
        // true.
        if (newPage != currentPage) {
            //是否在拖动
            if (isDragging) {
                currentPage = newPage
            } else {
                if (!scrolling) {
                    currentPage = newPage
                }
            }
        }
    }

    /**
     * 附加到 RecyclerView 时
     */
    override fun Q0(view: RecyclerView) {
        super.Q0(view)
        // scrollToPage and smoothScrollToPage do nothing until this reference is set.
        recyclerView = view
    }

    //perform scroll to the page of a position
    override fun I1(position: Int) {
        // Scrolls to the start of the page holding the position, not to the item itself.
        val targetPage = getPageForPosition(position)
        scrollToPage(targetPage)
    }

    //perform smothscroll
    override fun U1(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int,
    ) {
        val targetPage = getPageForPosition(position)
        smoothScrollToPage(targetPage)
    }

    fun getPageForPosition(position: Int): Int {
        // Example: position 35 at 16 per page is on page 2.
        return position / itemsPerPage
    }

    /**
     * 直接跳转到指定页
     */
    fun scrollToPage(page: Int) {
        // The range check uses the pageCount field, which is set only in h1 and i1, so before the
        // first layout no page is accepted. Example: page 2 with 1000px pages at scrollX 600 gives
        // dx 1400.
        if (page in 0..<pageCount && recyclerView != null) {
            val dx: Int
            val dy: Int
            if (s()) {
                dx = 0
                dy = page * getPageHeight() - scrollY
            } else {
                dx = page * getPageWidth() - scrollX
                dy = 0
            }
            recyclerView?.scrollBy(dx, dy)
            updateCurrentPage(page, false)
        }
    }

    /**
     * 平滑滚动
     */
    fun smoothScrollToPage(page: Int) {
        if (page in 0..<pageCount && recyclerView != null) {
            val currentPage = getCurrentPage()
            // A target more than 3 pages away is first jumped to within 3 pages, so the animated
            // part never covers more than 3 pages. Example: from page 0 to page 10, the jump goes
            // to page 7. The local currentPage shadows the field.
            if (Math.abs(page - currentPage) > 3) {
                if (page > currentPage) {
                    scrollToPage(page - 3)
                } else if (page < currentPage) {
                    scrollToPage(page + 3)
                }
            }

            val scroller = LocationDelegate(recyclerView!!)
            // The animation target is the first item of the page.
            val targetPosition = page * itemsPerPage
            scroller.p(targetPosition)
            V1(scroller)
        }
    }

    /**
     * 滚动状态变化
     */
    override fun o1(state: Int) {
        scrollState = state
        super.o1(state)
        // Once idle, currentPage is synced to the page nearest the resting offset.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            updateCurrentPage(getCurrentPage(), false)
        }

    }

    /**
     * 总页面
     */
    fun getPageCount(): Int {
        // Ceiling division of a() by itemsPerPage, with 0 for zero or negative counts. Example: 32
        // items make 2 pages and 33 make 3.
        if (a() <= 0) {
            return 0
        }
        val count = a() / itemsPerPage
        val remaining = if (a() % itemsPerPage != 0) 1 else 0
        return count + remaining
    }

    /**
     * 页面的宽度
     */
    fun getPageWidth(): Int {
        // t0() minus horizontal padding. A zero result makes cell sizes 0 and getCurrentPage
        // return 0.
        return t0() - getPaddingLeft() - this.paddingRight
    }

    /**
     * 页面的高度
     */
    fun getPageHeight(): Int {
        return f0() - paddingTop - paddingBottom
    }

    /**
     * 计算滚动偏移量
     */
    fun getScrollOffsetForPosition(position: Int): IntArray {
        // Returns the content offset of the page's start, not of the item's cell.
        val page = getPageForPosition(position)
        return if (r()) {
            // 对于水平滚动，返回X偏移量
            intArrayOf(page * getPageWidth(), 0)
        } else {
            // 对于垂直滚动，返回Y偏移量
            intArrayOf(0, page * getPageHeight())
        }
    }

    override fun c(position: Int): PointF {
        val vector = PointF()
        // The vector is the full pixel distance to the target page's start, not a unit vector, and
        // it is zero on the non-scrolling axis.
        val offsets = getScrollDeltaTo(position)
        vector.x = offsets[0].toFloat()
        vector.y = offsets[1].toFloat()
        return vector
    }

    /**
     * 计算 滚动的动向
     */
    fun getScrollDeltaTo(targetPosition: Int): IntArray {
        val scrollDelta = IntArray(2)
        val targetScrollOffset = getScrollOffsetForPosition(targetPosition)
        // Example: target position 40 on 1000px horizontal pages at scrollX 1300 gives page 2,
        // offset 2000 and delta 700.
        scrollDelta[0] = targetScrollOffset[0] - scrollX
        scrollDelta[1] = targetScrollOffset[1] - scrollY
        return scrollDelta
    }
}
