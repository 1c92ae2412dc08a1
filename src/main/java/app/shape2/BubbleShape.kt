package app.shape2

import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.LayoutDirection

import c1.Density
import c1.h_2
import c1.i_2
import c1.j_2
import c1.k_2

import l0.f_2
import l0.g_2
import l0.m_2

/**
 * Combines the outline rectangle with an oval of [size], grown by 4 or 5 dp,
 * placed at [offset] from the centre of the outline.
 */
public class BubbleShape(
    val size: Long,
    val offset: Long
) : Shape {

    // Grows the size by 5 dp when its width is above 12 dp, otherwise by 4 dp.
    private fun computeTailOffset(bubbleSize: Long): Long {
        // A width of exactly 12 dp takes the 4 dp branch, because the comparison is strict.
        return if (h_2.g(k_2.h(bubbleSize), h_2.h(12f)) > 0) {
            i_2.b(h_2.h(k_2.h(bubbleSize) + h_2.h(5f)), h_2.h(k_2.g(bubbleSize) + h_2.h(5f)))
        } else {
            i_2.b(h_2.h(k_2.h(bubbleSize) + h_2.h(4f)), h_2.h(k_2.g(bubbleSize) + h_2.h(4f)))
        }
    }

    override fun a(
        size: Long,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val path = Path()
        path.b(m_2.c(size))
        val tailPath = Path()
        // This reads the property this.size, not the outline size parameter that shadows it inside
        // this method.
        val tailOffset = density.A1(computeTailOffset(this.size))
        tailPath.i(l0.i_2.c(
            g_2.a(
                f_2.o(m_2.b(size)) + density.o1(j_2.f(offset)) - f_2.o(m_2.b(tailOffset)),
                f_2.p(m_2.b(size)) + density.o1(j_2.g(offset)) - f_2.p(m_2.b(tailOffset))
            ),
            tailOffset
        ))
        // Both paths are built in the same coordinate space as the outline before they are merged.
        val combined = Path.combine(
            PathOperation.a(),
            path,
            tailPath
        )
        // A generic outline is used because the merged path is not a single rectangle.
        return Outline.Generic(combined)
    }
}
