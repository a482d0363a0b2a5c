/*
 * Draws a horizontal black-to-white bar with a round dark-grey thumb and turns down and move
 * touches into a brightness between 0 and 1. The touch handler stores the value, asks for a redraw
 * and then reports it to the single registered listener, so onDraw places the thumb from the last
 * stored value. A disabled bar draws faded and refuses touches.
 */
package kr.co.evvavel.ive.SideViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal brightness bar, dark on the left and bright on the right. A touch along its length
 * sets the brightness from 0 (left edge) to 1 (right edge).
 */
public class CustomBrightnessBar extends View {

    public interface OnBrightnessChangedListener {
        void onBrightnessChanged(float brightness);
    }

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnBrightnessChangedListener listener;
    /**
     * Starts at 1, so the thumb sits at the right end until the first touch.
     */
    private float brightness = 1f;

    public CustomBrightnessBar(Context context) {
        this(context, null);
    }

    public CustomBrightnessBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setColor(Color.DKGRAY);
    }

    public void setOnBrightnessChangedListener(OnBrightnessChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight();
        // The gradient spans the current width, so it is rebuilt on each draw and follows size
        // changes.
        barPaint.setShader(new LinearGradient(0, 0, w, 0, Color.BLACK, Color.WHITE, Shader.TileMode.CLAMP));
        // 비활성 상태는 흐리게 표시
        barPaint.setAlpha(isEnabled() ? 255 : 90);
        canvas.drawRoundRect(0, h / 4f, w, h * 3 / 4f, h / 4f, h / 4f, barPaint);
        // The thumb centre is clamped to between h/2 and w - h/2 so the whole circle stays inside
        // the view; with w=200 and h=40, brightness 0 puts it at x=20 and brightness 1 at x=180.
        canvas.drawCircle(Math.max(h / 2f, Math.min(w - h / 2f, brightness * w)), h / 2f, h / 2f, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With zero width the division below would give NaN or infinity, so such touches are
        // refused.
        if (!isEnabled() || getWidth() == 0) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // A finger dragged past either edge still gives 0 or 1; for example x=-15 gives 0 and
            // x=250 on a 200-pixel bar gives 1.
            brightness = Math.max(0f, Math.min(1f, event.getX() / getWidth()));
            invalidate();
            if (listener != null) {
                listener.onBrightnessChanged(brightness);
            }
        }
        // While enabled, every event of the gesture is claimed, up included, so the following move
        // events keep arriving.
        return true;
    }
}
