/*
 * Runs a 200 ms rotation of a view about its own centre and holds the view at the final angle once
 * it ends.
 */
package br.com.nornedex.android.utils.animations;

import android.view.View;
import android.view.animation.RotateAnimation;

public class RotationEffectHelper {

    public static final float ROTATION_PIVOT_X = 0.5f;
    public static final float ROTATION_PIVOT_Y = 0.5f;
    public static final int ROTATION_ANIMATION_DURATION = 200;

    public static void rotateView(View v, int initialPosition, int rotatedPosition){
        // Angles are in degrees and run from rotatedPosition to initialPosition, so the view ends
        // at initialPosition.
        RotateAnimation rotateAnimation = new RotateAnimation(
                rotatedPosition,
                initialPosition,
                RotateAnimation.RELATIVE_TO_SELF,
                ROTATION_PIVOT_X,
                RotateAnimation.RELATIVE_TO_SELF,
                ROTATION_PIVOT_Y);

        rotateAnimation.setDuration(ROTATION_ANIMATION_DURATION);
        rotateAnimation.setFillAfter(true);
        v.startAnimation(rotateAnimation);
    }

}
