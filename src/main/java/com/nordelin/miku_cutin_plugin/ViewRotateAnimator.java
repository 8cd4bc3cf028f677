/*
 * Flips between two views as one view Animation. On each frame, applyTransformation makes one view
 * visible and the other invisible, switching them at the half-way point. It also writes a Y-axis
 * camera rotation about a fixed centre into the transformation's matrix. Calling reverse() makes
 * it swap the roles of the two views and turn the other way.
 */
package com.nordelin.miku_cutin_plugin;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a frame half a turn about its vertical axis through (centerX, centerY): front shows in the
 * first half, back from the half-way point on. reverse() turns it back, back giving way to front.
 */
public class ViewRotateAnimator extends Animation {

    private final View front;
    private final View back;
    private final float centerX;
    private final float centerY;
    private boolean reversed = false;
    /**
     * A single Camera is reused on every frame; save() and restore() keep rotations from piling up
     * across frames.
     */
    private final Camera camera = new Camera();

    public ViewRotateAnimator(View front, View back, float centerX, float centerY) {
        this.front = front;
        this.back = back;
        this.centerX = centerX;
        this.centerY = centerY;
        // The flip takes 500 ms, and fillAfter holds its last frame once it ends.
        setDuration(500);
        setFillAfter(true);
    }

    public void reverse() {
        // The flag is read on every frame, so it must be set before the animation runs; setting it
        // part-way swaps the views at once.
        reversed = true;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        View from = reversed ? back : front;
        View to = reversed ? front : back;
        // For example, 0.25 gives 45°; 0.75 gives 135°, then -45° below, so the second view turns
        // from edge-on (-90° at 0.5) to flat.
        float degrees = 180 * interpolatedTime;
        if (interpolatedTime >= 0.5f) {
            // the second half shows the other card, turned on from edge-on to flat
            degrees -= 180;
            from.setVisibility(View.INVISIBLE);
            to.setVisibility(View.VISIBLE);
        } else {
            from.setVisibility(View.VISIBLE);
            to.setVisibility(View.INVISIBLE);
        }
        if (reversed) {
            // A reversed flip turns the other way, so 0.25 gives -45°.
            degrees = -degrees;
        }
        Matrix matrix = t.getMatrix();
        camera.save();
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // The pre-translate and post-translate move the pivot to (centerX, centerY): the point is
        // shifted to the origin, rotated, then shifted back.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
