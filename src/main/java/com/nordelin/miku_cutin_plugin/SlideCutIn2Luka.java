/*
 * Plays the same slide cut-in as the other CutinService in this package, using this character's
 * drawables, but with the foreground directions reversed: the logo and character enter from the
 * left and the shadow from the right. create() inflates frame_slide and sets the images. start()
 * measures the views, starts the three SlideCutIn2Animation background layers and the three fr
 * methods, and schedules a daemon Timer that hands finishCutin() to the Handler after 3000 ms.
 * Each fr method clamps the layout when the character image is wider than the background, and that
 * clamp writes the shared width field, so the call order in start() matters.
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

public class SlideCutIn2Luka extends CutinService {

	ImageView imageViewBack1, imageViewBack2, imageViewBack3, imageViewChara,
			imageViewShadow, imageViewLogo;
	Timer mTimer;
	Handler mHandler;
	FrameLayout frameLayout;
	/**
	 * Assigned in start(); any fr method can raise width to imgWidth, and the raised value stays
	 * until start() measures again.
	 */
	private int width;
	private int height;
	private int imgWidth;
	private int imgHeight;

	@Override
	protected View create() {
		Log.d("log0", "view create!");
		View view = LayoutInflater.from(this).inflate(R.layout.frame_slide,
				null);
		frameLayout = (FrameLayout) view.findViewById(R.id.framelayout);
		imageViewBack1 = (ImageView) view.findViewById(R.id.imageViewBack1);
		imageViewBack2 = (ImageView) view.findViewById(R.id.imageViewBack2);
		imageViewBack3 = (ImageView) view.findViewById(R.id.imageViewBack3);
		imageViewLogo = (ImageView) view.findViewById(R.id.imageViewLogo);
		imageViewShadow = (ImageView) view.findViewById(R.id.imageViewShadow);
		imageViewChara = (ImageView) view.findViewById(R.id.imageViewChara);
		imageViewBack1.setImageResource(R.drawable.luka_slide_back01);
		imageViewBack2.setImageResource(R.drawable.luka_slide_back02);
		imageViewBack3.setImageResource(R.drawable.luka_slide_back03);
		imageViewLogo.setImageResource(R.drawable.luka_slide_logo);
		imageViewShadow.setImageResource(R.drawable.luka_slide_shadow);
		imageViewChara.setImageResource(R.drawable.luka_slide_chara);

		mTimer = new Timer(true);
		mHandler = new Handler();
		return view;
	}

	@Override
	protected void start(Intent intent, int flags, int startId) {

		intent.getIntExtra("aaa", 0);

		Log.d("log1", "animation start!");

		// The background slides below receive this measured width before any fr method can widen
		// it.
		width = imageViewBack1.getWidth();
		height = imageViewBack1.getHeight();
		imgWidth = imageViewChara.getWidth();
		imgHeight = imageViewChara.getHeight();
		SlideCutIn2Animation c_luka = new SlideCutIn2Animation();
		c_luka.bgAnimationStart_fadeIn(imageViewBack1);
		c_luka.bgAnimationStart_LeftToCenter(imageViewBack2, width);
		c_luka.bgAnimationStart_RightToCenter(imageViewBack3, width);
		frAnimationStart_Chara(imageViewChara);
		frAnimationStart_Logo(imageViewLogo);
		frAnimationStart_Shadow(imageViewShadow);
		// 3000 ms leaves room for the last motions, which end at 2400 ms; the task runs on the
		// Timer thread and posts finishCutin() to the Handler made in create().
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				mHandler.post(new Runnable() {
					public void run() {
						finishCutin();
					}
				});
			}
		}, 3000);

	}

	@Override
	protected void destroy() {
		mTimer.cancel();
	}

	/**
	 * Slides the logo in from -width to the centring offset in 400 ms and fades it out from 2000
	 * to 2400 ms.
	 */
	protected void frAnimationStart_Logo(ImageView imgV) {

		int basewidth = (width - imgWidth) / 2;

		// image wider than the background: align it to the left edge
		if (width < imgWidth) {
			basewidth = 0;
			width = imgWidth;
		}

		ValueAnimator animaCTranslation1 = ObjectAnimator.ofFloat(imgV,
				"translationX", -width, basewidth);
		animaCTranslation1.setDuration(400);
		animaCTranslation1.setInterpolator(new LinearInterpolator());
		ValueAnimator animaBFade1 = ObjectAnimator.ofFloat(imgV, "alpha", 1.0f,
				0.0f);
		animaBFade1.setDuration(400);

		AnimatorSet animaSet = new AnimatorSet();
		animaSet.play(animaCTranslation1);
		animaSet.play(animaBFade1).after(2000);
		animaSet.start();
	}

	protected void frAnimationStart_Chara(ImageView imgV) {

		int basewidth = (width - imgWidth) / 2;

		// image wider than the background: align it to the left edge
		if (width < imgWidth) {
			basewidth = 0;
			// This writes the field, not a local, so the later Logo and Shadow calls see width
			// equal to imgWidth, compute basewidth 0 and skip their branch. With width 720 and
			// imgWidth 900, basewidth is -90 before the clamp; afterwards it is 0 and width is
			// 900, so the character moves -900 → -60 → 0 → 900.
			width = imgWidth;
		}

		// The character enters from the left to basewidth - width/15 in 400 ms, creeps right to
		// basewidth linearly until 2000 ms, then exits to +width by 2400 ms.
		ValueAnimator animaCTranslation1 = ObjectAnimator.ofFloat(imgV,
				"translationX", -width, basewidth - (width / 15));
		animaCTranslation1.setDuration(400);
		ValueAnimator animaCTranslation2 = ObjectAnimator.ofFloat(imgV,
				"translationX", basewidth - (width / 15), basewidth);
		animaCTranslation2.setDuration(1600);
		animaCTranslation2.setInterpolator(new LinearInterpolator());
		ValueAnimator animaCTranslation3 = ObjectAnimator.ofFloat(imgV,
				"translationX", basewidth, width);
		animaCTranslation3.setDuration(400);

		AnimatorSet animaSet = new AnimatorSet();
		animaSet.play(animaCTranslation1).before(animaCTranslation2);
		animaSet.play(animaCTranslation3).after(2000);
		animaSet.start();
	}

	protected void frAnimationStart_Shadow(ImageView imgV) {

		int basewidth = (width - imgWidth) / 2;

		// image wider than the background: align it to the left edge
		if (width < imgWidth) {
			basewidth = 0;
			width = imgWidth;
		}

		// Mirrors the character: the shadow enters from the right to basewidth + width/15 and
		// exits to -width.
		ValueAnimator animaCTranslation1 = ObjectAnimator.ofFloat(imgV,
				"translationX", width, basewidth + (width / 15));
		animaCTranslation1.setDuration(400);
		ValueAnimator animaCTranslation2 = ObjectAnimator.ofFloat(imgV,
				"translationX", basewidth + (width / 15), basewidth);
		animaCTranslation2.setDuration(1600);
		animaCTranslation2.setInterpolator(new LinearInterpolator());
		ValueAnimator animaCTranslation3 = ObjectAnimator.ofFloat(imgV,
				"translationX", basewidth, -width);
		animaCTranslation3.setDuration(400);

		AnimatorSet animaSet = new AnimatorSet();
		animaSet.play(animaCTranslation1).before(animaCTranslation2);
		animaSet.play(animaCTranslation3).after(2000);
		animaSet.start();
	}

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
