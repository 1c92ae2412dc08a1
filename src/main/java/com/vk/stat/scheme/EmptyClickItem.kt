/*
 * A click item with no payload: no fields, only the click item type.
 */
package com.vk.stat.scheme

class EmptyClickItem : SchemeStat.TypeClick.ClickItemType
