// Stand-in for super_rabbit WheelPicker (not served by any registry): a vertical wheel of the
// adapter's values, wheelItemCount rows high; dragging and flinging scroll it, it snaps to a row,
// and the middle row is the current item.
package com.super_rabbit.wheel_picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

public class WheelPicker extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final int minFling, maxFling;
    private VelocityTracker tracker;
    private WheelAdapter adapter;
    private int itemCount = 3;
    private int selectedColor = 0xFF333333, unselectedColor = 0xFFAAAAAA;
    private int offset; // pixels scrolled past the row of getMinIndex()
    private float lastY;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        // This stub hands the attributes only to View and reads none of the wheel's own XML
        // settings, unlike the library, so item count, colours and text size keep the defaults set
        // here.
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        scroller = new Scroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        minFling = vc.getScaledMinimumFlingVelocity();
        maxFling = vc.getScaledMaximumFlingVelocity();
    }

    /** Shows the adapter's values with the first one selected. */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        scroller.forceFinished(true);
        offset = 0;
        requestLayout();
        invalidate();
    }

    public void setWheelItemCount(int count) {
        itemCount = count;
        requestLayout();
        invalidate();
    }

    public int getWheelItemCount() {
        return itemCount;
    }

    /** The value of the middle row, or of the row a running fling will stop at. */
    public String getCurrentItem() {
        if (adapter == null || adapter.getMaxIndex() < adapter.getMinIndex()) return "";
        return adapter.getValue(adapter.getMinIndex() + row(scroller.isFinished() ? offset : scroller.getFinalY()));
    }

    public void setSelectedItemPosition(int position) {
        if (adapter == null) return;
        scroller.forceFinished(true);
        offset = clamp((position - adapter.getMinIndex()) * itemHeight());
        invalidate();
    }

    private int itemHeight() {
        return (int) (paint.getTextSize() * 2.2f);
    }

    private int maxOffset() {
        return adapter == null ? 0 : Math.max(0, adapter.getMaxIndex() - adapter.getMinIndex()) * itemHeight();
    }

    private int clamp(int px) {
        return Math.max(0, Math.min(maxOffset(), px));
    }

    private int row(int px) {
        return Math.round(clamp(px) / (float) itemHeight());
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        String longest = adapter == null ? "" : adapter.getTextWithMaximumLength();
        int w = (int) paint.measureText(longest == null ? "" : longest) + itemHeight() + getPaddingLeft() + getPaddingRight();
        int h = itemHeight() * itemCount + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthSpec), resolveSize(h, heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null) return;
        int ih = itemHeight(), min = adapter.getMinIndex(), current = row(offset);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float cx = getWidth() / 2f, cy = getHeight() / 2f - (fm.ascent + fm.descent) / 2;
        int from = Math.max(0, offset / ih - itemCount / 2 - 1);
        int to = Math.min(adapter.getMaxIndex() - min, offset / ih + itemCount / 2 + 1);
        for (int i = from; i <= to; i++) {
            paint.setColor(i == current ? selectedColor : unselectedColor);
            canvas.drawText(adapter.getValue(min + i), cx, cy + i * ih - offset, paint);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (adapter == null) return false;
        if (tracker == null) tracker = VelocityTracker.obtain();
        tracker.addMovement(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = e.getY();
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset = clamp(offset + (int) (lastY - e.getY()));
                lastY = e.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracker.computeCurrentVelocity(1000, maxFling);
                int vy = (int) tracker.getYVelocity();
                if (Math.abs(vy) > minFling) scroller.fling(0, offset, 0, -vy, 0, 0, 0, maxOffset());
                else scroller.startScroll(0, offset, 0, 0);
                scroller.setFinalY(row(scroller.getFinalY()) * itemHeight()); // snap to a row
                tracker.recycle();
                tracker = null;
                invalidate();
                break;
        }
        return true;
    }
}
