/*
 * Exception type for a row count that is in an illegal state.
 */
package com.vk.stat.storage

class StatRowsCountException(message: String): IllegalStateException(message)
