/*
 * Exposes the resource ids of the app's fonts as plain values, each read from the R.font field of
 * the matching name. Six families are listed, but their weights differ, so a caller must check
 * that a family has the weight it needs.
 */
package fonts

import com.vk.tv.R

/**
 * Font resource ids of the app's font families, one per family and weight.
 */
object VkFonts {
    /**
     * Base is the only family with extra light, and it has no bold.
     */
    val BASE_REGULAR: Int = R.font.vk_base_regular
    val BASE_MEDIUM: Int = R.font.vk_base_medium
    val BASE_SEMI_BOLD: Int = R.font.vk_base_semi_bold
    val BASE_LIGHT: Int = R.font.vk_base_light
    val BASE_EXTRA_LIGHT: Int = R.font.vk_base_extra_light
    /**
     * Title has bold but no light weight.
     */
    val TITLE_REGULAR: Int = R.font.vk_title_regular
    val TITLE_MEDIUM: Int = R.font.vk_title_medium
    val TITLE_SEMI_BOLD: Int = R.font.vk_title_semi_bold
    val TITLE_BOLD: Int = R.font.vk_title_bold
    /**
     * Subtitle, body, caption and label each have the same five weights: regular, medium,
     * semi-bold, bold and light.
     */
    val SUBTITLE_REGULAR: Int = R.font.vk_subtitle_regular
    val SUBTITLE_MEDIUM: Int = R.font.vk_subtitle_medium
    val SUBTITLE_SEMI_BOLD: Int = R.font.vk_subtitle_semi_bold
    val SUBTITLE_BOLD: Int = R.font.vk_subtitle_bold
    val SUBTITLE_LIGHT: Int = R.font.vk_subtitle_light
    val BODY_REGULAR: Int = R.font.vk_body_regular
    val BODY_MEDIUM: Int = R.font.vk_body_medium
    val BODY_SEMI_BOLD: Int = R.font.vk_body_semi_bold
    val BODY_BOLD: Int = R.font.vk_body_bold
    val BODY_LIGHT: Int = R.font.vk_body_light
    val CAPTION_REGULAR: Int = R.font.vk_caption_regular
    val CAPTION_MEDIUM: Int = R.font.vk_caption_medium
    val CAPTION_SEMI_BOLD: Int = R.font.vk_caption_semi_bold
    val CAPTION_BOLD: Int = R.font.vk_caption_bold
    val CAPTION_LIGHT: Int = R.font.vk_caption_light
    val LABEL_REGULAR: Int = R.font.vk_label_regular
    val LABEL_MEDIUM: Int = R.font.vk_label_medium
    val LABEL_SEMI_BOLD: Int = R.font.vk_label_semi_bold
    val LABEL_BOLD: Int = R.font.vk_label_bold
    val LABEL_LIGHT: Int = R.font.vk_label_light
}
