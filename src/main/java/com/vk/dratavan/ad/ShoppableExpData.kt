/*
 * Pairs the shoppable toggle's optional experiment id with its enabled flag.
 */
package com.vk.dratavan.ad

data class ShoppableExpData(val myTargetExpId: Int?, val isEnable: Boolean)
