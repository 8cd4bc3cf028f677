/*
 * Slides one or two character images, each with a shadow image, sideways into place and back out,
 * then ends the cut-in. start() reads the cut-in id from the intent, and characterSelect loads the
 * matching images, turning the random id into a concrete one. The id then decides how many views
 * animate and from which side. Each view's AnimatorSet comes from frAnimationShadowCreate or
 * frAnimationCharaCreate, and finishCutin is tied to a character set because those end last.
 */
package com.nordelin.miku_cutin_plugin;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garlicg.cutinlib.CutinService;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.Random;

public class SideInCutIn extends CutinService {

    FrameLayout frameLayout;
    ImageView imageViewShadow1, imageViewShadow2;
    ImageView imageViewChara1, imageViewChara2;
    /**
     * Set from the intent in start() and overwritten by characterSelect for the random id. start()
     * tests it only after that call, so the chosen character decides the branch.
     */
    private long cutinID;
    private int width, height;

    @Override
    protected View create() {
        Log.d("log0", "view create!");

        View v = LayoutInflater.from(this).inflate(R.layout.frame_sidein2chara, null);

        frameLayout = (FrameLayout) v.findViewById(R.id.frameLayout);
        imageViewShadow1 = (ImageView) v.findViewById(R.id.imageViewShadow1);
        imageViewChara1 = (ImageView) v.findViewById(R.id.imageViewChara1);
        imageViewShadow2 = (ImageView) v.findViewById(R.id.imageViewShadow2);
        imageViewChara2 = (ImageView) v.findViewById(R.id.imageViewChara2);

        return v;
    }

    @Override
    protected void start(Intent intent, int flags, int startId) {
        // A missing extra gives -1. An id that matches none of the branches below starts no
        // animation and never reaches finishCutin.
        cutinID = intent.getLongExtra("cutin_id",-1);
        characterSelect(cutinID);

        // Offsets are measured in the first character image's width as it stands when start()
        // runs.
        width = imageViewChara1.getWidth();
        height = imageViewChara1.getHeight();

        AnimatorSet animShadow1 = null;
        AnimatorSet animChara1 = null;
        AnimatorSet animShadow2 = null;
        AnimatorSet animChara2 = null;

        // Rin uses positive offsets and Len negative ones, so they come from opposite sides. Both
        // character sets end at the same moment, so a listener on the second one is enough.
        if(cutinID == Const.RINLEN) {
            animShadow1 = frAnimationShadowCreate(imageViewShadow1, width);
            animShadow2 = frAnimationShadowCreate(imageViewShadow2, -width);

            animChara1 = frAnimationCharaCreate(imageViewChara1, width);
            animChara2 = frAnimationCharaCreate(imageViewChara2, -width);

            animChara2.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    finishCutin();
                }
            });

            frameLayout.setVisibility(View.VISIBLE);
            animChara1.start();
            animChara2.start();
            animShadow1.start();
            animShadow2.start();
        } else if(cutinID == Const.MIKU || cutinID == Const.KAITO) {
            animShadow1 = frAnimationShadowCreate(imageViewShadow1, width);
            animChara1 = frAnimationCharaCreate(imageViewChara1, width);
            animChara1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    finishCutin();
                }
            });

            frameLayout.setVisibility(View.VISIBLE);
            animChara1.start();
            animShadow1.start();
        } else if(cutinID == Const.MIKU_SING || cutinID == Const.LUKA) {
            animShadow1 = frAnimationShadowCreate(imageViewShadow1, -width);
            animChara1 = frAnimationCharaCreate(imageViewChara1, -width);
            animChara1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    finishCutin();
                }
            });

            frameLayout.setVisibility(View.VISIBLE);
            animChara1.start();
            animShadow1.start();
        }
    }

    @Override
    protected void destroy() {
    }

    private void characterSelect(long id) {
        if(id == Const.MIKU) {
            imageViewShadow1.setImageResource(R.drawable.sidein_miku_shadow);
            imageViewChara1.setImageResource(R.drawable.sidein_miku);
        } else if(id == Const.MIKU_SING) {
            imageViewShadow1.setImageResource(R.drawable.sidein_miku_sing_shadow);
            imageViewChara1.setImageResource(R.drawable.sidein_miku_sing);
        } else if(id == Const.RINLEN) {
            imageViewShadow1.setImageResource(R.drawable.sidein_rin_shadow);
            imageViewChara1.setImageResource(R.drawable.sidein_rin);
            imageViewShadow2.setImageResource(R.drawable.sidein_len_shadow);
            imageViewChara2.setImageResource(R.drawable.sidein_len);
        } else if(id == Const.KAITO) {
            imageViewShadow1.setImageResource(R.drawable.sidein_kaito_shadow);
            imageViewChara1.setImageResource(R.drawable.sidein_kaito);
        } else if(id == Const.LUKA) {
            imageViewShadow1.setImageResource(R.drawable.sidein_luka_shadow);
            imageViewChara1.setImageResource(R.drawable.sidein_luka);
        } else if(id == Const.RANDOM) {
            Random random = new Random();
            // Picks a value from 0 to 4, stores it in cutinID and recurses, so the images and
            // start()'s branch follow that value.
            cutinID = random.nextInt(5);

            characterSelect(cutinID);
        }
    }

    /**
     * The shadow slides from width to width / 2 during 0 to 300 ms and back to width during 2000
     * to 2300 ms, since after(2000) delays slideOut from the set's start. For example, width 400
     * moves 400 to 200 to 400; width 401 gives 200 through integer division.
     */
    protected AnimatorSet frAnimationShadowCreate(ImageView imgV, int width) {
        //消えてる状態から、ちょい中央までスライド
        ValueAnimator slideIn = ObjectAnimator.ofFloat(imgV, "translationX", width, width / 2);
        slideIn.setDuration(300);
        slideIn.setInterpolator(new AccelerateInterpolator());

        // 2秒待って中央からスライドアウト
        ValueAnimator slideOut = ObjectAnimator.ofFloat(imgV, "translationX", width / 2, width);
        slideOut.setDuration(300);
        slideOut.setInterpolator(new AccelerateInterpolator());

        // スライドイン　→　スライドアウト
        AnimatorSet slideAnima = new AnimatorSet();
        slideAnima.play(slideIn);
        slideAnima.play(slideOut).after(2000);

        return slideAnima;
    }

    protected AnimatorSet frAnimationCharaCreate(ImageView imgV, int width) {
        // 初期位置へ即座に移動
        ValueAnimator startX = ObjectAnimator.ofFloat(imgV, "translationX", 0, width);
        startX.setDuration(0);

        //消えてる状態から、ちょい中央までスライド
        ValueAnimator slideIn = ObjectAnimator.ofFloat(imgV, "translationX", width, width / 2);
        slideIn.setDuration(300);
        slideIn.setStartDelay(150);
        slideIn.setInterpolator(new AccelerateInterpolator());

        // 2.03秒待って中央からスライドアウト
        ValueAnimator slideOut = ObjectAnimator.ofFloat(imgV, "translationX", width / 2, width);
        slideOut.setDuration(300);
        slideOut.setInterpolator(new AccelerateInterpolator());

        // スライドイン　→　スライドアウト
        AnimatorSet slideAnima = new AnimatorSet();
        slideAnima.play(startX);
        slideAnima.play(slideIn);
        // The character slides in during 150 to 450 ms and out during 2030 to 2330 ms, ending 30
        // ms after its shadow, which is why start() puts the finishing listener on a character
        // set.
        slideAnima.play(slideOut).after(2030);

        return slideAnima;
    }
}
