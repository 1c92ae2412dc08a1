package com.vk.stat.sak.scheme

/**
 * An item that a screen event carries as its action.
 */
interface TypeItem : SchemeStatSak.TypeAction.Payload
