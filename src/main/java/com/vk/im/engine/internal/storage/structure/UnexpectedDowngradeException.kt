/*
 * Public RuntimeException subtype that, unlike its neighbours here, does not extend DbException.
 */
package com.vk.im.engine.internal.storage.structure

class UnexpectedDowngradeException : RuntimeException()
