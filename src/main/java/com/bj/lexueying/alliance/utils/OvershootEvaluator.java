/*
 * TypeEvaluator for ValueAnimator that maps a fraction to a Float between the start and end values
 * with a back-easing curve, so the value passes the end and then settles on it. The curve's time
 * and duration are both scaled by progress, set through setProgress.
 */
package com.bj.lexueying.alliance.utils;

import android.animation.TypeEvaluator;

/**
 * 用于数值过冲动画.
 */
public class OvershootEvaluator implements TypeEvaluator {
    private final float tension=1.70158f;
    float progress=0;

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        return interpolate( fraction, (Float)startValue, (Float)endValue );
    }

    public void setProgress(float _progress)
    {
        progress = _progress;
    }

    /**
     * Time is fraction*progress over duration progress, so for any nonzero progress the curve
     * depends only on fraction and progress drops out.
     */
    public Float interpolate( float fraction,  Float a,  Float b )
    {
        float range = b.floatValue() - a.floatValue();
        return easeOutBack( fraction*progress, a.floatValue(), range, progress );
    }


    public Float easeOutBack(float time, float start, float change, float duration) {
        // Example: fraction 0 gives value -1, and the polynomial 1*(-2.70158+1.70158)+1 is 0, so
        // the result is start. Fraction 1 gives value 0 and the result start+change, which is b.
        float value = time / duration - 1;
        return change * (value * value * ((tension + 1) * value + tension) + 1) + start;
    }

}
