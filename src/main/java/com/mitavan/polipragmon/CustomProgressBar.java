/*
 * Image view that plays an endlessly repeating loading animation over a fixed background while
 * attached and visible, and clears the animation when hidden.
 */
package com.mitavan.polipragmon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class CustomProgressBar extends ImageView {
	public CustomProgressBar(Context context) {
		super(context);
	}

	public CustomProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startProgressAnimation();
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// visibility can come from an ancestor named by changedView, so hiding a parent view also
		// stops the animation.
		if (View.VISIBLE == visibility) {
			startProgressAnimation();
		} else if (View.GONE == visibility || View.INVISIBLE == visibility) {
			clearAnimation();
		}
	}
	
	private void startProgressAnimation() {
		// Each start sets the background and loads the animation afresh, so every change to
		// visible restarts it from the beginning.
		setBackgroundResource(R.drawable.custom_loading_bubbles);
		Animation progressAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.custom_progress_bar_animation);
		progressAnimation.setRepeatCount(Animation.INFINITE);
		startAnimation(progressAnimation);
	}
}
