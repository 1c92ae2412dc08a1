/*
 * An empty class with no state that serves as a SchemeStat.TypeClick payload.
 */
package com.vk.stat.scheme

class TypeClickEvent : SchemeStat.TypeClick.Payload
