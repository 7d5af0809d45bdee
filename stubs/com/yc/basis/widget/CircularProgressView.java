package com.yc.basis.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.yc.basis.R;
import com.yc.basis.utils.DeviceUtils;

/**
 * Stand-in for the maker's base library (com.yc.basis): a ring filled clockwise from the top to the progress (0..100).
 */
public class CircularProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DeviceUtils.dip2px(10));
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = paint.getStrokeWidth() / 2;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        paint.setColor(getResources().getColor(R.color.color_EEEEEE, null));
        canvas.drawArc(rect, 0, 360, false, paint);
        paint.setColor(getResources().getColor(R.color.main_color, null));
        canvas.drawArc(rect, -90, 360 * Math.min(progress, 100) / 100f, false, paint);
    }
}
