/*
 * Plays a cut-in that stacks four character images, each with two shadow copies, over four
 * background strips that scroll in opposite directions. create() inflates the layout, caches every
 * ImageView, assigns its drawable, and makes a daemon Timer and a Handler. start() then derives a
 * square image size from the first background view's measured size, and starts the background
 * scrolls, the staggered shadow slide-ins and the character fade-ins. It also schedules
 * finishCutin after 3500 ms, and destroy() cancels that timer. width, height, imgWidth and
 * imgHeight are shared fields that start() fills before the animation helpers read them, so the
 * helpers must only run after that.
 */
package com.nordelin.miku_cutin_plugin;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garlicg.cutinlib.CutinService;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.Timer;
import java.util.TimerTask;

/**
 * カットイン　オールスターユニット
 */
public class AllStarCutIn extends CutinService{

    /**
     * Root container; start() sets only its height, to the square image size.
     */
    FrameLayout frameLayout;
    ImageView imageViewBack1;
    ImageView imageViewBack2;
    /**
     * Shows the same drawable as imageViewBack2 and starts one screen width away from it, so the
     * pair covers the screen as it scrolls; imageViewBack3_copy works the same way for
     * imageViewBack3.
     */
    ImageView imageViewBack2_copy;
    ImageView imageViewBack3;
    ImageView imageViewBack3_copy;

    ImageView imageViewMikuShadow1;
    ImageView imageViewMikuShadow2;
    ImageView imageViewMiku;

    ImageView imageViewRinRenShadow1;
    ImageView imageViewRinRenShadow2;
    ImageView imageViewRinRen;

    ImageView imageViewLukaShadow1;
    ImageView imageViewLukaShadow2;
    ImageView imageViewLuka;

    ImageView imageViewKaitoShadow1;
    ImageView imageViewKaitoShadow2;
    ImageView imageViewKaito;

    /**
     * Screen-sized extents taken from imageViewBack1 in start(); every animation helper reads
     * width, so it is zero until start() has run.
     */
    private int width;
    private int height;
    /**
     * Side of the square that every character and shadow view is resized to: the shorter side of
     * imageViewBack1.
     */
    private int imgWidth;
    private int imgHeight;

    /**
     * Created as a daemon Timer, so its thread does not keep the process alive; it only carries
     * the finish task scheduled in start().
     */
    Timer mTimer;
    /**
     * The no-argument Handler binds to the Looper of the thread that runs create(), and
     * finishCutin is posted here from the timer thread.
     */
    Handler mHandler;



