/*
 * A view event type that declares no properties of its own.
 */
package com.vk.stat.scheme

class EmptyViewEvent : SchemeStat.TypeView.ViewEventType
