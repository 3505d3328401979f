package com.obririx.earfun.page.device.weight

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.obririx.earfun.R

/**
 * A mask colour over the whole view with a transparent (hollow) rounded rectangle cut out of it,
 * inset from the view's edges by the hollow margins; an optional border is drawn round the hollow.
 */
class MaskHollowView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val hollowRect = RectF()
    private val maskPath = Path().apply { fillType = Path.FillType.EVEN_ODD }
    private val marginLeft: Float
    private val marginTop: Float
    private val marginRight: Float
    private val marginBottom: Float
    private val radius: Float

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.MaskHollowView)
        maskPaint.color = a.getColor(R.styleable.MaskHollowView_maskHollowView_mask_background, 0x99000000.toInt())
        borderPaint.color = a.getColor(R.styleable.MaskHollowView_maskHollowView_hollow_border_color, Color.TRANSPARENT)
        borderPaint.strokeWidth = a.getDimension(R.styleable.MaskHollowView_maskHollowView_hollow_border_size, 0f)
        marginLeft = a.getDimension(R.styleable.MaskHollowView_maskHollowView_hollow_margin_left, 0f)
        marginTop = a.getDimension(R.styleable.MaskHollowView_maskHollowView_hollow_margin_top, 0f)
        marginRight = a.getDimension(R.styleable.MaskHollowView_maskHollowView_hollow_margin_right, 0f)
        marginBottom = a.getDimension(R.styleable.MaskHollowView_maskHollowView_hollow_margin_bottom, 0f)
        radius = a.getDimension(R.styleable.MaskHollowView_maskHollowView_hollow_radius, 0f)
        a.recycle()
    }

    /**
     * The hollow follows the view's size, so a new height set through layoutParams moves its
     * bottom edge with it.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        hollowRect.set(marginLeft, marginTop, w - marginRight, h - marginBottom)
        maskPath.reset()
        maskPath.addRect(0f, 0f, w.toFloat(), h.toFloat(), Path.Direction.CW)
        maskPath.addRoundRect(hollowRect, radius, radius, Path.Direction.CW)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Even-odd filling leaves the inner rectangle unpainted.
        canvas.drawPath(maskPath, maskPaint)
        if (borderPaint.strokeWidth > 0f) {
            canvas.drawRoundRect(hollowRect, radius, radius, borderPaint)
        }
    }
}
