/*
 * Feeds a RecyclerView of mini-app catalog blocks: a flat list of CatalogItem rows, each mapped
 * through its viewType to one of nine holder classes. Several row holders host their own nested
 * horizontal or grid RecyclerView, whose small adapter replaces its whole list on every bind.
 * Content arrives through setItems (diffed), appendItems (range insert) or clear. getItemSpacing
 * and getItemOffsetType let an outer decoration space rows by the kinds of neighbouring items.
 * Clicks go back to the CatalogPresenter passed in, either as app clicks through bindItemClick or
 * as section, refresh, paging or message actions.
 */
package com.vk.superapp.apps

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.connect.SuperappBridgeRegistry
import app.superapp.ui.RippleDrawables
import com.vk.core.extensions.applySchedulers
import com.vk.core.extensions.gone
import com.vk.core.extensions.onClick
import com.vk.core.extensions.resolveColor
import com.vk.core.extensions.tintDrawable
import com.vk.core.extensions.visible
import com.vk.core.ui.ItemOffsetProvider
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKPlaceholderView
import com.vk.core.util.Screen
import com.vk.lists.AdapterHost
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.dto.app.WebAppActivities
import com.vk.superapp.apps.internal.ActivitiesItem
import com.vk.superapp.apps.internal.AppItem
import com.vk.superapp.apps.internal.AppsGridItem
import com.vk.superapp.apps.internal.AppsListBlock
import com.vk.superapp.apps.internal.AppsSectionItem
import com.vk.superapp.apps.internal.BannersItem
import com.vk.superapp.apps.internal.CatalogItem
import com.vk.superapp.apps.internal.CatalogItem2
import com.vk.superapp.apps.internal.CatalogPresenter
import com.vk.superapp.apps.internal.CatalogViewHolder
import com.vk.superapp.apps.internal.LargeAppItem
import com.vk.superapp.apps.internal.RecentAppsItem
import com.vk.superapp.core.utils.AppLogger2

/**
 * Адаптер для списка мини-приложений.
 */
