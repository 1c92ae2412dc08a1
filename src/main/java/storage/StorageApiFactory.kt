/*
 * Returns a StorageApi that relies entirely on the interface's default methods.
 */
@file:JvmName("StorageApiFactory")

package storage

fun create(): StorageApi = object : StorageApi {}
