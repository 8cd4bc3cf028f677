/*
 * Builds and plays a three-second cut-in. create() inflates a layout with three background images,
 * a logo, and two character/shadow pairs. start() reads the measured sizes of the first background
 * and first character, then starts all animations together. SlideCutIn2Animation moves the
 * backgrounds, while the local methods move the logo and the four figures; they all share width,
 * height, imgWidth and imgHeight. A Timer made in create() posts finishCutin() to the UI thread
 * after 3000 ms, so create() must run before start().
 */
package com.nordelin.miku_cutin_plugin;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garlicg.cutinlib.CutinService;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.Timer;
import java.util.TimerTask;

public class SlideCutIn2RinRen extends CutinService {

    FrameLayout frameLayout;
    ImageView imageViewBack1;
    ImageView imageViewBack2;
    ImageView imageViewBack3;
    ImageView imageViewLogo;
    ImageView imageViewShadow1;
    ImageView imageViewChara1;
    ImageView imageViewShadow2;
    ImageView imageViewChara2;


    /**
     * Size of imageViewBack1, read in start(); used as the off-screen start and end offset for
     * every slide.
     */
    private int width, height;
    /**
     * Size of imageViewChara1; every slide, including the logo and the shadows, is centred with
     * these values.
     */
    private int imgWidth, imgHeight;

    @Override
    protected View create() {
        Log.d("log0", "view create!");
        //カットインに使うViewを生成し、返す
        View v = LayoutInflater.from(this).inflate(R.layout.frame_slide2chara, null);

        frameLayout = (FrameLayout) v.findViewById(R.id.framelayout);

        //インフレートしたViewから画像を参照する
        imageViewBack1 = (ImageView) v.findViewById(R.id.imageViewBack1);
        imageViewBack2 = (ImageView) v.findViewById(R.id.imageViewBack2);
        imageViewBack3 = (ImageView) v.findViewById(R.id.imageViewBack3);
        imageViewLogo = (ImageView) v.findViewById(R.id.imageViewLogo);
        imageViewShadow1 = (ImageView) v.findViewById(R.id.imageViewShadow1);
        imageViewChara1 = (ImageView) v.findViewById(R.id.imageViewChara1);
        imageViewChara2 = (ImageView) v.findViewById(R.id.imageViewChara2);
        imageViewShadow2 = (ImageView) v.findViewById(R.id.imageViewShadow2);

        //画像をセットする
        imageViewBack1.setImageResource(R.drawable.rinren_slide_back01);
        imageViewBack2.setImageResource(R.drawable.rinren_slide_back02);
        imageViewBack3.setImageResource(R.drawable.rinren_slide_back03);
        imageViewLogo.setImageResource(R.drawable.rinren_slide_logo);
        imageViewShadow1.setImageResource(R.drawable.rinren_slide_rin_shadow);
        imageViewChara1.setImageResource(R.drawable.rinren_slide_rin);
        imageViewShadow2.setImageResource(R.drawable.rinren_slide_ren_shadow);
        imageViewChara2.setImageResource(R.drawable.rinren_slide_ren);

        //タイマーを作る
        mTimer = new Timer(true);

        //mHandlerを通じてUI Threadへ処理をキューイング
        mHandler = new Handler();


        return v;
    }
    Timer mTimer;
    Handler mHandler;

