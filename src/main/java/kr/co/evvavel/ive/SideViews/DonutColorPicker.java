/*
 * Draws a hue ring with a marker at the last touched angle and turns touches on the ring into a
 * fully saturated colour. A touch stores the angle and the full-value hue, redraws, and reports
 * getAdjustedColor, so the listener gets the hue already scaled by the brightness. setBrightness
 * only clamps and redraws; it does not notify the listener. The ring's edges follow the shorter
 * side of the view and RING_RATIO.
 */
package kr.co.evvavel.ive.SideViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Hue ring drawn on a Canvas. A touch on the ring picks the hue at that angle (0 degrees at the
 * right, growing clockwise, as SweepGradient draws it) and reports it at the current brightness.
 */
public class DonutColorPicker extends View {

    public interface OnColorSelectedListener {
        void onColorSelected(int selectedColor);
    }

    // 링 두께: 바깥 반지름에 대한 비율
    private static final float RING_RATIO = 0.3f;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorSelectedListener listener;
    private int selectedColor = Color.WHITE;
    /**
     * A negative value means nothing has been picked yet; onDraw skips the marker then, while
     * touch angles are shifted into 0 to below 360.
     */
    private float selectedAngle = -1;
    private float brightness = 1f;

    public DonutColorPicker(Context context) {
        this(context, null);
    }

    public DonutColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(4f);
        markerPaint.setColor(Color.DKGRAY);
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    /** Brightness from 0 to 1; it scales the picked colour and the drawn ring. */
    public void setBrightness(float brightness) {
        this.brightness = Math.max(0f, Math.min(1f, brightness));
        invalidate();
    }

    /** The picked colour with each channel scaled by the brightness. */
    public int getAdjustedColor() {
        // Pure red at brightness 0.5 gives rgb(128, 0, 0), since 255 * 0.5 = 127.5 rounds up.
        return Color.rgb(Math.round(Color.red(selectedColor) * brightness),
                Math.round(Color.green(selectedColor) * brightness),
                Math.round(Color.blue(selectedColor) * brightness));
    }

    private float outerRadius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float thickness = outerRadius() * RING_RATIO;
        // The stroke is centred on radius, so the ring spans outerRadius * (1 - RING_RATIO) to
        // outerRadius; a 200-pixel square gives outer radius 100, thickness 30, stroke centre 85,
        // ring from 70 to 100.
        float radius = outerRadius() - thickness / 2f;

        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            // Seven stops at hues 0, 60, through 300 and back to 0 (360 % 360), so the sweep ends
            // on red again with no seam; the value channel is the brightness, so the ring darkens
            // with it.
            hues[i] = Color.HSVToColor(new float[]{(i * 60) % 360, 1f, brightness});
        }
        ringPaint.setShader(new SweepGradient(cx, cy, hues, null));
        ringPaint.setStrokeWidth(thickness);
        // 비활성 상태는 흐리게 표시
        ringPaint.setAlpha(isEnabled() ? 255 : 90);
        canvas.drawCircle(cx, cy, radius, ringPaint);

        if (selectedAngle >= 0) {
            double rad = Math.toRadians(selectedAngle);
            canvas.drawCircle(cx + (float) (radius * Math.cos(rad)), cy + (float) (radius * Math.sin(rad)),
                    thickness / 2f, markerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
            // No colour change here; an up is claimed and any other action, such as cancel, is
            // not.
            return action == MotionEvent.ACTION_UP;
        }

        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        double distance = Math.hypot(dx, dy);
        // 링 바깥이나 가운데 구멍의 터치는 무시
        if (distance > outerRadius() || distance < outerRadius() * (1 - RING_RATIO)) {
            // The hit band matches the drawn ring. A down outside it returns false, so the gesture
            // is not taken, while a move that strays off the ring is still claimed but changes
            // nothing.
            return action == MotionEvent.ACTION_MOVE;
        }

        // With screen y pointing down, atan2 grows clockwise from the right, as the SweepGradient
        // does; a touch straight below the centre gives 90, one straight above gives -90, which
        // becomes 270.
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        if (angle < 0) {
            angle += 360f;
        }
        selectedAngle = angle;
        // Stored at full value; brightness is applied only when read through getAdjustedColor, so
        // a later setBrightness changes the next reported colour without a new touch.
        selectedColor = Color.HSVToColor(new float[]{angle, 1f, 1f});
        invalidate();

        if (listener != null) {
            listener.onColorSelected(getAdjustedColor());
        }
        return true;
    }
}
