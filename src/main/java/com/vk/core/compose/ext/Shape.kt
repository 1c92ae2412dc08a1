/*
 * Clips a node's drawn content to a shape. The outline path is built inside drawWithCache, so it
 * is recreated only when the size or the state it reads changes. Each draw intersects the clip
 * with that path before drawing the content.
 */
package com.vk.core.compose.ext

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.addOutline
import androidx.compose.ui.graphics.drawscope.clipPath

fun Modifier.drawWithShape(shape: Shape): Modifier {
    return drawWithCache {
        val path = Path()
        path.addOutline(
            shape.createOutline(size, this.layoutDirection, this)
        )
        onDrawWithContent  {
            clipPath(
                path = path,
                clipOp = ClipOp.Intersect,
                block = { this@onDrawWithContent.drawContent() },
            )
        }
    }
}
