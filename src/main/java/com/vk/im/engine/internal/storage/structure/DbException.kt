/*
 * Open, internal RuntimeException base that the other exception types in this package extend.
 */
package com.vk.im.engine.internal.storage.structure

internal open class DbException : RuntimeException()