@Suppress("UNCHECKED_CAST")
internal class AppsAdapter(private val isVerticalList: Boolean, private val clickListener: CatalogPresenter) :
    RecyclerView.Adapter<CatalogViewHolder<*>>(), AdapterHost, ItemOffsetProvider {

    /**
     * Backing rows for the outer list. Only clear, appendItems and setItems change it, and each of
     * them notifies the adapter so that positions stay in sync with the RecyclerView.
     */
    private val items = ArrayList<CatalogItem>()

    override fun getItemCount(): Int = items.size

    /**
     * Drops every row and redraws the whole list, with no per-item animation.
     */
    override fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * The parameter shadows the field, so items.size below is the count appended, not the new
     * total. For example, 5 existing rows plus 3 new ones notifies an insert at position 5 with a
     * count of 3. An empty list notifies a range of zero.
     */
    fun appendItems(items: List<CatalogItem>) {
        val prevSize = this.items.size
        this.items.addAll(items)
        notifyItemRangeInserted(prevSize, items.size)
    }

    /**
     * The item cast is chosen by holder class, so the viewType from getItemViewType must create a
     * holder that matches the item's class, or the cast throws ClassCastException.
     * LargeAppItemHolder extends AppItemHolder, so its branch must stay above the AppItemHolder
     * branch. Otherwise it would be caught there and cast to AppItem.
     */
    override fun onBindViewHolder(holder: CatalogViewHolder<*>, position: Int) {
        when (holder) {
            is SectionHeaderHolder -> holder.bind(items[position] as AppsSectionItem)
            is GamesHolder -> holder.bind(items[position] as AppsListBlock)
            is RecentAppsHolder -> holder.bind(items[position] as RecentAppsItem)
            is AppGridHolder -> holder.bind(items[position] as AppsGridItem)
            is ActivitiesHolder -> holder.bind(items[position] as ActivitiesItem)
            is LargeAppItemHolder -> holder.bind(items[position] as LargeAppItem)
            is BannerHolder -> holder.bind(items[position] as BannersItem)
            is AppItemHolder -> holder.bind(items[position] as AppItem)
            is CatalogHolder -> holder.bind(items[position] as CatalogItem2)
        }
    }

    /**
     * Gap before a row, for the host's item decoration. A section header directly after an AppItem
     * gets 7dp and every other row gets 4dp. Position 0 has no previous item (getOrNull gives
     * null), so it gets 4dp. Positions out of range give 0.
     */
    override fun getItemSpacing(position: Int): Int {
        if (position >= itemCount || position < 0) return 0

        val item = items[position]
        val prevItem = items.getOrNull(position - 1)

        return when {
            item is AppsSectionItem && prevItem is AppItem -> Screen.dp(7)
            else -> Screen.dp(4)
        }
    }

    /**
     * The numbering here must agree with CatalogItem.viewType as returned by getItemViewType. Any
     * other value throws, so a new item type needs a case both here and in onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CatalogViewHolder<*> {
        return when (viewType) {
            0 -> SectionHeaderHolder(parent)
            1 -> AppItemHolder(parent)
            2 -> GamesHolder(parent)
            3 -> RecentAppsHolder(parent)
            4 -> AppGridHolder(parent)
            5 -> ActivitiesHolder(parent)
            6 -> LargeAppItemHolder(parent)
            7 -> CatalogHolder(parent)
            8 -> BannerHolder(parent)
            else -> throw IllegalArgumentException("Unsupported item viewType")
        }
    }

    /**
     * The diff runs against the current list before it is cleared, because the callback holds this
     * same ArrayList. Updates are dispatched only after the new rows are in place, so the binds
     * they trigger read the new data.
     */
    fun setItems(items: List<CatalogItem>) {
        val diffResult = DiffUtil.calculateDiff(AppsDiffCallback(this.items, items))
        this.items.clear()
        this.items.addAll(items)
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Returns 1 only for a section header that is neither the first row nor placed right after a
     * RecentAppsItem, and 0 for everything else. For example, with rows [Section, Recent, Section,
     * App, Section], position 0 gives 0, position 2 gives 0 because Recent precedes it, and
     * position 4 gives 1.
     */
    @SuppressLint("WrongConstant")
    override fun getItemOffsetType(position: Int): Int {
        if (position >= itemCount || position < 0) return 0
        val item = items[position]
        val top =
            if (item is AppsSectionItem && items.getOrNull(position - 1) !is RecentAppsItem && position != 0) {
                1
            } else {
                0
            }
        return top
    }

    /**
     * The value must be one of the cases that onCreateViewHolder handles.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    /**
     * Lets DiffUtil compare two snapshots. Identity and equal content are left to CatalogItem's
     * own isSameItem and isSameContent, so moves and changes are only as precise as those methods.
     */
    internal class AppsDiffCallback(
        private val oldItems: List<CatalogItem>,
        private val newItems: List<CatalogItem>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldItems.size

        override fun getNewListSize(): Int = newItems.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldItems[oldItemPosition].isSameItem(newItems[newItemPosition])

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldItems[oldItemPosition].isSameContent(newItems[newItemPosition])

    }

    /**
     * A horizontal strip of apps for a CatalogItem2 row. The layout root must be a RecyclerView,
     * because init casts itemView to one.
     */
    private inner class CatalogHolder(parent: ViewGroup) :
        CatalogViewHolder<CatalogItem2>(R.layout.catalog_list, parent) {

        /**
         * One nested adapter per holder. Each bind swaps the strip's whole list.
         */
        private val adapter = CatalogAdapter()
        private val layoutManager: RecyclerView.LayoutManager =
            LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)

        init {
            (itemView as RecyclerView).apply {
                setHasFixedSize(true)
                setLayoutManager(this@CatalogHolder.layoutManager)
                setAdapter(this@CatalogHolder.adapter)
            }
        }

        /**
         * Rebinding a recycled holder replaces the nested list, so no apps from the previous row
         * stay behind.
         */
        override fun onBindItem(item: CatalogItem2) {
            adapter.setItems(item.apps)
        }

        /**
         * One app tile in the strip. The layout's placeholder view is swapped for the image
         * controller's view at construction, so the tile is laid out where the placeholder was.
         */
        private inner class CatalogItemHolder(parent: ViewGroup) :
            CatalogViewHolder<WebApiApplication>(R.layout.catalog_app_item, parent) {

            val placeholderView = itemView.findViewById<VKPlaceholderView>(R.id.icon_container)
            val titleView = itemView.findViewById<TextView>(R.id.app_title)
            private val imageController: VKImageController<View> =
                SuperappBridgeRegistry.getPromoBridge().getImageFactory().create(itemView.context).also {
                    placeholderView.replaceWith(it.view)
                }

            init {
                // The lambda reads item when the click happens, so a click opens whatever app was
                // bound last. Before the first bind the click is ignored.
                bindItemClick(itemView) { item }
            }

            /**
             * Loads the 278-size icon with an 18f corner radius and a solid placeholder colour
             * while the load is pending.
             */
            override fun onBindItem(item: WebApiApplication) {
                imageController.load(
                    url = item.images.getImageSize(278).url,
                    params = VKImageController.ImageParams(
                        cornerRadiusF = 18f,
                        placeholderRes = R.color.app_icon_placeholder
                    )
                )
                titleView.text = item.title
            }
        }

        /**
         * Plain adapter for the strip, with no stable ids or diffing. setItems keeps the given
         * list reference and redraws everything.
         */
        private inner class CatalogAdapter : RecyclerView.Adapter<CatalogItemHolder>() {

            private var items: List<WebApiApplication> = emptyList()

            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): CatalogItemHolder =
                CatalogItemHolder(parent)

            override fun onBindViewHolder(holder: CatalogItemHolder, position: Int) {
                holder.bind(items[position])
            }

            override fun getItemCount(): Int = items.size

            fun setItems(items: List<WebApiApplication>) {
                this.items = items
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Header row above a section. Depending on the section, it shows a text action, a refresh icon
     * or nothing, and the row, the action text and the icon all share one click handler.
     */
    inner class SectionHeaderHolder(parent: ViewGroup) :
        CatalogViewHolder<AppsSectionItem>(R.layout.section_header, parent),
        View.OnClickListener {

        private val titleView = itemView.findViewById<TextView>(R.id.section_action)
        private val iconView = itemView.findViewById<ImageView>(R.id.section_icon)
        private val subtitleView = itemView.findViewById<TextView>(R.id.title)

        init {
            itemView.onClick(this::onClick)
            titleView.onClick(this::onClick)
            iconView.onClick(this::onClick)
        }

        /**
         * The section id picks the controls. "recent" shows only the icon, while "games" and any
         * selectable section show only the action text. Every other section hides both. The checks
         * run in this order, so "recent" and "games" win over isSelectable.
         */
        override fun onBindItem(item: AppsSectionItem) {
            subtitleView.text = item.section.title
            when {
                item.section.id == "recent" -> {
                    titleView.gone()
                    iconView.visible()
                }

                item.section.id == "games" -> {
                    titleView.visible()
                    iconView.gone()
                }

                item.section.isSelectable -> {
                    titleView.visible()
                    iconView.gone()
                }

                else -> {
                    titleView.gone()
                    iconView.gone()
                }
            }.also {
                // The row itself is clickable only while the action text is visible. This is set
                // again on every bind, because recycled holders can move between section kinds.
                itemView.isClickable = titleView.visibility == View.VISIBLE
            }
            // Tints the icon on every bind, with the theme's section_icon_color, even when the
            // icon is hidden.
            iconView.drawable.tintDrawable(
                R.id.icon_tint, itemView.context.resolveColor(
                    R.attr.section_icon_color
                )
            )
        }

        /**
         * Does nothing before the first bind. "recent" asks for a refresh, "games" asks for the
         * next page, and any other section is forwarded with its id and title, but only if it is
         * selectable.
         */
        override fun onClick(v: View) {
            val item = item ?: return
            with(item.section) {
                when (id) {
                    "recent" -> clickListener.onRefresh()
                    "games" -> clickListener.loadNextPage()
                    else -> {
                        if (isSelectable) {
                            clickListener.onSectionSelected(id, title)
                        }
                    }
                }
            }
        }
    }

    /**
     * Horizontal strip of banner covers, using the shared section list setup.
     */
    inner class BannerHolder(parent: ViewGroup) : SectionHolder<BannersItem>(parent) {

        /**
         * Declared above init so that it is already set when init assigns it. The superclass init
         * has run setupRecyclerView before this point.
         */
        private val adapter: SectionAdapter<BannerItemHolder> = object : SectionAdapter<BannerItemHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerItemHolder =
                BannerItemHolder(parent)
        }

        init {
            getRecyclerView().adapter = getAdapter()
        }

        fun getAdapter(): SectionAdapter<BannerItemHolder> = adapter

        /**
         * Swaps the whole banner list into the strip on each bind.
         */
        override fun onBindItem(item: BannersItem) {
            adapter.setItems(item.banners)
        }

        /**
         * One banner card. The image controller's view is added into image_container, and a click
         * opens the bound app.
         */
        inner class BannerItemHolder(parent: ViewGroup) :
            CatalogViewHolder<WebApiApplication>(R.layout.banner_item, parent) {

            private val imageContainer = itemView.findViewById<FrameLayout>(R.id.image_container)
            private val imageController: VKImageController<View> =
                SuperappBridgeRegistry.getPromoBridge().getImageFactory().create(itemView.context).also {
                    imageContainer.addView(it.view)
                }

            init {
                bindItemClick(itemView) { item }
            }

            /**
             * Loads the app's cover image, not its icon, with an 8f corner radius and the banner
             * placeholder colour.
             */
            override fun onBindItem(item: WebApiApplication) {
                imageController.load(
                    url = item.coverUrl,
                    params = VKImageController.ImageParams(
                        cornerRadiusF = 8f,
                        placeholderRes = R.color.banner_placeholder
                    )
                )
            }
        }
    }

    /**
     * A three-column vertical grid of activity tiles inside one outer row. The layout root must be
     * a RecyclerView.
     */
    inner class ActivitiesHolder(parent: ViewGroup) : CatalogViewHolder<ActivitiesItem>(R.layout.activities_list, parent) {

        private val playlistView = ActivitiesAdapter()

        init {
            (itemView as RecyclerView).apply {
                layoutManager = GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
                adapter = playlistView
            }
        }

        /**
         * Replaces all tiles on each bind.
         */
        override fun onBindItem(item: ActivitiesItem) {
            playlistView.setItems(item.activities)
        }

        /**
         * One activity tile. A click either shows a message or opens a section, depending on the
         * bound item.
         */
        inner class ActivityItemHolder(parent: ViewGroup) :
            CatalogViewHolder<WebAppActivities>(R.layout.activity_item, parent) {

            private val imageContainer = itemView.findViewById<FrameLayout>(R.id.image_container)
            private val titleView = itemView.findViewById<TextView>(R.id.title)
            private val subtitleView = itemView.findViewById<TextView>(R.id.badge)
            private val imageController: VKImageController<View>

            init {
                // A non-zero messageRes takes priority: the message is shown and no section is
                // opened. Otherwise the tile's section id is passed on with a null title. A click
                // before the first bind is ignored.
                itemView.onClick {
                    val item = item ?: return@onClick
                    if (item.messageRes != 0) {
                        clickListener.showMessageRes(item.messageRes)
                    } else {
                        clickListener.onSectionSelected(sectionId = item.section, title = null)
                    }
                }
                imageController =
                    SuperappBridgeRegistry.getPromoBridge().getImageFactory().create(itemView.context).also {
                        imageContainer.addView(it.view)
                    }
            }

            /**
             * The image size lookup is null-safe here, so the loaded url can be null. The subtitle
             * view is hidden when the subtitle is null or empty, and shown with its text
             * otherwise.
             */
            override fun onBindItem(item: WebAppActivities) {
                imageController.load(
                    url = item.image.getImageSize(278)?.url,
                    params = VKImageController.ImageParams(
                        cornerRadiusF = 16f,
                        placeholderRes = R.color.activity_placeholder
                    )
                )
                titleView.text = item.title
                if (item.subtitle.isNullOrEmpty()) {
                    subtitleView.gone()
                } else {
                    subtitleView.visible()
                    subtitleView.text = item.subtitle
                }
            }
        }

        /**
         * Adapter for the activity grid. setItems keeps the given list and redraws the whole grid.
         */
        inner class ActivitiesAdapter : RecyclerView.Adapter<ActivityItemHolder>() {
            private var items: List<WebAppActivities> = emptyList()
            override fun onBindViewHolder(holder: ActivityItemHolder, position: Int) {
                holder.bind(items[position])
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActivityItemHolder =
                ActivityItemHolder(parent)

            override fun getItemCount(): Int = items.size

            fun setItems(list: List<WebAppActivities>) {
                items = list
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Horizontal strip of recently used apps. Each tile can carry a banner that changes its
     * colours and background.
     */
    inner class RecentAppsHolder(parent: ViewGroup) : SectionHolder<RecentAppsItem>(parent) {

        /**
         * Built before init runs, so getAdapter() below does not return an uninitialised field.
         */
        private val adapter: SectionAdapter<RecentAppHolder> = object : SectionAdapter<RecentAppHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentAppHolder =
                RecentAppHolder(
                    R.layout.recent_app_item,
                    parent
                )
        }

        init {
            getRecyclerView().adapter = getAdapter()
        }

        /**
         * Open so that other layouts can reuse the binding. The layout must provide
         * image_container, title and banner_subtitle views.
         */
        open inner class RecentAppHolder(
            layoutRes: Int,
            parent: ViewGroup
        ) : CatalogViewHolder<WebApiApplication>(layoutRes, parent) {

            private val placeholderView = itemView.findViewById<VKPlaceholderView>(R.id.image_container)

            private val titleView = itemView.findViewById<TextView>(R.id.title)

            private val subtitleView = itemView.findViewById<TextView>(R.id.banner_subtitle)

            /**
             * The layout's own title colours, captured once. They are restored for apps without a
             * banner, because a recycled tile may still hold the previous app's banner colour.
             */
            private val defaultTitleColors = titleView.textColors

            /**
             * The layout's own background, restored for the same reason as the title colours.
             */
            private val defaultBackground = itemView.background

            /**
             * Generation counter for background loads. Every bind and every loadBackground call
             * raises it, and an async result is applied only if it still matches.
             */
            private var backgroundRequest = 0

            private val imageController: VKImageController<View>

            init {
                bindItemClick(itemView) { item }
                imageController =
                    SuperappBridgeRegistry.getPromoBridge().getImageFactory().create(itemView.context).also {
                        placeholderView.replaceWith(it.view)
                    }
            }

            /**
             * Loads the icon with a 10f corner radius, then styles the tile from the banner if
             * there is one. Otherwise it resets the colours, the subtitle and the background to
             * their defaults.
             */
            override fun onBindItem(item: WebApiApplication) {
                imageController.load(
                    url = item.images.getImageSize(278).url,
                    params = VKImageController.ImageParams(
                        cornerRadiusF = 10f,
                        placeholderRes = R.color.app_icon_placeholder
                    )
                )

                // Raised even for apps without a banner, so a load started for the previous app no
                // longer matches. For example, bind A with an image url: the counter goes to 1,
                // then loadBackground takes request 2. Rebind to B: the counter goes to 3, and A's
                // bitmap, tagged 2, is dropped.
                backgroundRequest++
                titleView.text = item.title

                val banner = item.banner
                if (banner != null) {
                    titleView.setTextColor(banner.titleColor)
                    // A blank subtitle hides the view, which also hides a subtitle left visible by
                    // an earlier bind.
                    if (banner.subtitle.isBlank()) {
                        subtitleView.gone()
                    } else {
                        subtitleView.text = banner.subtitle
                        subtitleView.setTextColor(banner.subtitleColor)
                        subtitleView.visible()
                    }

                    // With an image url, the background is fetched asynchronously and the fallback
                    // colour is used only if the fetch fails. Without one, the fallback colour is
                    // applied right away.
                    banner.imageUrl?.let {
                        loadBackground(itemView.context, it, banner.fallbackColor)
                    } ?: setFallbackBackground(banner.fallbackColor)
                } else {
                    titleView.setTextColor(defaultTitleColors)
                    subtitleView.gone()
                    itemView.background = defaultBackground
                }
            }

            /**
             * The bitmap is requested at the view's current measured size. The subscription is not
             * kept, so a load still in flight is not cancelled on rebind; its result is ignored.
             */
            @SuppressLint("CheckResult")
            fun loadBackground(context: Context, url: String, @ColorInt colorForFallback: Int) {
                // Taking the number before subscribing ties this load to the current bind. Both
                // callbacks check it, so a success or failure that arrives after a rebind does not
                // touch the tile.
                val request = ++backgroundRequest
                SuperappBridgeRegistry.getPromoBridge().getImageLoader()
                    .loadBitmap(url = url, width = itemView.measuredWidth, height = itemView.measuredHeight)
                    .applySchedulers()
                    .subscribe(
                        { bitmap: Bitmap ->
                            if (request == backgroundRequest) {
                                // The bitmap becomes a ripple background with the shared 8dp
                                // corner radius, so the tile keeps its touch feedback.
                                itemView.background = RippleDrawables.createRippleDrawable(
                                    context,
                                    bitmap = bitmap,
                                    cornerRadius = cornerRadius
                                )
                            }
                        }, { error: Throwable ->
                            AppLogger2.e(error)
                            // The error is always logged, but the fallback colour is applied only
                            // if this is still the latest request.
                            if (request == backgroundRequest) {
                                setFallbackBackground(colorForFallback)
                            }
                        }
                    )
            }

            /**
             * A solid ripple background in the banner's colour, with a 0.5dp stroke and an 8dp
             * corner radius taken from the companion values.
             */
            private fun setFallbackBackground(@ColorInt color: Int) {
                itemView.background = RippleDrawables.createRippleDrawable(
                    context = itemView.context,
                    color = color,
                    strokeWidth = dividerWidth,
                    cornerRadius = cornerRadius
                )
            }
        }

        fun getAdapter(): SectionAdapter<RecentAppHolder> = adapter

        /**
         * Swaps the whole app list into the strip on each bind.
         */
        override fun onBindItem(item: RecentAppsItem) {
            adapter.setItems(item.apps)
        }

    }

    /**
     * Horizontal strip of games. It sets up its own RecyclerView instead of using SectionHolder,
     * so it gets none of SectionHolder's padding or item spacing decoration.
     */
    inner class GamesHolder(parent: ViewGroup) : CatalogViewHolder<AppsListBlock>(R.layout.horizontal_list, parent) {

        private val adapter = GamesAdapter()

        init {
            (itemView as RecyclerView).apply {
                setHasFixedSize(true)
                setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
                setAdapter(this@GamesHolder.adapter)
            }
        }

        /**
         * Replaces the strip's list on each bind.
         */
        override fun onBindItem(item: AppsListBlock) {
            adapter.setItems(item.apps)
        }

        /**
         * One game tile, with a 14f icon corner radius. A click opens the bound app.
         */
        private inner class GameItemHolder(parent: ViewGroup) :
            CatalogViewHolder<WebApiApplication>(R.layout.game_item, parent) {

            private val imageContainer: FrameLayout = itemView.findViewById(R.id.image_container)
            val titleView = itemView.findViewById<TextView>(R.id.title)

            private val imageController: VKImageController<View>

            init {
                bindItemClick(itemView) { item }
                imageController =
                    SuperappBridgeRegistry.getPromoBridge().getImageFactory().create(itemView.context).also {
                        imageContainer.addView(it.view)
                    }
            }

            override fun onBindItem(item: WebApiApplication) {
                imageController.load(
                    url = item.images.getImageSize(278).url,
                    params = VKImageController.ImageParams(
                        cornerRadiusF = 14f,
                        placeholderRes = R.color.app_icon_placeholder
                    )
                )
                titleView.text = item.title
            }
        }

        /**
         * Adapter for the games strip. setItems keeps the given list and redraws everything.
         */
        private inner class GamesAdapter : RecyclerView.Adapter<GameItemHolder>() {
            private var items: List<WebApiApplication> = emptyList()
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameItemHolder =
                GameItemHolder(parent)

            override fun onBindViewHolder(holder: GameItemHolder, position: Int) {
                holder.bind(items[position])
            }

            override fun getItemCount(): Int = items.size

            fun setItems(items: List<WebApiApplication>) {
                this.items = items
                notifyDataSetChanged()
            }
        }
    }

    /**
     * The same binding as AppItemHolder on the large layout, with a 16f icon radius. bindSubtitle
     * does nothing here, so the badge is never shown, hidden or filled.
     */
    inner class LargeAppItemHolder(parent: ViewGroup) : AppItemHolder(parent, R.layout.large_app_item) {
        override fun getCornerRadiusDp(): Float = 16f
        override fun bindSubtitle(item: AppItem)  = Unit
    }

    /**
     * Single app row. The layout must contain image_container, title and subtitle. Subclasses can
     * change the layout, the corner radius and the badge handling through the open members.
     */
    open inner class AppItemHolder(parent: ViewGroup, layoutRes: Int = R.layout.app_item) : CatalogViewHolder<AppItem>(
        layoutRes,
        parent
    ) {

        private val imageContainer = itemView.findViewById<FrameLayout>(R.id.image_container)
        private val titleView = itemView.findViewById<TextView>(R.id.title)
        private val subtitleView = itemView.findViewById<TextView>(R.id.subtitle)
        // Not every layout using this holder contains a badge
        private val badgeView: TextView? = itemView.findViewById(R.id.badge)
        private val imageController: VKImageController<View>

        init {
            // Clicks open the app wrapped by the bound AppItem. Before the first bind nothing is
            // bound, so the click is ignored.
            bindItemClick(itemView) { item?.app }
            imageController =
                SuperappBridgeRegistry.getPromoBridge().getImageFactory().create(itemView.context).apply {
                    imageContainer.addView(view)
                }
        }

        /**
         * Fills in the title and subtitle, then calls the bindSubtitle hook for the badge, then
         * loads the icon using the subclass's corner radius.
         */
        override fun onBindItem(item: AppItem) {
            item ?: return
            with(item.app) {
                titleView.text = title
                // A null or empty subtitle hides the view, so a recycled row does not show the
                // previous app's text.
                if (subtitle.isNullOrEmpty()) {
                    subtitleView.gone()
                } else {
                    subtitleView.visible()
                    subtitleView.text = subtitle
                }
                bindSubtitle(item)

                imageController.load(
                    url = images.getImageSize(278).url,
                    params = VKImageController.ImageParams(
                        cornerRadiusF = getCornerRadiusDp(),
                        placeholderRes = R.color.app_icon_placeholder
                    )
                )
            }
        }

        /**
         * Shows the badge text when there is one and hides the view otherwise. Layouts without a
         * badge view skip both through the safe calls.
         */
        open fun bindSubtitle(item: AppItem) {
            if (item.app.badge.isNullOrEmpty()) {
                badgeView?.gone()
            } else {
                badgeView?.visible()
                badgeView?.text = item.app.badge
            }
        }

        open fun getCornerRadiusDp() = 10f
    }

    /**
     * A block of apps, shown as a vertical list when the adapter was built with isVerticalList and
     * as a horizontal grid otherwise.
     */
    private inner class AppGridHolder(parent: ViewGroup) : CatalogViewHolder<AppsGridItem>(R.layout.apps_grid, parent) {

        private val adapter = AppGridAdapter()

        /**
         * Upper limit on grid rows. The grid is horizontal, so spans are rows here, not columns.
         */
        private val spanCount: Int = 3
        private val layoutManager: RecyclerView.LayoutManager = if (isVerticalList) {
            LinearLayoutManager(parent.context, RecyclerView.VERTICAL, false)
        } else {
            GridLayoutManager(parent.context, spanCount, GridLayoutManager.HORIZONTAL, false)
        }

        init {
            (itemView as RecyclerView).apply {
                setHasFixedSize(true)
                setLayoutManager(this@AppGridHolder.layoutManager)
                setAdapter(this@AppGridHolder.adapter)
            }
        }

        /**
         * Loads the apps first, then caps the manager's span count at the app count. This applies
         * only in grid mode. The left-hand spanCount is the manager's and the right-hand one is
         * this holder's limit of 3. For example, 2 apps give 2 rows, while 7 apps give 3 rows
         * across 3 columns.
         */
        override fun onBindItem(item: AppsGridItem) {
            adapter.setItems(item.apps)
            (layoutManager as? GridLayoutManager)?.apply {
                this.spanCount = minOf(item.apps.size, this@AppGridHolder.spanCount)
            }
        }

        /**
         * One grid tile. Its subtitle is always assigned, while the badge is hidden when it is
         * null or empty.
         */
        inner class AppGridItemHolder(parent: ViewGroup) :
            CatalogViewHolder<WebApiApplication>(R.layout.apps_grid_item, parent) {

            private val imageContainer = itemView.findViewById<FrameLayout>(R.id.icon_container)
            private val titleView = itemView.findViewById<TextView>(R.id.app_name)
            private val subtitleView = itemView.findViewById<TextView>(R.id.app_subtitle)
            private val badgeView = itemView.findViewById<TextView>(R.id.badge)
            private val imageController: VKImageController<View>

            init {
                bindItemClick(itemView) { item }
                imageController =
                    SuperappBridgeRegistry.getPromoBridge().getImageFactory().create(itemView.context).also {
                        imageContainer.addView(it.view)
                    }
            }

            override fun onBindItem(item: WebApiApplication) {
                imageController.load(
                    url = item.images.getImageSize(278).url,
                    params = VKImageController.ImageParams(
                        cornerRadiusF = 10f,
                        placeholderRes = R.color.app_icon_placeholder
                    )
                )
                titleView.text = item.title
                subtitleView.text = item.subtitle
                if (item.badge.isNullOrEmpty()) {
                    badgeView.gone()
                } else {
                    badgeView.visible()
                    badgeView.text = item.badge
                }
            }
        }

        /**
         * Adapter for the grid. setItems keeps the given list and redraws all tiles.
         */
        private inner class AppGridAdapter : RecyclerView.Adapter<AppGridItemHolder>() {

            private var items: List<WebApiApplication> = emptyList()

            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): AppGridItemHolder =
                AppGridItemHolder(parent)

            override fun onBindViewHolder(holder: AppGridItemHolder, position: Int) {
                holder.bind(items[position])
            }

            override fun getItemCount(): Int = items.size

            fun setItems(items: List<WebApiApplication>) {
                this.items = items
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Base for strips built on the horizontal_list layout. It sets up the layout manager, the
     * spacing and the padding once in init. Subclasses attach their adapter in their own init,
     * which runs after this one.
     */
    internal abstract inner class SectionHolder<T> constructor(parent: ViewGroup) :
        CatalogViewHolder<T>(R.layout.horizontal_list, parent) {

        private val recyclerView: RecyclerView = itemView as RecyclerView

        init {
            setupRecyclerView()
        }

        fun getRecyclerView() = recyclerView

        /**
         * Shared adapter that binds each position to its app. Subclasses only supply
         * onCreateViewHolder.
         */
        abstract inner class SectionAdapter<VH : CatalogViewHolder<WebApiApplication>> : RecyclerView.Adapter<VH>() {

            private var items: List<WebApiApplication> = emptyList()

            override fun onBindViewHolder(holder: VH, position: Int) {
                holder.bind(items[position])
            }

            override fun getItemCount(): Int = items.size

            /**
             * Keeps the given list reference and redraws everything, with no diffing.
             */
            fun setItems(items: List<WebApiApplication>) {
                this.items = items
                notifyDataSetChanged()
            }
        }

        /**
         * Each call adds one more decoration, so the spacing would add up if this ran more than
         * once. Only init calls it.
         */
        fun setupRecyclerView() {
            recyclerView.setHasFixedSize(true)

            recyclerView.layoutManager =
                LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)

            // Spacing after every item except the last one
            recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // Every child except the adapter's last one gets 8dp of right spacing. For
                    // example, with 4 items, positions 0 to 2 get the gap and position 3 does not.
                    if (parent.getChildAdapterPosition(view) != (parent.adapter?.itemCount ?: 0) - 1) {
                        outRect.right = itemSpacing
                    }
                }
            })
            // Uses 16dp on the sides, 4dp on top and 16dp at the bottom.
            recyclerView.setPadding(
                horizontalPadding,
                verticalPadding,
                horizontalPadding,
                bottomPadding
            )
        }
    }

    /**
     * The supplier is called at click time, not when the listener is registered, so recycled
     * holders report their current app. A null result means nothing is bound, and the presenter is
     * not called.
     */
    private fun bindItemClick(view: View, item: () -> WebApiApplication?) {
        view.onClick {
            clickListener.onAppClick(item() ?: return@onClick)
        }
    }

    /**
     * Pixel sizes shared by every holder: the strip padding, the gap between items, and the corner
     * radius and stroke width used for banner backgrounds.
     */
    companion object {
        private val horizontalPadding = Screen.dp(16)
        private val verticalPadding = Screen.dp(4)
        private val bottomPadding = Screen.dp(16)
        private val itemSpacing = Screen.dp(8)
        private val cornerRadius = Screen.dp(8).toFloat()
        private val dividerWidth = Screen.dp(0.5f)
    }

}
