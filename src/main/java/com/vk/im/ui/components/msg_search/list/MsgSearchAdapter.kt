/*
 * Maps each search list item class to the factory that builds its row holder, so the base adapter
 * can pick a holder by the item's class. Every factory shares one LayoutInflater and the
 * MsgSearchView listener, which receives the taps from all rows.
 */
package com.vk.im.ui.components.msg_search.list

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import ui.adapter.delegate.BaseItemAdapter

/**
 * Each factory lambda reads listener only when it runs, so a newly assigned listener reaches
 * holders created after the change, while existing holders keep the one they were built with.
 */
class MsgSearchAdapter(var listener: MsgSearchView, private val inflater: LayoutInflater) : BaseItemAdapter(true) {

    /**
     * One pool is handed to every DialogsRowHolder, so views inside the nested rows can be
     * recycled across rows instead of each nested list keeping its own.
     */
    private val recycledPool = RecyclerView.RecycledViewPool()

    /** The one view type of the nested rows' dialog holders, so they can share recycledPool. */
    private val adapterFactory = 0

    init {
        register(MessageItem::class.java) { parent ->
            MessageHolder.create(inflater, parent, listener)
        }
        register(QueryItem::class.java) { parent ->
            QueryHolder.create(inflater, parent, listener)
        }
        register(DialogItem::class.java) { parent ->
            DialogViewHolder.create(inflater, parent, listener)
        }
        register(ProfileItem::class.java) { parent ->
            ProfileHolder.create(inflater, parent, listener)
        }
        register(SpacerItem::class.java) { parent ->
            ShowMoreViewHolder.create(inflater, parent, listener)
        }
        register(DividerItem::class.java) { parent ->
            RetryViewHolder.create(inflater, parent, listener)
        }
        // Only this factory receives the shared pool and the nested view type; the other factories
        // need just the inflater and the listener.
        register(DialogsListItem::class.java) { parent ->
            DialogsRowHolder.create(inflater, parent, recycledPool, adapterFactory, listener)
        }
        register(SectionHeaderItem::class.java) { parent ->
            PlaceholderHolder.create(inflater, parent, listener)
        }
        register(CreateContactItem::class.java) { parent ->
            CreateContactViewHolder.create(inflater, parent, listener)
        }
        register(SearchResultItem::class.java) { parent ->
            ProfileViewHolder.create(inflater, parent, listener)
        }
        register(FakeContactItem::class.java) { parent ->
            FakeContactViewHolder.create(inflater, parent, listener)
        }
    }

}
