/*
 * Turns touches on an ImageView into changes of its image matrix. A first finger starts a drag. A
 * second finger more than 10 pixels from the first starts a pinch zoom about their midpoint. Each
 * move rebuilds the matrix from savedMatrix plus the offset or scale since that gesture began, so
 * rounding never accumulates across moves.
 */
package ledy.rays.howtodrawmortalcombat2;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Moves the lesson image: one finger drags it, two fingers pinch-zoom it about their midpoint.
 */
public class ImageViewTouch implements View.OnTouchListener {
	static final int NONE = 0, DRAG = 1, ZOOM = 2;
	int mode = NONE;
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	PointF start = new PointF();
	PointF mid = new PointF();
	float oldDist;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ImageView view = (ImageView) v;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// The view's current fitted matrix is copied before switching to MATRIX scale type, so
			// the image does not jump on the first touch.
			if (view.getScaleType() != ImageView.ScaleType.MATRIX) {
				matrix.set(view.getImageMatrix());
				view.setScaleType(ImageView.ScaleType.MATRIX);
			}
			savedMatrix.set(matrix);
			start.set(event.getX(), event.getY());
			mode = DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			savedMatrix.set(matrix);
			oldDist = spacing(event);
			mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
			// Fingers within 10 pixels give no zoom, which also keeps oldDist, the divisor below,
			// well away from zero.
			mode = oldDist > 10f ? ZOOM : NONE;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			mode = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				matrix.set(savedMatrix);
				matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
			} else if (mode == ZOOM) {
				// Fingers 100 apart spreading to 200 give scale 2, about the midpoint fixed at
				// pointer-down.
				float scale = spacing(event) / oldDist;
				matrix.set(savedMatrix);
				matrix.postScale(scale, scale, mid.x, mid.y);
			}
			break;
		}
		view.setImageMatrix(matrix);
		return true;
	}

	private float spacing(MotionEvent event) {
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}
}
