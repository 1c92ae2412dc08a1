/*
 * Abstract base over DiffingItemAdapter, parameterized by a DelegateItem subtype, that adds no
 * members of its own.
 */
package app.ui.base

import ui.adapter.delegate.DelegateItem
import ui.adapter.delegate.DiffingItemAdapter

abstract class BaseStickerHolder<I: DelegateItem> : DiffingItemAdapter() {

}