    /**
     * Only builds and binds the views and creates the timer and handler; all sizing waits for
     * start(), because measured sizes are not known yet.
     */
    @Override
    protected View create() {
        Log.d("log0", "view create!");

        // Inflated with no parent, so the view is returned unattached to any container.
        View v = LayoutInflater.from(this).inflate(R.layout.frame_allstar, null);

        // FrameAllStarのレイアウトインスタンス化
        frameLayout = (FrameLayout) v.findViewById(R.id.framelayout);

        // Back
        imageViewBack1 = (ImageView) v.findViewById(R.id.imageViewBack1);
        imageViewBack2 = (ImageView) v.findViewById(R.id.imageViewBack2);
        imageViewBack2_copy = (ImageView) v.findViewById(R.id.imageViewBack2_copy);
        imageViewBack3 = (ImageView) v.findViewById(R.id.imageViewBack3);
        imageViewBack3_copy = (ImageView) v.findViewById(R.id.imageViewBack3_copy);

        //Miku
        imageViewMikuShadow1 = (ImageView) v.findViewById(R.id.imageViewMikuShadow01);
        imageViewMikuShadow2 = (ImageView) v.findViewById(R.id.imageViewMikuShadow02);
        imageViewMiku = (ImageView) v.findViewById(R.id.imageViewMiku);

        //RinRen
        imageViewRinRenShadow1 = (ImageView) v.findViewById(R.id.imageViewRinRenShadow01);
        imageViewRinRenShadow2 = (ImageView) v.findViewById(R.id.imageViewRinRenShadow02);
        imageViewRinRen = (ImageView) v.findViewById(R.id.imageViewRinRen);

        //Luka
        imageViewLukaShadow1 = (ImageView) v.findViewById(R.id.imageViewLukaShadow01);
        imageViewLukaShadow2 = (ImageView) v.findViewById(R.id.imageViewLukaShadow02);
        imageViewLuka = (ImageView) v.findViewById(R.id.imageViewLuka);

        //Kaito
        imageViewKaitoShadow1 = (ImageView) v.findViewById(R.id.imageViewKaitoShadow01);
        imageViewKaitoShadow2 = (ImageView) v.findViewById(R.id.imageViewKaitoShadow02);
        imageViewKaito = (ImageView) v.findViewById(R.id.imageViewKaito);

        // Imageリソースをセット
        //background
        imageViewBack1.setImageResource(R.drawable.allstar_back01);
        imageViewBack2.setImageResource(R.drawable.allstar_back02);
        imageViewBack2_copy.setImageResource(R.drawable.allstar_back02);
        imageViewBack3.setImageResource(R.drawable.allstar_back03);
        imageViewBack3_copy.setImageResource(R.drawable.allstar_back03);

        //Miku
        imageViewMikuShadow1.setImageResource(R.drawable.allstar_miku_shadow01);
        imageViewMikuShadow2.setImageResource(R.drawable.allstar_miku_shadow02);
        imageViewMiku.setImageResource(R.drawable.allstar_miku);

        //RinRen
        imageViewRinRenShadow1.setImageResource(R.drawable.allstar_rinren_shadow01);
        imageViewRinRenShadow2.setImageResource(R.drawable.allstar_rinren_shadow02);
        imageViewRinRen.setImageResource(R.drawable.allstar_rinren);

        //Luka
        imageViewLukaShadow1.setImageResource(R.drawable.allstar_luka_shadow01);
        imageViewLukaShadow2.setImageResource(R.drawable.allstar_luka_shadow02);
        imageViewLuka.setImageResource(R.drawable.allstar_luka);

        //Kaito
        imageViewKaitoShadow1.setImageResource(R.drawable.allstar_kaito_shadow01);
        imageViewKaitoShadow2.setImageResource(R.drawable.allstar_kaito_shadow02);
        imageViewKaito.setImageResource(R.drawable.allstar_kaito);

        // timer
        mTimer = new Timer(true);
        mHandler = new Handler();

        return v;
    }

