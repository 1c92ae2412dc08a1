/*
 * Returns a new empty StringBuilder on each call, wherever a () -> StringBuilder is expected.
 */
package com.vk.im.ui.formatters

object StringBuilderFactory : () -> StringBuilder {

    override fun invoke(): StringBuilder = StringBuilder()
}
