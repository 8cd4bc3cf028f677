/*
 * Plays a three-second slide cut-in. create() inflates the layout, loads six images and prepares a
 * daemon timer and a Handler. start() measures the background and character views, starts the
 * background animations through a SlideCutIn2Animation helper, runs the logo, character and shadow
 * slides defined here, and schedules finishCutin() for 3000 ms later; destroy() cancels that
 * timer. The slide methods read width and imgWidth from fields, so those must be set, either by
 * start() or through the setters, before the methods are called.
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

public class SlideCutIn2Miku extends CutinService {

	/**
	 * Created as a daemon timer in create(); it holds the delayed finish task until destroy()
	 * cancels it.
	 */
	Timer mTimer;
	/**
	 * Built in create(), so it is bound to the looper of the thread that runs create(); the timer
	 * thread posts finishCutin() back through it.
	 */
	Handler mHandler;

	/**
	 * Frame width, measured from the first background view; the slide methods can raise it to
	 * imgWidth, so it is mutable state shared between them.
	 */
	private int width;
	private int height;
	/**
	 * Width of the character view, used as the width of each sliding foreground image when
	 * centring it.
	 */
	private int imgWidth;
	private int imgHeight;

	FrameLayout frameLayout;

	ImageView imageViewBack1;
	ImageView imageViewBack2;
	ImageView imageViewBack3;
	ImageView imageViewLogo;
	ImageView imageViewShadow;
	ImageView imageViewChara;


	@Override
	protected View create() {

		Log.d("log0", "view create!");

		// カットインViewを生成しインスタンス変数に保持します。
		View view = LayoutInflater.from(this).inflate(R.layout.frame_slide,
				null);

		frameLayout = (FrameLayout) view.findViewById(R.id.framelayout);

		imageViewBack1 = (ImageView) view.findViewById(R.id.imageViewBack1);
		imageViewBack2 = (ImageView) view.findViewById(R.id.imageViewBack2);
		imageViewBack3 = (ImageView) view.findViewById(R.id.imageViewBack3);
		imageViewLogo = (ImageView) view.findViewById(R.id.imageViewLogo);
		imageViewShadow = (ImageView) view.findViewById(R.id.imageViewShadow);
		imageViewChara = (ImageView) view.findViewById(R.id.imageViewChara);

		imageViewBack1.setImageResource(R.drawable.miku_slide_back01);
		imageViewBack2.setImageResource(R.drawable.miku_slide_back02);
		imageViewBack3.setImageResource(R.drawable.miku_slide_back03);
		imageViewLogo.setImageResource(R.drawable.miku_slide_logo);
		imageViewShadow.setImageResource(R.drawable.miku_slide_shadow);
		imageViewChara.setImageResource(R.drawable.miku_slide_chara);


		mTimer = new Timer(true);
		mHandler = new Handler();

		return view;
	}

	@Override
	protected void start(Intent intent, int flags, int startId) {

        intent.getIntExtra("aaa", 0);

		Log.d("log1", "animation start!");

		// Sizes come from the views' current layout, read before any animation starts; width goes
		// to the background helper here, before frAnimationStart_Chara can change it.
		width = imageViewBack1.getWidth();
		height = imageViewBack1.getHeight();
		imgWidth = imageViewChara.getWidth();
		imgHeight = imageViewChara.getHeight();


		SlideCutIn2Animation sca = new SlideCutIn2Animation();

		sca.bgAnimationStart_fadeIn(imageViewBack1);
		sca.bgAnimationStart_LeftToCenter(imageViewBack2, width);
		sca.bgAnimationStart_RightToCenter(imageViewBack3, width);
		// Order matters: when the frame is narrower than the image, Chara runs first and sets
		// width to imgWidth, so Logo and Shadow then see equal widths, centre at 0 and skip their
		// own branch.
		this.frAnimationStart_Chara(imageViewChara);
		this.frAnimationStart_Logo(imageViewLogo);
		this.frAnimationStart_Shadow(imageViewShadow);

		// 時間差でカットイン消去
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
		}, 3000);

	}

	@Override
	protected void destroy() {
		// Cancelling drops a finish task that has not fired yet.
		mTimer.cancel();
	}

	/**
	 * Slides the logo in from the left at constant speed over 400 ms, then fades it out from 2000
	 * to 2400 ms; with width 1080 and imgWidth 600 it moves from -1080 to (1080 - 600) / 2 = 240.
	 */
	protected void frAnimationStart_Logo(ImageView imgV) {

        int posX_imgV_start;
        int posX_imgV_middle;
        int posX_imgV_finish;

		posX_imgV_middle = (width - imgWidth) / 2;
        posX_imgV_start = - width;
        posX_imgV_finish = posX_imgV_middle;

        // A frame narrower than the image pins the logo at 0, starts it one image width off
        // screen, and widens width for later calls.
        if(width < imgWidth){
			posX_imgV_middle = 0;
            posX_imgV_start = - imgWidth;
            posX_imgV_finish = posX_imgV_middle;
			width = imgWidth;
        }

		ValueAnimator animator1 = ObjectAnimator.ofFloat(imgV, "translationX", posX_imgV_start, posX_imgV_finish);
		animator1.setDuration(400);
		animator1.setInterpolator(new LinearInterpolator());

		ValueAnimator animator2 = ObjectAnimator.ofFloat(imgV, "alpha", 1.0f, 0f);
		animator2.setDuration(400);

		final AnimatorSet set = new AnimatorSet();
		set.play(animator1);
		// after(2000l) delays the fade by 2000 ms from the start of the set, independent of the
		// slide.
		set.play(animator2).after(2000l);
		set.start();
	}

	/**
	 * Brings the character in from the left, stopping width / 15 short of centre, drifts it to
	 * centre until 2000 ms, then moves it off to the right; with width 1080 and imgWidth 600 it
	 * goes from -1080 to 168 in 400 ms, from 168 to 240 over 1600 ms, then from 240 to 1080 by
	 * 2400 ms.
	 */
	protected void frAnimationStart_Chara(ImageView imgV) {
        int posX_imgV_start;
        int posX_imgV_middle1;
        int posX_imgV_middle2;
        int posX_imgV_finish;

		posX_imgV_middle1 = (width - imgWidth) / 2;
        posX_imgV_middle2 = (width - imgWidth) / 2;
		posX_imgV_start = - width;
        posX_imgV_finish = width;

        // With width 480 and imgWidth 600, the centre becomes 0 and width becomes 600, giving the
        // path -600, -40, 0, 600.
        if(width < imgWidth){
            posX_imgV_middle1 = 0;
            posX_imgV_start = - imgWidth;
            posX_imgV_middle2 = 0;
            posX_imgV_finish = imgWidth;
			width = imgWidth;
        }

		ValueAnimator animator1 = ObjectAnimator.ofFloat(imgV, "translationX", posX_imgV_start, posX_imgV_middle2 - width / 15);
		animator1.setDuration(400);

		ValueAnimator animator2 = ObjectAnimator.ofFloat(imgV, "translationX", posX_imgV_middle2 - width / 15, posX_imgV_middle1);
		animator2.setDuration(400 * 4);
		animator2.setInterpolator(new LinearInterpolator());

		ValueAnimator animator3 = ObjectAnimator.ofFloat(imgV, "translationX", posX_imgV_middle1, posX_imgV_finish);
		animator3.setDuration(400);

		final AnimatorSet set = new AnimatorSet();
		set.play(animator1).before(animator2);
		set.play(animator3).after(2000l);
		set.start();
	}

    /**
     * Mirrors the character slide from the right: the shadow stops width / 15 past centre, drifts
     * back, and exits to the left; with width 1080 and imgWidth 600 it goes from 1080 to 312, then
     * to 240, then to -1080.
     */
    protected void frAnimationStart_Shadow(ImageView imgV) {
        int posX_imgV_start;
        int posX_imgV_middle1;
        int posX_imgV_middle2;
        int posX_imgV_finish;

        posX_imgV_middle2 = (width - imgWidth) / 2;
        posX_imgV_middle1 = (width - imgWidth) / 2;
        posX_imgV_start = width;
        posX_imgV_finish = - width;

        // This branch keeps the centre computed above; in start() frAnimationStart_Chara has
        // already made width equal imgWidth, so the centre there is 0 and this branch is not
        // taken.
        if(width < imgWidth){
            posX_imgV_start = imgWidth;
            posX_imgV_finish = - imgWidth;
            width = imgWidth;
        }


        ValueAnimator animator1 = ObjectAnimator.ofFloat(imgV, "translationX", posX_imgV_start, width / 15 + posX_imgV_middle2);
        animator1.setDuration(400);

        ValueAnimator animator2 = ObjectAnimator.ofFloat(imgV, "translationX", posX_imgV_middle2 + width / 15, posX_imgV_middle1);
        animator2.setDuration(400 * 4);
        animator2.setInterpolator(new LinearInterpolator());

        ValueAnimator animator3 = ObjectAnimator.ofFloat(imgV, "translationX", posX_imgV_middle1, posX_imgV_finish);
        animator3.setDuration(400);

        final AnimatorSet set = new AnimatorSet();
        set.play(animator1).before(animator2);
        set.play(animator3).after(2000l);
        set.start();

    }


    /**
     * The accessors let another object fill in the four sizes and then call the slide methods
     * directly, without going through start().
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
