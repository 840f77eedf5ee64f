/*
 * Draws a circle over a layout's children, growing from the tap point, and reports when it
 * finishes. onTouchEvent records where the finger went down. performClick, which a tap triggers
 * through the superclass, starts a 200 ms animation from radius 0 to the view's diagonal. Each
 * frame stores the radius and redraws, and dispatchDraw paints the circle after the children. When
 * the animation ends, the radius goes back to 0 and the listener is called. The ripple centre
 * starts at the middle of the view, so a click made in code without a touch ripples from there.
 */
package com.velrevan.indianflagfaceeditor.checkablerelative;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that, when tapped, draws a circle growing from the touch point over its
 * children and, once the circle covers it, calls its OnRippleCompleteListener.
 */
public class RippleView extends RelativeLayout {

	/**
	 * Called when the animation ends, 200 ms after the click, not at the click itself.
	 */
	public interface OnRippleCompleteListener {
		void onComplete(RippleView rippleView);
	}

	private static final int DURATION = 200;

	private final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float rippleX;
	private float rippleY;
	private float rippleRadius;
	private OnRippleCompleteListener onRippleCompleteListener;

	public RippleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ripplePaint.setColor(0x33000000);
		// Without this, the layout's onTouchEvent does not handle taps, and performClick is never
		// reached from a touch.
		setClickable(true);
	}

	public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
		onRippleCompleteListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The default centre for clicks with no touch. For example, a 300x100 view ripples from
		// (150, 50).
		rippleX = w / 2f;
		rippleY = h / 2f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the down point counts; the later performClick grows the circle from it.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			rippleX = event.getX();
			rippleY = event.getY();
		}
		// The superclass keeps the press state and calls performClick when a tap ends.
		return super.onTouchEvent(event);
	}

	@Override
	public boolean performClick() {
		// The diagonal is the largest distance from any inside point to a corner, so the circle
		// covers the whole view wherever it starts. For example, a 300x400 view gives 500.
		ValueAnimator ripple = ValueAnimator.ofFloat(0, (float) Math.hypot(getWidth(), getHeight()));
		ripple.setDuration(DURATION);
		ripple.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				rippleRadius = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		ripple.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Resetting the radius before calling the listener removes the circle, because
				// dispatchDraw skips a radius of 0.
				rippleRadius = 0;
				invalidate();
				if (onRippleCompleteListener != null) {
					onRippleCompleteListener.onComplete(RippleView.this);
				}
			}
		});
		ripple.start();
		// Any OnClickListener still runs at once, before the ripple ends.
		return super.performClick();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The circle is drawn after the children so it lies on top of them.
		super.dispatchDraw(canvas);
		if (rippleRadius > 0) {
			canvas.drawCircle(rippleX, rippleY, rippleRadius, ripplePaint);
		}
	}
}
