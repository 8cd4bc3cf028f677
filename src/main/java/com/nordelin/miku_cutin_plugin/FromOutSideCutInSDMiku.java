/*
 * Shows one image that swings in by rotating about a pivot, holds, swings back and fades, then
 * ends the cut-in. create() picks one of two drawables at random and records the choice in
 * sideNum. start() uses sideNum to choose the rotation sign and the offset and pivot arguments,
 * then starts the in-animation. When the in-animation ends, its listener starts the out-animation,
 * and the out-animation's listener calls finishCutin. angle is shared state that start() sets
 * before either animation is built.
 */
package com.nordelin.miku_cutin_plugin;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garlicg.cutinlib.CutinService;

import java.util.Random;
import java.util.Timer;

public class FromOutSideCutInSDMiku extends CutinService {

    FrameLayout frameLayout;
    ImageView imageView;

    /**
     * start() declares local variables with these names, so these four fields are read and written
     * only by the accessors below.
     */
    private int width;
    private int height;
    private int imgWidth;
    private int imgHeight;
    /**
     * 0 or 1, set in create(); chooses the drawable there and the rotation setup in start().
     */
    private int sideNum;
    /**
     * Set by start() before the animations are built; the in-rotation goes from 0 to angle and the
     * out-rotation from angle back to 0.
     */
    private float angle;

    Timer mTimer;
    Handler mHandler;

    @Override
    protected View create() {
        Log.d("log0", "view create!");

        View v = LayoutInflater.from(this).inflate(R.layout.from_outside, null);

        frameLayout = (FrameLayout)v.findViewById(R.id.outSideView);
        imageView = (ImageView)v.findViewById(R.id.outSideImage);

        //ランダム出すよー
        Random rand = new Random();
        // nextInt(2) returns 0 or 1 with equal chance.
        sideNum = rand.nextInt(2); // 0か1
        if(sideNum == 0){
            imageView.setImageResource(R.drawable.miku_sd);
        }else{
            imageView.setImageResource(R.drawable.miku_sd_revers);
        }


        mTimer = new Timer(true);
        mHandler = new Handler();

        return v;
    }

    @Override
    protected void start(Intent intent, int flags, int startId) {
        intent.getIntExtra("aaa", 0);

        Log.d("log1", "animation start!");
        // Measured sizes, so the views must be laid out before start() runs.
        int width = frameLayout.getWidth();
        int height = frameLayout.getHeight();
        int imgWidth = imageView.getWidth();
        int imgHeight = imageView.getHeight();

        AnimationSet animation_in = new AnimationSet(false);
        Animation anima;
        if(sideNum == 0) {
            angle = -30;
            // Example with a 1080-wide frame and a 400-wide image: the view is offset 1080-200 =
            // 880 px and pivots 200+1080 = 1280 px from its left edge, at its bottom edge,
            // rotating to -30 degrees.
            anima = rotateInAnimationCreate(width, height, imgWidth, imgHeight);
        }else{
            angle = 30;
            // Passing -imgWidth/2 and 0 makes both formulas collapse. With a 400-wide image the
            // offset is -200-0 = -200 and the pivot x is 0-200 = -200, and the rotation goes to
            // +30 degrees.
            anima = rotateInAnimationCreate(-imgWidth/2, height, 0, imgHeight);
        }

        imageView.startAnimation(anima);
    }

    /**
     * Builds the swing-in set and attaches a listener that chains the swing-out. The parameters
     * are final so the listener can pass the same values on.
     */
    private Animation rotateInAnimationCreate(final int width, final int height, final int imgWidth, final int imgHeight){
        Log.d("width", ""+width);
        // アニメーション
        //X軸は初期位置を画像の中央ってことで
        TranslateAnimation anima_trans_start = new TranslateAnimation(
                width - imgWidth/2,
                width - imgWidth/2,
                0,
                0
        );
        anima_trans_start.setDuration(0);

        // Pivot y is imgHeight, the view's bottom edge. The overshoot interpolator swings past
        // angle before settling on it within 600 ms.
        RotateAnimation anima_rotate_in = new RotateAnimation(0, angle, imgWidth/2+width, imgHeight);
        anima_rotate_in.setDuration(600); //ミリ秒アニメーションの長さ
        anima_rotate_in.setInterpolator(new OvershootInterpolator());

        AnimationSet a_in = new AnimationSet(false);
        a_in.addAnimation(anima_trans_start);
        a_in.addAnimation(anima_rotate_in);
        a_in.setFillEnabled(false);
        // The set's transformation is not kept after it ends. The out-animation repeats the same
        // offset and starts its rotation at angle, so it takes over from the same pose.
        a_in.setFillAfter(false);

        a_in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Built only when the swing-in ends, so the out-set's offsets are measured from
                // that moment.
                Animation anima = rotateOutAnimationCreate(width, height, imgWidth, imgHeight);
                imageView.startAnimation(anima);
            }
        });
        return a_in;
    }

    private Animation rotateOutAnimationCreate(final int width, final int height, final int imgWidth, final int imgHeight){

        TranslateAnimation anima_trans_out = new TranslateAnimation(
                width - imgWidth/2,
                width - imgWidth/2,
                0,
                0
        );
        anima_trans_out.setDuration(0);

        //アニメーションのサイズと回転軸を設定
        RotateAnimation anima_rotate_out = new RotateAnimation(angle, 0, imgWidth/2+width, imgHeight);
        anima_rotate_out.setInterpolator(new AnticipateInterpolator());
        anima_rotate_out.setDuration(600);
        anima_rotate_out.setStartOffset(1500);

        // The 100 ms fade starts at 2000 ms and ends at 2100 ms, together with the rotation
        // (1500+600). With the 600 ms swing-in, the cut-in lasts about 2700 ms.
        AlphaAnimation a_out = new AlphaAnimation(1.0f, 0.0f);
        a_out.setDuration(100);
        a_out.setStartOffset(2000);

        AnimationSet a_out2 = new AnimationSet(false);
        a_out2.addAnimation(anima_trans_out);
        a_out2.addAnimation(anima_rotate_out);
        a_out2.addAnimation(a_out);

        a_out2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The end of the out-set is what ends the cut-in.
                finishCutin();

            }
        });
        return a_out2;
    }

    @Override
    protected void destroy() {
        // Cancels the Timer created in create(), which ends its thread.
        mTimer.cancel();
    }

    /**
     * These accessors only touch the fields, not the values start() computes.
     */
    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }
}
