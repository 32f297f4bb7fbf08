/*
 * Turns two-finger touch events into step-by-step rotation angles in degrees. onTouch measures the
 * angle of the line from pointer 1 to pointer 0 and compares it with the last angle kept in
 * mRotation. It then passes the difference to the listener, ignoring any event without exactly two
 * pointers.
 */
package fes.app.com.wmt.pointline;

import android.view.MotionEvent;

public class RotationGestureDetector {

    private RotationListener mListener;
    protected float mRotation;

    public interface RotationListener {
        public void onRotate(float angle);
    }

    public RotationGestureDetector(RotationListener listener){
        mListener = listener;
    }

    /**
     * atan2 of the y and x differences gives an angle in -180..180 degrees. With pointer 0 level
     * with pointer 1 and to its right, the angle is 0.
     */
    private static float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    public void onTouch(MotionEvent e) {

        if(e.getPointerCount() != 2 ) {
            return;
        }

        // A second finger landing resets the baseline. The first report of a gesture is therefore
        // 0, not a jump from where the last gesture ended.
        if (e.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            mRotation = rotation(e);
        }

        float rotation = rotation(e);
        // Across the ±180 wrap the raw delta is close to ±360 (179 to -179 gives -358); it is
        // brought back into -180..180, so that turn counts as 2.
        float deltaRotation = rotation - mRotation;
        if (deltaRotation > 180) deltaRotation -= 360;
        if (deltaRotation < -180) deltaRotation += 360;
        mRotation += deltaRotation;
        mListener.onRotate(deltaRotation);
    }
}
