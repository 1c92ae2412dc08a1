/*
 * Holds a button algorithm style, its animation styles and a palette of strings.
 */
package com.vk.toggle.data

data class DynamicColorButtonConfig(
    val algorithmStyle: AdsBtnAlgorithmStyle,
    val animations: List<AdsBtnAnimationStyle>,
    val palette: List<String>
)
