/*
 * Internal DbException subtype adding no message, fields or overrides.
 */
package com.vk.im.engine.internal.storage.structure

internal class DbMigrationException : DbException()
