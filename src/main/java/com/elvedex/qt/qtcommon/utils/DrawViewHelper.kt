package com.elvedex.qt.qtcommon.utils

import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import kotlin.math.abs

object DrawViewHelper {


    /**
     * @return return null if can't draw curve path or draw points error
     */
    @JvmStatic
    fun generateCurvePath(trendPoints: List<PointF>?): Path? {
        // Null or empty input yields no path, so callers must handle null.
        if (trendPoints.isNullOrEmpty()) {
            return null
        }

        // Converts to the [x, y] array form so both overloads share one curve algorithm.
        val points = Array(trendPoints.size) { index ->
            FloatArray(2) { axis ->
                when (axis) {
                    0 -> trendPoints[index].x
                    else -> trendPoints[index].y
                }
            }

        }

        return generateCurvePath(points)
    }

    /**
     * @param - trendPoints size of element must be 2, eg. trendPoints[i][0] - x, trendPoints[i][1] - y
     * @return return null if can't draw curve path or draw points error
     */
    @JvmStatic
    fun generateCurvePath(trendPoints: Array<FloatArray>?): Path? {
        // Null or empty input gives null; a single point gives a path holding only a moveTo.
        if (trendPoints.isNullOrEmpty()) {
            return null
        }

        val size = trendPoints.size
        // One or two points cannot define a curve, so they become a bare move or a straight
        // segment.
        if (size <= 2) {
            val path = Path()
            path.reset()
            path.moveTo(trendPoints[0][0], trendPoints[0][1])
            if (size == 1) {
                return path
            }

            path.lineTo(trendPoints[1][0], trendPoints[1][1])
            return path
        }


        //arrange points to make a curve which go through all of them
        val xyControlPoints =
            Array(size) { FloatArray(2) }
        val xyMirrorControlPoints =
            Array(2 * size) { FloatArray(2) }

        //generate control points of each two point. assumption slop of each curve both sides of point is same
        for (i in 0 until size - 1) {
            // Midpoint of each neighbouring pair; slot size - 1 stays unused.
            xyControlPoints[i][0] = (trendPoints[i][0] + trendPoints[i + 1][0]) / 2
            xyControlPoints[i][1] = (trendPoints[i][1] + trendPoints[i + 1][1]) / 2
        }

        //generate mirror control point. assumption designated point (B) as center, one control point is D, another control point E should be position(x: Bx + (Bx - Dx), y: By - (Dy - By))
        for (i in 0 until size - 2) {
            // Two control points are set around each inner point i + 1, half the
            // midpoint-to-midpoint span before it and half after. Both lie on one line through
            // that point, so the tangent is continuous there. For (0,0),(2,2),(4,0): midpoints
            // (1,1),(3,1) give controls (1,2) and (3,2), so the peak is flat.
            xyMirrorControlPoints[2 * i][0] = trendPoints[i + 1][0] - (xyControlPoints[i + 1][0] - xyControlPoints[i][0]) * 0.5f
            xyMirrorControlPoints[2 * i][1] = trendPoints[i + 1][1] - (xyControlPoints[i + 1][1] - xyControlPoints[i][1]) * 0.5f

            xyMirrorControlPoints[2 * i + 1][0] = trendPoints[i + 1][0] + (xyControlPoints[i + 1][0] - xyControlPoints[i][0]) * (1 - 0.5f)
            xyMirrorControlPoints[2 * i + 1][1] = trendPoints[i + 1][1] + (xyControlPoints[i + 1][1] - xyControlPoints[i][1]) * (1 - 0.5f)
        }

        val path = Path()
        val pointLength = size - 1
        val pointMirrorLength = pointLength - 1

        path.reset()
        // Only 2 * (size - 2) mirror slots are filled; indexing below stays inside that range.
        path.moveTo(trendPoints[0][0], trendPoints[0][1])
        for (i in 0 until pointLength) {
            when {
                // The first segment has only one neighbour control, so a quadratic is used.
                i == 0 -> {
                    path.quadTo(
                        xyMirrorControlPoints[i][0],
                        xyMirrorControlPoints[i][1],
                        trendPoints[i + 1][0],
                        trendPoints[i + 1][1]
                    )

                }

                // Inner segments use the trailing control of the previous point and the leading
                // control of the next.
                i < pointMirrorLength -> {
                    path.cubicTo(
                        xyMirrorControlPoints[2 * i - 1][0],
                        xyMirrorControlPoints[2 * i - 1][1],
                        xyMirrorControlPoints[2 * i][0],
                        xyMirrorControlPoints[2 * i][1],
                        trendPoints[i + 1][0],
                        trendPoints[i + 1][1]
                    )

                }

                // The last segment again has one control, the trailing one of the second-to-last
                // point. With three points both segments are quadratics.
                i == pointMirrorLength -> {
                    path.quadTo(
                        xyMirrorControlPoints[2 * i - 1][0],
                        xyMirrorControlPoints[2 * i - 1][1],
                        trendPoints[i + 1][0],
                        trendPoints[i + 1][1]
                    )

                }
            }
        }

        return path
    }


    fun getFontWidth(fontText: String?, paint: Paint?): Float {
        if (paint == null || fontText.isNullOrEmpty()) {
            return 0f
        }

        return paint.measureText(fontText)
    }

    /**
     * @param fontPaint paint object
     * @return font height by paint ascent and descent
     */
    fun getFontHeight(fontPaint: Paint): Float {
        // Ascent is negative and descent positive, so this is descent minus ascent, the full glyph
        // box height.
        return abs(fontPaint.ascent() - fontPaint.descent())
    }

    /**
     * @param fontPaint paint object
     * @param centerY center of vertical centered y coordinate
     * @return get specific font y coordinate by center y coordinate, actually means get the y coordinate of bottom line of font
     */
    fun getFontYPositionWithCenter(centerY: Float, fontPaint: Paint): Float {
        val textHeight = abs(fontPaint.ascent() - fontPaint.descent())

        // Baseline that centres the ascent-to-descent box on centerY. Ascent -30, descent 10,
        // centerY 100 gives 100 - 20 + 30 = 110.
        return centerY - textHeight / 2.0f + abs(fontPaint.ascent())
    }


    /**
     * @param fontPaint paint object
     * @param topY top y coordinate
     * @return get specific font y coordinate by top y coordinate, actually means get the y coordinate of bottom line of font
     */
    fun getFontYPositionWitTop(topY: Float, fontPaint: Paint): Float {
        // Baseline that puts the top of the ascent at topY.
        return topY + abs(fontPaint.ascent())
    }

}
