/*
 * Draws a regular polygon with rounded corners as a Compose outline. createOutline sizes the
 * polygon to the smaller side of the layout and turns radius into the corner rounding.
 * createPolygonPath places the corners through getVertex and joins them with lines and curves.
 * centerPath then moves the finished path over the layout centre, because getVertex centres the
 * polygon half a width right of and below it.
 */
package ui.shape

import android.graphics.PointF
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.center
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.tan

open class PolygonShape(
    val vertexCount: Int,
    val radius: Float,
    val angleOffset: Float
) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val _size = size.minDimension
        // For a 100x60 size the polygon spans 60 px; radius is read in dp and doubled before use.
        val path = createPolygonPath(_size, with(density) { radius.dp.toPx() } * 2, size)

        centerPath(path, size)

        return Outline.Generic(path)
    }

    /**
     * Uses the path's measured bounds rather than the intended centre. A hexagon of width 100 on a
     * 100x100 size has its bounds centre at (100, 100), which gives an offset of (-50, -50).
     */
    fun centerPath(path: Path, size: Size) {
        val bounds = path.getBounds()
        val offset = Offset(
            x = bounds.center.x.let {
                if (it > size.center.x)
                    size.center.x - it
                else bounds.center.x - size.center.x
            },
            y = bounds.center.y.let {
                if (it > size.center.y)
                    size.center.y - it
                else bounds.center.y - size.center.y
            }
        )

        path.translate(offset)
    }


    fun createPolygonPath(width: Float, cornerRadius: Float, size: Size): Path {
        val path = Path()
        // length of a single side of the polygon
        val a = 2 * width / 2 * sin(PI / vertexCount.toFloat())
        // a = width·sin(PI/n) is one side when the circumradius is width/2, and l is how far a
        // corner's curve reaches along each side. Six sides, width 100 and cornerRadius 20 give a
        // = 50, l ≈ 11.5 and r ≈ 0.23.
        val l = cornerRadius * tan(PI / vertexCount.toFloat())
        // fractions of a side where the rounded corners end and start
        val r = l / a

        // Reduces to 1 - r, the point where the straight part of a side ends.
        val r2 = (a - 2f * l + l) / a

        var prevVertex = getVertex(0, vertexCount, size, width, angleOffset)
        // Vertex n repeats vertex 0, so the extra pass draws the start corner and ends on the
        // opening point.
        for (i in 1..vertexCount + 1) {
            val currVertex = getVertex(
                i, vertexCount, size,
                width, angleOffset
            )
            val midPoint1 = PointF(
                (prevVertex.x + (currVertex.x - prevVertex.x) * r).toFloat(),
                (prevVertex.y + (currVertex.y - prevVertex.y) * r).toFloat()
            )
            val midPoint2 = PointF(
                (prevVertex.x + (currVertex.x - prevVertex.x) * r2).toFloat(),
                (prevVertex.y + (currVertex.y - prevVertex.y) * r2).toFloat()
            )

            // With cornerRadius 0, r is 0 and both midpoints fall on vertices, so plain lines
            // suffice.
            if (i == 1) path.moveTo(
                midPoint1.x,
                midPoint1.y
            ) else if (cornerRadius > 0) path.quadraticBezierTo(
                prevVertex.x,
                prevVertex.y,
                midPoint1.x,
                midPoint1.y
            )

            if (i < vertexCount + 1) {
                path.lineTo(
                    midPoint2.x,
                    midPoint2.y
                )
            }
            prevVertex = currVertex
        }
        path.close()
        return path
    }

    fun getVertex(index: Int, count: Int, size: Size, width: Float, angleOffset: Float): PointF {
        val center = PointF(
            size.center.x + width / 2,
            size.center.y + width / 2
        )
        // In radians; with angleOffset 0, index 0 sits straight below the centre and later indices
        // go clockwise on screen.
        val angle: Double =
            angleOffset + PI + index * 2f * PI / count.toFloat()
        return PointF(
            (center.x + sin(angle) * (width / 2)).toFloat(),
            (center.y - (width / 2).toDouble() * cos(angle)).toFloat()
        )
    }
}
