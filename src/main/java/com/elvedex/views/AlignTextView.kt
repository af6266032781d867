/*
 * Draws the text itself so that each line except the last is stretched to the full content width,
 * with the leftover space shared evenly between characters. onDraw walks the existing Layout line
 * by line and passes each non-final line to drawScaledText, which places its code points one at a
 * time.
 */
package com.elvedex.views

import android.content.Context
import android.graphics.Canvas
import android.text.StaticLayout
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class AlignTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatTextView(
        context,
        attrs,
        defStyleAttr
) {

    override fun onDraw(canvas: Canvas?) {
        if (null == canvas) {
            return
        }

        val text = text
        // Only a plain String takes the manual path; any other CharSequence, such as styled text,
        // or a missing layout goes to the stock TextView drawing.
        if (text !is String) {
            super.onDraw(canvas)
            return
        }
        val layout = layout
        if (layout == null) {
            super.onDraw(canvas)
            return
        }
        paint.color = currentTextColor
        paint.drawableState = drawableState
        val lineCount = layout.lineCount
        for (i in 0 until lineCount) {
            val baseLineY = layout.getLineBaseline(i) + paddingTop
            val lineStart = layout.getLineStart(i)
            val lineEnd = layout.getLineEnd(i)
            if (i == layout.lineCount - 1) {
                // The last line is drawn unstretched and runs to the end of the text, so a closing
                // short line keeps its natural spacing.
                canvas.drawText(this.text.subSequence(lineStart, this.text.length).toString(), paddingLeft.toFloat(), baseLineY.toFloat(), paint)
            } else {
                val lineWidth = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, paint)
                val line = text.substring(lineStart, lineEnd)
                drawScaledText(canvas, line, baseLineY.toFloat(), lineWidth)
            }
        }
    }

    private fun drawScaledText(canvas: Canvas?, line: String, baseLineY: Float, lineWidth: Float) {
        if (null == canvas) {
            return
        }
        if (line.isEmpty()) {
            return
        }

        var x = paddingLeft.toFloat()

        val endWithLineBreak = line[line.length - 1] == '\n'
        // Space left once the line's natural width and both paddings are taken away: a view
        // measured at 300 px with 10 px padding on each side and a 250 px line leaves 30 px.
        val widthDiff = (measuredWidth - lineWidth - paddingLeft - paddingRight).toFloat()
        val lineSpace = line.codePointCount(0, line.length) - 1
        if (endWithLineBreak || lineSpace == 0) {
            canvas.drawText(line, x, baseLineY, paint)
            return
        }
        // Each gap gets an equal share, so 30 px over a four-code-point line (three gaps) adds 10
        // px after every character but the last.
        val averageSpaceWidth = widthDiff / lineSpace

        var idx = 0
        while (idx < line.length) {
            // Steps by code point rather than by char, so a surrogate pair is measured and drawn
            // as one piece.
            val next = line.offsetByCodePoints(idx, 1)
            val s = line.substring(idx, next)
            val cw = StaticLayout.getDesiredWidth(s, paint)
            canvas.drawText(s, x, baseLineY, paint)
            x += cw + averageSpaceWidth
            idx = next
        }
    }
}
