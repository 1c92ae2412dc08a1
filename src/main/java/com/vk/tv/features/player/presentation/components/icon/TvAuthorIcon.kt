/*
 * Draws a circular author avatar loaded from a remote URL, adding an accent ring when the avatar
 * is focused. VkFrescoImage hands the loaded image to its content lambda as a painter. The lambda
 * fills the image's bounds with a Box that carries the focus decoration. The avatar is drawn
 * centred on top of it at a fixed 42 dp.
 */
package com.vk.tv.features.player.presentation.components.icon

import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.vk.core.compose.image.fresco.VkFrescoImage
import com.vk.tv.TvStrings
import com.vk.tv.domain.model.TvUrl
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

@Composable
fun TvAuthorIcon(
    avatarUlr: String,
    focused: Boolean,
    modifier: Modifier = Modifier,
    size: Dp = 52.dp,
) {
    // The size is applied before the caller's modifier, so a size in that modifier cannot override
    // the size parameter.
    VkFrescoImage(
        modifier = Modifier.size(size).then(modifier),
        remoteUrl = avatarUlr,
    ) { _, painter ->
        Box(
            modifier = Modifier.fillMaxSize()
                .then(
                    when (focused) {
                        // With the default 52 dp box and the 42 dp avatar, a 5 dp gap is left on
                        // each side. The 3 dp ring is drawn inside the box edge and fills 3 dp of
                        // that gap, so it does not overlap the avatar.
                        true -> Modifier
                            .background(color = VkTvTheme.colors.surface.primary, shape = CircleShape)
                            .border(
                                border = BorderStroke(
                                    width = 3.dp,
                                    color = VkTvTheme.colors.stroke.strokeAccent
                                ),
                                shape = CircleShape
                            )

                        // When unfocused, the box adds no background or ring around the avatar.
                        false -> Modifier
                    }
                ),
        ) {
            // The avatar is clipped to a circle before its background and 1 dp outline are
            // applied, so its corners stay cut away.
            Image(
                painter = painter,
                contentDescription = stringResource(TvStrings.player_author_avatar),
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(42.dp)
                    .clip(CircleShape)
                    .background(color = VkTvTheme.colors.surface.primary, shape = CircleShape)
                    .border(
                        border = BorderStroke(
                            width = 1.dp,
                            color = VkTvTheme.colors.surface.outline
                        ),
                        shape = CircleShape
                    )
            )
        }
    }
}
