package com.romainpiel.titanic.library;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/**
 * Stand-in for the Titanic library's Titanic: animates a TitanicTextView's water, the wave running
 * sideways once a second while the level rises to the top and sinks back every ten seconds, until
 * cancel.
 */
public class Titanic {

    private AnimatorSet animatorSet;

    private TitanicTextView textView;

    private final Runnable starter = new Runnable() {
        @Override
        public void run() {
            startNow();
        }
    };

    public void start(final TitanicTextView textView) {
        cancel();
        this.textView = textView;
        // The wave is sized from the view, so a view that is not laid out yet starts afterwards.
        if (textView.getWidth() == 0 || textView.getHeight() == 0) {
            textView.post(starter);
        } else {
            startNow();
        }
    }

    private void startNow() {
        final TitanicTextView view = textView;
        if (view == null) {
            return;
        }
        view.setSinking(true);
        view.setMaskY(view.getHeight());
        view.invalidate();

        ValueAnimator waveAnimator = ValueAnimator.ofFloat(0, 1);
        waveAnimator.setRepeatCount(ValueAnimator.INFINITE);
        waveAnimator.setInterpolator(new LinearInterpolator());
        waveAnimator.setDuration(1000);
        waveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setMaskX((Float) animation.getAnimatedValue() * view.getWaveWidth());
            }
        });

        ValueAnimator levelAnimator = ValueAnimator.ofFloat(0, 1);
        levelAnimator.setRepeatCount(ValueAnimator.INFINITE);
        levelAnimator.setRepeatMode(ValueAnimator.REVERSE);
        levelAnimator.setDuration(10000);
        levelAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (Float) animation.getAnimatedValue();
                float bottom = view.getHeight();
                float top = -view.getWaveHeight();
                view.setMaskY(bottom + (top - bottom) * fraction);
            }
        });

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(waveAnimator, levelAnimator);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setSinking(false);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                view.setSinking(false);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.start();
    }

    public void cancel() {
        if (textView != null) {
            textView.removeCallbacks(starter);
        }
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        if (textView != null) {
            textView.setSinking(false);
        }
    }
}
