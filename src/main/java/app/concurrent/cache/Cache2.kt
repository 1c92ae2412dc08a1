/*
 * Declares a generic cache type with no members, which ExecutorCache implements.
 */
package app.concurrent.cache

interface Cache2<T>
