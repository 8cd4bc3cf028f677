/*
 * Plays a card-flip cut-in. create() inflates the rotating layout and picks one of three frame
 * colors at random. start() fades the frame in and schedules three steps on a Timer, each posted
 * to a Handler: a flip at 800 ms, a second flip at 1800 ms after the front image is swapped, and
 * endAnimation at 2800 ms, which scales and fades the frame and then calls finishCutin.
 */
package com.nordelin.miku_cutin_plugin;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garlicg.cutinlib.CutinService;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class Rotate3DCutIn extends CutinService {

    // 角度保持
    float roStart = 0;
    float roMid = 90;

    View v;
    FrameLayout frameLayout;
    ImageView backView;
    ImageView frontView;
    float centerX;
    float centerY;
    boolean reverseFlag = false;
    boolean secondFlag = true;
    boolean thirdFlag = true;
    int rndNum;
    /**
     * Frame color chosen in create(): 0 selects the silver images, 1 the gold ones and 2 the
     * sakura ones. The 1800 ms step reads it again to pick the matching singing image.
     */
    int wakuColor;

    int rndNext1;
    int rndNext2;

    Timer mTimer;
    Handler mHandler;

    @Override
    protected View create() {
        Log.d("log0", "view create!");

        // The timer is created as a daemon, so its thread does not keep the process alive. Its
        // tasks run on the timer thread, so they only post work to mHandler.
        mTimer = new Timer(true);
        mHandler = new Handler();
        Random rnd = new Random();
        rndNum = rnd.nextInt(100);

        // rndNum is 0 to 99. Values 11 to 70 give silver, 71 to 99 give gold, and 0 to 10 give
        // sakura; for example, 50 is silver, 85 is gold and 5 is sakura.
        if(rndNum > 10 && rndNum <= 70) {
            wakuColor = 0;
        } else if (rndNum > 70 && rndNum < 100){
            wakuColor = 1;
        } else {
            wakuColor = 2;
        }

        v = LayoutInflater.from(this).inflate(R.layout.rotateview, null);

        frameLayout = (FrameLayout) v.findViewById(R.id.frame);
        frontView = (ImageView) v.findViewById(R.id.imageViewFront);
        backView = (ImageView) v.findViewById(R.id.imageViewBack);

        if(wakuColor == 0) {
            frontView.setImageResource(R.drawable.luka_silver);
            backView.setImageResource(R.drawable.rin_len_silver);
        } else if(wakuColor == 1) {
            frontView.setImageResource(R.drawable.luka_gold);
            backView.setImageResource(R.drawable.rin_len_gold);
        } else {
            frontView.setImageResource(R.drawable.luka_sakura);
            backView.setImageResource(R.drawable.rin_len_sakura);
        }

        return v;
    }

    @Override
    protected void start(Intent intent, int flags, int startId) {
        // アニメーションを開始する
        Log.d("log1", "animation start!");

        secondFlag = true;
        thirdFlag = true;

        // 表示して0.3秒かけてフェードイン
        ValueAnimator fadeIn = ObjectAnimator.ofFloat(frameLayout, "alpha", 0.f, 1.0f);
        fadeIn.setDuration(300);
        AnimatorSet slideAnima = new AnimatorSet();
        slideAnima.play(fadeIn);
        slideAnima.start();

        mTimer.schedule(
            new TimerTask() {

                @Override
                public void run() {
                    // TimerTask.run executes on the timer thread, so the view work is handed to
                    // mHandler instead of touching the views there.
                    mHandler.post( new Runnable() {
                        public void run() {
                            // 閉じる
                            switchRotateView(reverseFlag);
                        }
                    });
                }
            }, 800
           );

        mTimer.schedule(
            new TimerTask() {

                @Override
                public void run() {
                    // The front image is replaced with the singing image of the same color before
                    // the second flip, which runs in reverse.
                    mHandler.post( new Runnable() {
                        public void run() {
                            // 開く
                            if(wakuColor == 0) {
                                frontView.setImageResource(R.drawable.miku_sing_silver);
                                switchRotateView(reverseFlag);
                            } else if(wakuColor == 1) {
                                frontView.setImageResource(R.drawable.miku_sing_gold);
                                switchRotateView(reverseFlag);
                            } else {
                                frontView.setImageResource(R.drawable.miku_sing_sakura);
                                switchRotateView(reverseFlag);
                            }
                        }
                    });
                }
            }, 1800
           );

        mTimer.schedule(
            new TimerTask() {

                @Override
                public void run() {
                    mHandler.post( new Runnable() {
                        public void run() {
                            // 終わる
                            if(thirdFlag) {
                                endAnimation();
                            }
                        }
                    });
                }
            }, 2800
           );
    }

    /**
     * Scales the frame from 1.0 to 1.2 on both axes over 500 ms while a separate set waits 1000 ms
     * and then fades alpha to 0 over 100 ms. Only the fade set calls finishCutin, because it ends
     * last, about 1.1 s after this call.
     */
    private void endAnimation() {
        ValueAnimator scaleAnimX = ObjectAnimator.ofFloat(frameLayout, "scaleX", 1.f, 1.2f);
        scaleAnimX.setDuration(500);
        ValueAnimator scaleAnimY = ObjectAnimator.ofFloat(frameLayout, "scaleY", 1.f, 1.2f);
        scaleAnimY.setDuration(500);
        ValueAnimator fadeOut = ObjectAnimator.ofFloat(frameLayout, "alpha", 1.f, 0f);
        fadeOut.setDuration(100);

        AnimatorSet scaleAnima = new AnimatorSet();
        scaleAnima.play(scaleAnimX).with(scaleAnimY);
        AnimatorSet fadeAnima = new AnimatorSet();
        fadeAnima.play(fadeOut).after(1000);

        fadeAnima.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finishCutin();
            }
        });

        scaleAnima.start();
        fadeAnima.start();
    }

    @Override
    protected void destroy() {
        // Cancelling the timer discards tasks it has not yet run, so later steps do not fire after
        // the service is destroyed.
        mTimer.cancel();
    }

    private void switchRotateView(boolean isReverse) {
        // The flag is toggled first, but the animation uses the passed value, which is the flag
        // before toggling. The 800 ms call gets false and plays forward; the 1800 ms call gets
        // true and plays reversed.
        reverseFlag = !reverseFlag;

        if(frontView != null && backView != null) {
            // The pivot is the frame's center, taken from its laid-out size at call time with
            // integer division; for example, a width of 301 px gives 150.
            ViewRotateAnimator animator =
                    new ViewRotateAnimator(frontView, backView, frameLayout.getWidth() / 2, frameLayout.getHeight() / 2);

            if(isReverse) {
                animator.reverse();
            }

            frameLayout.startAnimation(animator);
        }
    }
}
