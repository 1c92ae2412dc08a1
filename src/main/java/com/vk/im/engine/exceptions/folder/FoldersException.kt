/*
 * Open checked base whose message defaults to null; the overridden message property returns the
 * value given to the constructor.
 */
package com.vk.im.engine.exceptions.folder

open class FoldersException (override val message : String? = null) : Exception(message)
