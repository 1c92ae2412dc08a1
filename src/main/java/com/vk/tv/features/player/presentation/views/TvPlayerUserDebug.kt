/*
 * Draws a translucent black debug panel over the player that lists stream, codec, device and error
 * details from a Debug content item. Nothing is drawn unless the item is non-null and its visible
 * flag is set. RowItem puts a label and a value side by side, and VkTextItem prints single lines
 * for the codec sub-fields, indented with a tab. All text uses the theme's primary text colour and
 * caption style.
 */
package com.vk.tv.features.player.presentation.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkText
import com.vk.tv.features.player.presentation.PlayerControls
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

/**
 * The label and value are separate texts spaced 6 dp apart, so a long value wraps within its own
 * text and does not push under the label.
 */
@Composable
private fun RowItem(title: String, value: String) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        VkText(
            text = title,
            color = VkTvTheme.colors.text.primary,
            style = VkTvTheme.typography.caption,
        )
        VkText(
            text = value,
            color = VkTvTheme.colors.text.primary,
            style = VkTvTheme.typography.caption,
        )
    }
}

@Composable
private fun VkTextItem(value: String) {
    VkText(
        text = value,
        color = VkTvTheme.colors.text.primary,
        style = VkTvTheme.typography.caption,
    )
}

@Composable
fun TvPlayerUserDebug(debug: PlayerControls.ContentState.ContentItem.Debug?) {
    if (debug != null && debug.visible) {
        // Modifier order matters here: the first padding offsets the panel 16 dp from the
        // top-start edge, the background then paints the rounded panel, and the inner 8 dp keeps
        // the text off its border.
        Column(
            modifier = Modifier
                .padding(start = 16.dp, top = 16.dp)
                .background(color = Color.Black.copy(alpha = 0.7f), shape = RoundedCornerShape(16.dp))
                .padding(8.dp)
        ) {
            RowItem("id:", debug.id)
            RowItem("vsid:", debug.vsid)
            RowItem("contentType:", debug.contentType)
            // The string templates turn these non-String fields into text, since RowItem accepts
            // only strings.
            RowItem("autoQuality:", "${debug.autoQuality}")
            RowItem("failover:", "${debug.failover}")
            RowItem("sourceType:", debug.sourceType)
            RowItem("cdn:", debug.cdn)
            VkTextItem("videoCodec:")
            VkTextItem("\tcodec: ${debug.videoCodec.codec}")
            VkTextItem("\tbitrate: ${debug.videoCodec.bitrate}")
            VkTextItem("\tframeRate: ${debug.videoCodec.frameRate}")
            VkTextItem("\twidth_height: ${debug.videoCodec.width}_${debug.videoCodec.height}")
            VkTextItem("audioCodec:")
            VkTextItem("\tcode: ${debug.audioCodec.codec}")
            VkTextItem("\tbitrate: ${debug.audioCodec.bitrate}")
            // The Spacer's padding gives a 16 dp vertical gap that separates the stream details
            // from the app and device details.
            Spacer(modifier = Modifier.padding(top = 16.dp))
            RowItem("app:", debug.appVersion)
            RowItem("os:", debug.osVersion)
            RowItem("model:", debug.model)
            // The errorName row is left out entirely when the field is null, and the check lets
            // the value be passed as a non-null String.
            if (debug.errorName != null) {
                RowItem("errorName", debug.errorName)
            }
            RowItem("time:", debug.dateTime)
            RowItem("downloadSpeed:", debug.downloadSpeed)
        }
    }
}