    @Override
    protected void start(Intent intent, int flags, int startId) {
        //開始時の処理. アニメーションの開始など。
        Log.d("log1", "animation start!");

        // Sizes come from layout; if the views are not yet measured they are 0, and every offset
        // below collapses to 0.
        width = imageViewBack1.getWidth();
        height = imageViewBack1.getHeight();
        imgWidth = imageViewChara1.getWidth();
        imgHeight = imageViewChara1.getHeight();

        SlideCutIn2Animation sca = new SlideCutIn2Animation();

        sca.bgAnimationStart_fadeIn(imageViewBack1);
        sca.bgAnimationStart_LeftToCenter(imageViewBack2, width);
        sca.bgAnimationStart_RightToCenter(imageViewBack3, width);

        frAnimationStart_Logo(imageViewLogo);

        frAnimationStart_Chara1(imageViewChara1);
        frAnimationStart_Chara2(imageViewChara2);
        frAnimationStart_Shadow1(imageViewShadow1);
        frAnimationStart_Shadow2(imageViewShadow2);

        // The last slides start at 2000 ms and last 400 ms, so everything has ended before the
        // cut-in finishes at 3000 ms.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                //タイマー処理はTimer用のThread内で動いているため、メインのUI Threadへ処理を回す
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        //ここにUIに対する処理を書く。
                        finishCutin();
                    }
                });
            }
        }, 3000);//3秒後(３０００ミリ秒後)
    }

    @Override
    protected void destroy() {
        // Drops the pending finish task; a cancelled Timer cannot be reused, which is why create()
        // builds a new one.
        mTimer.cancel();
    }


    protected void frAnimationStart_Logo(ImageView imgV) {
        int basePosition_x, basePosition_y;
        basePosition_x = (width - imgWidth) / 2;
        // Uses the character height, not the logo's: with height 1200 and imgHeight 800 the logo
        // drops from -1200 to 200.
        basePosition_y = (height - imgHeight) / 2;

        ValueAnimator slideCenter, fadeOut;

        slideCenter = ObjectAnimator.ofFloat(imgV, "translationY", -height, basePosition_y);
        slideCenter.setDuration(400);
        slideCenter.setInterpolator(new LinearInterpolator());

        // Fades alpha from 1 to 0, starting 2000 ms after the set starts, while the logo stays
        // where slideCenter left it.
        fadeOut = ObjectAnimator.ofFloat(imgV, "alpha", 1, 0);
        fadeOut.setDuration(400);
        fadeOut.setInterpolator(new LinearInterpolator());

        AnimatorSet slideAnima = new AnimatorSet();
        slideAnima.play(slideCenter);
        slideAnima.play(fadeOut).after(2000);
        slideAnima.start();
    }



    /**
     * Enters from the right edge and stops width/15 right of centre, drifts slowly to centre, then
     * exits past the left edge. With width 1080 and imgWidth 600, base is 240 and width/15 is 72
     * (integer division), so translationX goes 1080 → 312 → 240 → -1080.
     */
    protected void frAnimationStart_Chara1(ImageView imgV) {
        //スライドイン・ロングステイ・スライドアウト
        int basePosition_x;
        basePosition_x = (width - imgWidth) / 2;


        ValueAnimator slideCenter, slideSlow, slideOut;

        //スライドイン 右端から中心へ
        slideCenter = ObjectAnimator.ofFloat(imgV, "translationX", width, width / 15 + basePosition_x);
        // No interpolator is set, so the animator's default easing applies to this and the exit
        // slide, while the drift is linear.
        slideCenter.setDuration(400);

        //ロングステイ 中心でゆっくり
        slideSlow = ObjectAnimator.ofFloat(imgV, "translationX", width / 15 + basePosition_x, basePosition_x);
        slideSlow.setDuration(1600);
        slideSlow.setInterpolator(new LinearInterpolator());

        //スライドアウト 中心から左端へ
        slideOut = ObjectAnimator.ofFloat(imgV, "translationX", basePosition_x, -width);
        slideOut.setDuration(400);

        AnimatorSet slideAnima = new AnimatorSet();

        // slideSlow starts when slideCenter ends at 400 ms and runs to 2000 ms, exactly when
        // slideOut is scheduled, so the image moves without a pause.
        slideAnima.play(slideCenter).before(slideSlow);
        slideAnima.play(slideOut).after(2000);

        slideAnima.start();
    }

    /**
     * Mirror of Chara1: enters from the left, stops width/15 left of centre, drifts right to
     * centre, then exits right. Both images end the drift at the same x, so the pair meets from
     * opposite sides.
     */
    protected void frAnimationStart_Shadow1(ImageView imgV) {
        int basePosition_x;
        basePosition_x = (width - imgWidth) / 2;


        ValueAnimator slideCenter, slideSlow, slideOut;

        //スライドイン 左端から中心へ
        slideCenter = ObjectAnimator.ofFloat(imgV, "translationX", -width, basePosition_x - width / 15);
        slideCenter.setDuration(400);

        //ロングステイ 中心でゆっくり
        slideSlow = ObjectAnimator.ofFloat(imgV, "translationX", basePosition_x - width / 15, basePosition_x);
        slideSlow.setDuration(1600);
        slideSlow.setInterpolator(new LinearInterpolator());

        //スライドアウト 中心から右端へ
        slideOut = ObjectAnimator.ofFloat(imgV, "translationX", basePosition_x, width);
        slideOut.setDuration(400);

        AnimatorSet slideAnima = new AnimatorSet();

        slideAnima.play(slideCenter).before(slideSlow);
        slideAnima.play(slideOut).after(2000);

        slideAnima.start();
    }

    /**
     * Follows exactly the same path and timing as Shadow1, so the two move together.
     */
    protected void frAnimationStart_Chara2(ImageView imgV) {
        int basePosition_x;
        basePosition_x = (width - imgWidth) / 2;


        ValueAnimator slideCenter, slideSlow, slideOut;

        //スライドイン 左端から中心へ
        slideCenter = ObjectAnimator.ofFloat(imgV, "translationX", -width, basePosition_x - width / 15);
        slideCenter.setDuration(400);

        //ロングステイ 中心でゆっくり
        slideSlow = ObjectAnimator.ofFloat(imgV, "translationX", basePosition_x - width / 15, basePosition_x);
        slideSlow.setDuration(1600);
        slideSlow.setInterpolator(new LinearInterpolator());

        //スライドアウト 中心から右端へ
        slideOut = ObjectAnimator.ofFloat(imgV, "translationX", basePosition_x, width);
        slideOut.setDuration(400);

        AnimatorSet slideAnima = new AnimatorSet();

        slideAnima.play(slideCenter).before(slideSlow);
        slideAnima.play(slideOut).after(2000);

        slideAnima.start();
    }

    /**
     * Follows exactly the same path and timing as Chara1, so the two move together.
     */
    protected void frAnimationStart_Shadow2(ImageView imgV) {
        int basePosition_x;
        basePosition_x = (width - imgWidth) / 2;


        ValueAnimator slideCenter, slideSlow, slideOut;

        //スライドイン 右端から中心へ
        slideCenter = ObjectAnimator.ofFloat(imgV, "translationX", width, width / 15 + basePosition_x);
        slideCenter.setDuration(400);

        //ロングステイ 中心でゆっくり
        slideSlow = ObjectAnimator.ofFloat(imgV, "translationX", width / 15 + basePosition_x, basePosition_x);
        slideSlow.setDuration(1600);
        slideSlow.setInterpolator(new LinearInterpolator());

        //スライドアウト 中心から左端へ
        slideOut = ObjectAnimator.ofFloat(imgV, "translationX", basePosition_x, -width);
        slideOut.setDuration(400);

        AnimatorSet slideAnima = new AnimatorSet();

        slideAnima.play(slideCenter).before(slideSlow);
        slideAnima.play(slideOut).after(2000);

        slideAnima.start();
    }

    //getter/setter

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        // start() overwrites this with the measured size, so a value set here only affects
        // animation methods called after it and before the next start().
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
