/*
 * Another internal DbException subtype, told apart from its siblings by type alone.
 */
package com.vk.im.engine.internal.storage.structure

internal class TooOldDbException : DbException()
