/*
 * A click event type that declares no properties of its own.
 */
package com.vk.stat.scheme

class EmptyClickEvent : SchemeStat.TypeClick.ClickEventType
