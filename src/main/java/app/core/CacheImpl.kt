/*
 * Declares CacheImpl, a class without members, constructor parameters or behavior.
 */
package app.core

class CacheImpl
