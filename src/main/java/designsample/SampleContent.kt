/*
 * Gives the design sample screen a composable that wraps the TV theme and passes its typography to
 * the text-styles sample as a list of name and style pairs.
 */
package designsample

import androidx.compose.runtime.Composable
import com.vk.tv.design.sample.typography.LocationDelegate
import com.vk.tv.design.sample.typography.TextStylesSample
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

/**
 * Content of the design sample screen: the text styles of the TV theme, one row each.
 */
object SampleContent {
    /**
     * Each call returns a new lambda; nothing is composed until a caller invokes it inside a
     * composition.
     */
    fun content(): @Composable () -> Unit = {
        VkTvTheme.Content {
            // The typography is read inside the theme's Content block, so the styles come from
            // within that theme.
            val typography = VkTvTheme.typography
            // Each label is the name of the typography field it is paired with, so a new style
            // appears in the sample only once a matching entry is added here.
            TextStylesSample(
                listOf(
                    LocationDelegate("displayTitle1", typography.displayTitle1),
                    LocationDelegate("displayTitle2", typography.displayTitle2),
                    LocationDelegate("displayTitle3", typography.displayTitle3),
                    LocationDelegate("displayTitle4", typography.displayTitle4),
                    LocationDelegate("title1", typography.title1),
                    LocationDelegate("title2", typography.title2),
                    LocationDelegate("title3", typography.title3),
                    LocationDelegate("headline1", typography.headline1),
                    LocationDelegate("headline2", typography.headline2),
                    LocationDelegate("subhead", typography.subhead),
                    LocationDelegate("text", typography.text),
                    LocationDelegate("textMedium", typography.textMedium),
                    LocationDelegate("title", typography.title),
                    LocationDelegate("label", typography.label),
                    LocationDelegate("body", typography.body),
                    LocationDelegate("caption", typography.caption),
                )
            )
        }
    }
}
