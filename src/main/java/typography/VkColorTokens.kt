/*
 * Holds font resource ids for each size family and weight, taken straight from the app's R class.
 * Every value is a plain Int fixed when the object loads, and nothing is computed or checked here.
 * A font resource that does not exist is a compile error, not a run-time one.
 */
package typography

import com.vk.tv.R

/**
 * Font resource ids of the size families (base, medium, large, small, caption, button) by weight.
 */
object VkColorTokens {
    val baseNormal: Int = R.font.vk_base_regular
    val baseMedium: Int = R.font.vk_base_medium
    val baseSemiBold: Int = R.font.vk_base_semi_bold
    val baseBold: Int = R.font.vk_base_bold
    /**
     * The only extra-light face in the table; the base family has no light entry.
     */
    val baseAlternate: Int = R.font.vk_base_extra_light
    /**
     * The medium family, unlike the others, has no bold entry.
     */
    val mediumNormal: Int = R.font.vk_medium_regular
    val mediumLight: Int = R.font.vk_medium_light
    val mediumMedium: Int = R.font.vk_medium_medium
    val mediumSemiBold: Int = R.font.vk_medium_semi_bold
    val largeNormal: Int = R.font.vk_large_regular
    val largeLight: Int = R.font.vk_large_light
    val largeMedium: Int = R.font.vk_large_medium
    val largeSemiBold: Int = R.font.vk_large_semi_bold
    val largeBold: Int = R.font.vk_large_bold
    val smallNormal: Int = R.font.vk_small_regular
    val smallLight: Int = R.font.vk_small_light
    val smallMedium: Int = R.font.vk_small_medium
    val smallSemiBold: Int = R.font.vk_small_semi_bold
    val smallBold: Int = R.font.vk_small_bold
    val captionNormal: Int = R.font.vk_caption_regular
    val captionLight: Int = R.font.vk_caption_light
    val captionMedium: Int = R.font.vk_caption_medium
    val captionSemiBold: Int = R.font.vk_caption_semi_bold
    val captionBold: Int = R.font.vk_caption_bold
    val buttonNormal: Int = R.font.vk_button_regular
    val buttonLight: Int = R.font.vk_button_light
    val buttonMedium: Int = R.font.vk_button_medium
    val buttonSemiBold: Int = R.font.vk_button_semi_bold
    val buttonBold: Int = R.font.vk_button_bold
}