    /**
     * Reads measured view sizes, so the layout must already have been measured; if imageViewBack1
     * is still 0 by 0, every size and offset below becomes 0.
     */
    @Override
    protected void start(Intent intent, int flags, int startId) {
        Log.d("log1", "animation start!");

        // キャラのフェードインの速度(ミリ秒)
        int charaApp = 20;

        // 画像の比率を保ったままサイズ変更
        if(imageViewBack1.getWidth() > imageViewBack1.getHeight()){
            // 横画面の場合
            width = imageViewBack1.getWidth();
            // Landscape case: the square side is the height. For example, 1920x1080 gives imgWidth
            // = imgHeight = 1080, and the helpers' centerX is (1920-1080)/2 = 420.
            height = imageViewBack1.getHeight();
            imgWidth = imageViewBack1.getHeight();
            imgHeight = imageViewBack1.getHeight();
        }
        else{
            // 縦画面の場合
            width = imageViewBack1.getWidth();
            height = imageViewBack1.getHeight();
            // Portrait case, also taken when width equals height: the square side is the width.
            // For example, 1080x1920 gives 1080, so centerX is 0.
            imgWidth = imageViewBack1.getWidth();
            imgHeight = imageViewBack1.getWidth();
        }

        // 画像の比率を保ったままサイズを変更
        ViewGroup.LayoutParams resize_param;
        //全体の画像
        resize_param = frameLayout.getLayoutParams();
        // The root gets only a new height; its width keeps its layout value.
        resize_param.height = imgHeight;

        //Miku
        resize_param = imageViewMiku.getLayoutParams();
        // All characters and shadows share one square size, so one centerX offset centres each of
        // them.
        resize_param.width = imgWidth;
        resize_param.height = imgHeight;

        resize_param = imageViewMikuShadow1.getLayoutParams();
        resize_param.width = imgWidth;
        resize_param.height = imgHeight;

        resize_param = imageViewMikuShadow2.getLayoutParams();
        resize_param.width = imgWidth;
        resize_param.height = imgHeight;

        //RinRen
        resize_param = imageViewRinRen.getLayoutParams();
        resize_param.width = imgWidth;
        resize_param.height = imgHeight;

        resize_param = imageViewRinRenShadow1.getLayoutParams();
        resize_param.width = imgWidth;
        resize_param.height = imgHeight;

        resize_param = imageViewRinRenShadow2.getLayoutParams();
        resize_param.width = imgWidth;
        resize_param.height = imgHeight;

        //Luka
        resize_param = imageViewLuka.getLayoutParams();
        resize_param.width = imgWidth;
        resize_param.height = imgHeight;

        resize_param = imageViewLukaShadow1.getLayoutParams();
        resize_param.width = imgWidth;
        resize_param.height = imgHeight;

        resize_param = imageViewLukaShadow2.getLayoutParams();
        resize_param.width = imgWidth;
        resize_param.height = imgHeight;

        //Kaito
        resize_param = imageViewKaito.getLayoutParams();
        resize_param.width = imgWidth;
        resize_param.height = imgHeight;

        resize_param = imageViewKaitoShadow1.getLayoutParams();
        resize_param.width = imgWidth;
        resize_param.height = imgHeight;

        resize_param = imageViewKaitoShadow2.getLayoutParams();
        resize_param.width = imgWidth;
        resize_param.height = imgHeight;
        // the new sizes take effect on the next layout pass
        frameLayout.requestLayout();

        // アニメーション
        bgAnimationStart_MoveToNext(imageViewBack2, width, true);
        // Back2 moves from width to 0 while its copy moves from 0 to -width, forming a continuous
        // strip moving left. The Back3 pair mirrors this, from -width to 0 and from 0 to width,
        // moving right.
        bgAnimationStart_MoveToNext(imageViewBack2_copy, 0, true);
        bgAnimationStart_MoveToNext(imageViewBack3, -width, false);
        bgAnimationStart_MoveToNext(imageViewBack3_copy, 0, false);

        // Shadows start at 0, 600, 1200 and 1800 ms, and each character fades in 600 ms after its
        // shadows begin. That is 150 ms before their 250+500 ms slide ends, and the fade takes
        // charaApp = 20 ms.
        AnimationStart_fadeIn(imageViewMiku, charaApp, 600);
        frAnimationStart_Shadow(imageViewMikuShadow1, 0, true);
        frAnimationStart_Shadow(imageViewMikuShadow2, 0, false);

        AnimationStart_fadeIn(imageViewRinRen, charaApp, 1200);
        frAnimationStart_Shadow(imageViewRinRenShadow1, 600, true);
        frAnimationStart_Shadow(imageViewRinRenShadow2, 600, false);

        AnimationStart_fadeIn(imageViewLuka, charaApp, 1800);
        frAnimationStart_Shadow(imageViewLukaShadow1, 1200, true);
        frAnimationStart_Shadow(imageViewLukaShadow2, 1200, false);

        AnimationStart_fadeIn(imageViewKaito, charaApp, 2400);
        frAnimationStart_Shadow(imageViewKaitoShadow1, 1800, true);
        frAnimationStart_Shadow(imageViewKaitoShadow2, 1800, false);

        // The task runs on the timer thread and only posts finishCutin to mHandler. At 3500 ms the
        // last shadow (1800+750) and fade (2400+20) are done, while the background's three 2000 ms
        // passes are still running.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        finishCutin();
                    }
                });
            }
        }, 3500L);
    }

    /**
     * Drops the pending finish task; a cancelled Timer rejects later schedule calls, so start()
     * relies on create() having made a fresh one.
     */
    @Override
    protected void destroy() {
        mTimer.cancel();
    }

    /**
     * FrameAllStar_Charaのfade:ImageViewを受け取る
     * @param imgV FrameAllStarのImageView（Miku/Rin&Len/Luka/Kaito）
     * @param duration フェードインの速度(ミリ秒)
     * @param delaytime フェードインをスタートする時間
     */
    protected void AnimationStart_fadeIn(final ImageView imgV, int duration, int delaytime) {
        // Horizontal offset that centres the square view within width. In the landscape example it
        // is (1920-1080)/2 = 420.
        int centerX = (width - imgWidth) / 2;

        // Zero-duration animators apply alpha 0 and the centring offset immediately, so the view
        // stays hidden and in place during the delay.
        ValueAnimator startAlpha = ObjectAnimator.ofFloat(imgV, "alpha", 0f);
        startAlpha.setDuration(0);
        ValueAnimator center = ObjectAnimator.ofFloat(imgV, "translationX", centerX);
        center.setDuration(0);
        ValueAnimator fadeIn = ObjectAnimator.ofFloat(imgV, "alpha", 0f, 1f);
        fadeIn.setDuration(duration);

        AnimatorSet slideAnima = new AnimatorSet();
        slideAnima.play(center);
        slideAnima.play(startAlpha);
        // after(delaytime) holds only fadeIn back; center and startAlpha run at once when the set
        // starts.
        slideAnima.play(fadeIn).after(delaytime);
        slideAnima.start();
    }

    /**
     * BG（シャッターみたいなやつ）のアニメーション
     * @param imgV 背景のImageView
     */
    protected void bgAnimationStart_fadeIn(final ImageView imgV) {
        // Fades the given view from transparent to opaque over 2000 ms.
        ValueAnimator fadeIn = ObjectAnimator.ofFloat(imgV, "alpha", 0f, 1f);
        fadeIn.setDuration(2000L);

        AnimatorSet slideAnima = new AnimatorSet();
        slideAnima.play(fadeIn);
        slideAnima.start();
    }

    /**
     * BG（シャッターみたいなやつ）の繰り返しアニメーション
     * @param imgV 背景のImageView
     * @param setWidth 開始位置(X)
     * @param dir trueで左へ、falseで右へ移動
     */
    protected void bgAnimationStart_MoveToNext(final ImageView imgV, int setWidth, boolean dir) {
        // d decides direction: true moves the view one width left, and false moves it one width
        // right.
        int d;
        if (dir) {
            d = 1;
        } else {
            d = -1;
        }

        // Example with width 1920: setWidth 1920 and dir true run from 1920 to 0, and setWidth
        // -1920 and dir false run from -1920 to 0.
        ValueAnimator slideCenter = ObjectAnimator.ofFloat(imgV, "translationX", setWidth, setWidth - width * d);
        slideCenter.setDuration(2000L);
        slideCenter.setInterpolator(new LinearInterpolator());
        // Repeat count 2 gives three passes of 2000 ms, each restarting from setWidth, so 6000 ms
        // in all. The linear interpolator keeps the speed constant within each pass.
        slideCenter.setRepeatCount(2);
        AnimatorSet slideAnima = new AnimatorSet();
        slideAnima.play(slideCenter);
        slideAnima.start();
    }

    /**
     * FrameAllStar_Shadowのアニメーションを受け取る
     * @param imgV FrameAllStarのImageView（影イラスト）
     * @param delaytime スライドインのスタート時間
     * @param dir trueで左から、falseで右からスライドイン
     */
    protected void frAnimationStart_Shadow(final ImageView imgV, int delaytime, boolean dir) {
        // dir true gives d = -1, so the view starts one screen width to the left; false starts it
        // one width to the right.
        int d;
        if (dir) {
            d = -1;
        } else {
            d = 1;
        }

        int centerX = (width - imgWidth) / 2;

        ValueAnimator start = ObjectAnimator.ofFloat(imgV, "translationX", width * d);
        start.setDuration(0);
        // Fast 250 ms phase to one fifteenth of a width past centre, then a 500 ms linear creep
        // back to centerX. Landscape example from the left: -1920 to -1920/15+420 = 292, then to
        // 420.
        ValueAnimator slideCenter = ObjectAnimator.ofFloat(imgV, "translationX", width * d, width * d / 15 + centerX);
        slideCenter.setDuration(250L);

        ValueAnimator slideSlow = ObjectAnimator.ofFloat(imgV, "translationX", width * d / 15 + centerX, centerX);
        slideSlow.setDuration(500L);
        slideSlow.setInterpolator(new LinearInterpolator());

        AnimatorSet slideAnima = new AnimatorSet();
        slideAnima.play(start);
        // start runs at time zero to park the view off screen during the delay; slideCenter waits
        // delaytime, and slideSlow follows it.
        slideAnima.play(slideCenter).before(slideSlow).after(delaytime);
        slideAnima.start();
    }

    /**
     * start() overwrites width and height from the measured view, so values set through these
     * accessors are replaced when the cut-in begins.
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

}
