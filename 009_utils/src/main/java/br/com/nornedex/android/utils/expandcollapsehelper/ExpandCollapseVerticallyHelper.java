/*
 * Animates a view open or shut vertically by changing its layout height on each frame. expand
 * measures the natural height at the parent's width and grows the view from 1 px to that height.
 * collapse shrinks the view from its measured height and then hides it. Both take the listener,
 * the duration and the fallback height from the instance, so set these before starting.
 */
package br.com.nornedex.android.utils.expandcollapsehelper;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ExpandCollapseVerticallyHelper {

    /**
     * Marks that no duration was set, so getAnimationDuration derives one from the view's height.
     */
    public static final int EXPAND_COLLAPSE_VERTICALLY_NO_ANIMATION_DURATION = -1;

    private Animation.AnimationListener mAnimationListener;
    private int mAnimationDuration = EXPAND_COLLAPSE_VERTICALLY_NO_ANIMATION_DURATION;
    /**
     * Used as the starting height when the view has not been measured yet and its measured height
     * is 0.
     */
    private int mDefaultHeight;

    public int getDefaultHeight() {
        return mDefaultHeight;
    }

    public void setDefaultHeight(int defaultHeight) {
        mDefaultHeight = defaultHeight;
    }

    public void setAnimationListener(Animation.AnimationListener animationListener) {
        mAnimationListener = animationListener;
    }

    public void setAnimationDuration(int animationDuration) {
        mAnimationDuration = animationDuration;
    }

    /**
     * An explicit duration wins; otherwise the height in dp becomes milliseconds, e.g. 300 px at
     * density 2.0 gives 150 ms.
     */
    public int getAnimationDuration(View v) {
        return (mAnimationDuration != EXPAND_COLLAPSE_VERTICALLY_NO_ANIMATION_DURATION) ?
                mAnimationDuration :
                getDefaultAnimationDuration(v);
    }

    private int getDefaultAnimationDuration(View v) {
        float density = v.getContext().getResources().getDisplayMetrics().density;
        return (int) (getInitialHeight(v) / density);
    }

    public void expand(final View view) {
        // The measured height, at the parent's width, is captured before the height is forced to 1 px.
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = view.getMeasuredHeight();

        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                view.getLayoutParams().height = (interpolatedTime == 1) ?
                        LayoutParams.WRAP_CONTENT :                     //  Necessary in order to keep height wrapping its contents.
                        (int)(targetHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };


        animation.setAnimationListener(mAnimationListener);
        animation.setDuration(getAnimationDuration(view));

        view.startAnimation(animation);
    }

    public void collapse(final View view) {
        // Read once before the animation starts, so every frame shrinks from the same height; an
        // unmeasured view falls back to the default height.
        final int initialHeight = getInitialHeight(view);

        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    // On the last frame the view is hidden with GONE and its height stays at the
                    // last value set; expand resets it to 1 before growing.
                    view.setVisibility(View.GONE);
                }
                else {
                    // Truncation leaves a few pixels until the final frame, e.g. initial 200 at
                    // 0.99 gives 200 - 198 = 2.
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setAnimationListener(mAnimationListener);
        animation.setDuration(getAnimationDuration(view));
        view.startAnimation(animation);
    }

    private int getInitialHeight(View view){
        int measuredHeight = view.getMeasuredHeight();
        return (measuredHeight == 0) ?
                mDefaultHeight :
                measuredHeight;
    }
}
