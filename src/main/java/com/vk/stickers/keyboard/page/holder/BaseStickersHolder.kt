package com.vk.stickers.keyboard.page.holder

import app.list.BaseViewHolder

/** The sticker keyboard's holders: one item type each, built on a view or inflated from a layout. */
typealias BaseStickersHolder<T> = BaseViewHolder<T>
