/*
 * Sealed parent of each row model shown in the long-tap word list.
 */
package com.vk.stickers.longtap.words

import recycler.AdapterItem

sealed class BaseItem : AdapterItem
