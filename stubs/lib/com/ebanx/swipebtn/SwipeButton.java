// Stand-in for the swipe button library (com.ebanx.swipebtn): a bar with a thumb that turns active when dragged across most of its width.
package com.ebanx.swipebtn;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A rounded bar showing its text, with a round thumb at the left. Dragging the thumb to the
 * right past ACTIVATE_FRACTION of the track makes the button active and tells the listener; a
 * shorter drag springs back. toggleState() flips the state from code and tells the listener as
 * well. A disabled or unclickable button ignores touches. The text may come from android:text.
 */
public class SwipeButton extends View {
    public static final float ACTIVATE_FRACTION = 0.8f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private CharSequence text = "";
    private OnStateChangeListener listener;
    private boolean active;
    private boolean dragging;
    private float dragStartX;
    /** Thumb travel in pixels, from 0 (left) to the end of the track. */
    private float thumbOffset;

    public SwipeButton(Context context) {
        this(context, null);
    }

    public SwipeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        thumbPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            CharSequence fromXml = a.getText(0);
            a.recycle();
            if (fromXml != null) text = fromXml;
        }
        setClickable(true);
    }

    public void setText(CharSequence text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    public boolean isActive() {
        return active;
    }

    /** Flips between active and inactive, moves the thumb to match and tells the listener. */
    public void toggleState() {
        setActive(!active);
    }

    private void setActive(boolean newState) {
        active = newState;
        thumbOffset = newState ? maxOffset() : 0f;
        invalidate();
        if (listener != null) listener.onStateChange(newState);
    }

    private float maxOffset() {
        return Math.max(0f, getWidth() - getPaddingLeft() - getPaddingRight() - thumbSize());
    }

    private float thumbSize() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        thumbOffset = active ? maxOffset() : 0f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || !isClickable() || active) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                dragStartX = event.getX();
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) return false;
                thumbOffset = Math.max(0f, Math.min(maxOffset(), event.getX() - dragStartX));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) return false;
                dragging = false;
                float max = maxOffset();
                if (event.getActionMasked() == MotionEvent.ACTION_UP && max > 0
                        && thumbOffset >= ACTIVATE_FRACTION * max) {
                    setActive(true);
                } else {
                    thumbOffset = 0f;
                    invalidate();
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float radius = (bottom - top) / 2f;
        trackPaint.setAlpha(isEnabled() ? 255 : 110);
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        float textY = (top + bottom) / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, 0, text.length(), (left + right) / 2f, textY, textPaint);
        float inset = radius * 0.15f;
        canvas.drawCircle(left + thumbOffset + radius, top + radius, radius - inset, thumbPaint);
    }
}
