/*
 * Shows the static placeholder layout for an EmptyAdapterItem; the inherited no-op bind leaves it
 * unchanged.
 */
package com.vk.stickers.details.holders

import android.view.ViewGroup
import app.stickers.adapter.EmptyAdapterItem
import stickers.LayoutResources

class PlaceholderHolder(parent: ViewGroup) : LayoutHolder<EmptyAdapterItem>(LayoutResources.placeholder_item, parent)
