/*
 * Pages through a product data source without end. Each data change rebuilds all pages, and each
 * page gets a fresh product view whose clicks go to the source's listener.
 */
package pager

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.vk.dratavan.ad.shop.AdProductView
import shopcarousel.ProductDataSource

/**
 * Endless pager over the data source: page n shows product n modulo the product count, so the
 * carousel can keep moving forward.
 */
internal class DataSourceAdapter(private val dataSource: ProductDataSource) : PagerAdapter() {

    init {
        dataSource.addObserver { notifyDataSetChanged() }
    }

    /**
     * With 3 products the count is Int.MAX_VALUE, and page 7 shows product 7 % 3 = 1. With none
     * the count is 0, so no page asks for an item.
     */
    override fun getCount(): Int = if (dataSource.itemCount == 0) 0 else Int.MAX_VALUE

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    /**
     * POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged, so the
     * views pick up changed products.
     */
    override fun getItemPosition(obj: Any): Int = PagerAdapter.POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = dataSource.items[position % dataSource.itemCount]
        val view = AdProductView(container.context)
        view.bind(item) { clicked -> dataSource.onItemClickListener?.invoke(clicked) }
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
