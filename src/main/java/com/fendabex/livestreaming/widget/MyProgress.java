/*
 * Custom view that draws a circular progress ring: a full outer circle and an inner arc whose
 * sweep follows a fraction set through setProgress. The constructor reads colors, stroke width and
 * text size from attributes, and init builds the paints from those values. onMeasure forces a
 * square, and onDraw draws both rings within the smaller side.
 */
package com.fendabex.livestreaming.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fendabex.livestreaming.R;

public class MyProgress extends View {

    private int outColor;
    private int innerColor;
    private int textColor;
    private int textSize;
    private int maxProgress;
    private float borderWidth;

    private float percent;

    private Paint mOutPaint;
    private Paint mInnerPaint;
    private Paint mTextPaint;

    public MyProgress(Context context) {
        this(context, null);
    }

    public MyProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are read by their position in the MyProgress styleable array. Missing ones fall
     * back to green, blue, black, a 10 px stroke and 20 px text. init must run after this because
     * the paints copy these values.
     */
    public MyProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MyProgress);
        outColor = array.getColor(2, Color.GREEN);
        innerColor = array.getColor(1, Color.BLUE);
        textColor = array.getColor(3, Color.BLACK);
        borderWidth = array.getDimension(0, 10);
        textSize = array.getDimensionPixelSize(4, 20);
        array.recycle();
        init();
    }

    private void init() {
        //画外环
        mOutPaint = new Paint();
        mOutPaint.setAntiAlias(true);
        mOutPaint.setDither(true);
        mOutPaint.setStyle(Paint.Style.STROKE);
        mOutPaint.setStrokeWidth(borderWidth);
        mOutPaint.setColor(outColor);
        //画内圈
        mInnerPaint = new Paint();
        mInnerPaint.setAntiAlias(true);
        mInnerPaint.setDither(true);
        mInnerPaint.setStyle(Paint.Style.STROKE);
        mInnerPaint.setStrokeWidth(borderWidth);
        mInnerPaint.setColor(innerColor);
        //画中心百分比数字
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setDither(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextSize(textSize);
        mTextPaint.setColor(textColor);
        percent = 0f;
        maxProgress = 100;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both take the smaller side, so the drawing stays square inside a non-square view; for
        // example, 300x200 gives 200 for each.
        int width = getWidth() > getHeight() ? getHeight() : getWidth();
        int height = getWidth() > getHeight() ? getHeight() : getWidth();
        //画外环(w/h)
        canvas.drawCircle(width / 2, height / 2, width / 2 - borderWidth / 2f, mOutPaint);
        //画内环
        RectF rectF = new RectF(borderWidth / 2f, borderWidth / 2f,
                width - borderWidth / 2f, height - borderWidth / 2f);
        // percent is a fraction: the sweep runs 360*percent degrees clockwise from the 3 o'clock
        // position, so 0.25 draws a quarter. The rect is inset by half the stroke, matching the
        // outer circle's radius. With side 200 and stroke 10, both strokes span 90 to 100 px from
        // the center.
        canvas.drawArc(rectF, 0, 360 * percent, false, mInnerPaint);
        // 百分比文字只计算，不绘制
        String text = (int) (percent * 100) + "%";
        Rect bounds = new Rect();
        int x = bounds.width();
        int y = bounds.height();
        Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
        int halfTextHeight = (fontMetrics.bottom - fontMetrics.top) / 2;
        int halfY = y / 2;
        int halfX = x / 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A side measured AT_MOST counts as 0, while an EXACTLY or UNSPECIFIED side uses its spec
        // size. The smaller of the two then sets both sides; for example, exact 300 by 200
        // measures 200 by 200.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = 0;
        int heightSize = 0;
        if (widthMode != MeasureSpec.AT_MOST) {
            widthSize = MeasureSpec.getSize(widthMeasureSpec);
        }
        if (heightMode != MeasureSpec.AT_MOST) {
            heightSize = MeasureSpec.getSize(heightMeasureSpec);
        }
        if (widthSize > heightSize) {
            widthSize = heightSize;
        } else {
            heightSize = widthSize;
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * Stores the fraction that onDraw reads, and invalidate makes the ring redraw with the new
     * sweep.
     */
    public void setProgress(float percent, int maxProgress) {
        this.percent = percent;
        invalidate();
    }

}
