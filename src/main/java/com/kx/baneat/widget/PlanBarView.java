/*
 * Fills two rounded bars across the view's width, one from the left edge to the start hour and one
 * from the end hour to the right edge, scaling hours out of 24. setEntity stores the plan entry
 * and requests a redraw.
 */
package com.kx.baneat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.kx.baneat.R;
import com.kx.baneat.entity.PlanTimeEntity;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.DeviceUtils;

public class PlanBarView extends View {

    public PlanBarView(Context context) {
        this(context,null);
    }

    public PlanBarView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PlanBarView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init();
    }
    private Paint mProgPaint;

    private void init() {

        mProgPaint = new Paint();
        mProgPaint.setStyle(Paint.Style.FILL);
        mProgPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgPaint.setAntiAlias(true);//抗锯齿
        mProgPaint.setDither(true);//防抖动
        mProgPaint.setStrokeWidth(DeviceUtils.dip2px(10));
        // Because the style is FILL, the stroke width and round cap do not shape the drawn
        // rectangles.
        mProgPaint.setColor(getResources().getColor(R.color.color_55C1FF));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private PlanTimeEntity entity;

    /**
     * Must be called before the view draws, since onDraw reads this entity's times.
     */
    public void setEntity(PlanTimeEntity entity) {
        this.entity = entity;
        invalidate();
    }

    private RectF mRectF;
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer math: width 240 with startTime "8" gives a right edge of 240 * 8 / 24 = 80.
        mRectF = new RectF(0,0, getMeasuredWidth() * DataUtils.StrToInt(entity.startTime)/24, getMeasuredHeight());
        canvas.drawRoundRect(mRectF,20, 20, mProgPaint);
        // With endTime "20" and width 240, this bar runs from 200 to 240, leaving the gap between
        // the two bars blank.
        mRectF = new RectF(getMeasuredWidth() * DataUtils.StrToInt(entity.endTime)/24,0, getMeasuredWidth(), getMeasuredHeight());
        canvas.drawRoundRect(mRectF,20, 20, mProgPaint);
    }

}
