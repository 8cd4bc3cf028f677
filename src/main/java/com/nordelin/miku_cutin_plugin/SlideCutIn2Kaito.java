/*
 * Plays a full-screen cut-in as a CutinService: create() inflates the frame_slide layout and fills
 * six image views with this character's drawables, and start() measures the views and launches
 * every animation at once. The three background layers are delegated to SlideCutIn2Animation,
 * while the character, its shadow and the logo are driven here from the stored widths, so start()
 * must assign those fields before calling the fr methods. A daemon Timer fires 3000 ms later,
 * after the last motion ends at 2400 ms, and hands finishCutin() to the Handler; destroy() cancels
 * that timer.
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

public class SlideCutIn2Kaito extends CutinService {

	ImageView imageViewBack1, imageViewBack2, imageViewBack3, imageViewChara,
			imageViewShadow, imageViewLogo;
	Timer mTimer;
	Handler mHandler;
	FrameLayout frameLayout;
	/**
	 * width and height come from imageViewBack1, imgWidth and imgHeight from imageViewChara; only
	 * width and imgWidth feed the animations.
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
		imageViewBack1.setImageResource(R.drawable.kaito_slide_back01);
		imageViewBack2.setImageResource(R.drawable.kaito_slide_back02);
		imageViewBack3.setImageResource(R.drawable.kaito_slide_back03);
		imageViewLogo.setImageResource(R.drawable.kaito_slide_logo);
		imageViewShadow.setImageResource(R.drawable.kaito_slide_shadow);
		imageViewChara.setImageResource(R.drawable.kaito_slide_chara);

		// The Handler is bound to the thread that runs create(), so the timer task, which runs on
		// the Timer's own thread, posts finishCutin() back through it.
		mTimer = new Timer(true);
		mHandler = new Handler();
		return view;
	}

	@Override
	protected void start(Intent intent, int flags, int startId) {
		Log.d("log1", "animation start!");

		// getWidth() returns 0 until the views are laid out, and in that case every offset
		// computed below is 0.
		width = imageViewBack1.getWidth();
		height = imageViewBack1.getHeight();
		imgWidth = imageViewChara.getWidth();
		imgHeight = imageViewChara.getHeight();
		SlideCutIn2Animation c_kaito = new SlideCutIn2Animation();
		c_kaito.bgAnimationStart_fadeIn(imageViewBack1);
		c_kaito.bgAnimationStart_LeftToCenter(imageViewBack2, width);
		c_kaito.bgAnimationStart_RightToCenter(imageViewBack3, width);
		frAnimationStart_Chara(imageViewChara);
		frAnimationStart_Logo(imageViewLogo);
		frAnimationStart_Shadow(imageViewShadow);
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
		// Drops the pending finish task so finishCutin() is not posted after the service is torn
		// down.
		mTimer.cancel();
	}

	protected void frAnimationStart_Logo(ImageView imgV) {

		// Centring offset based on the character image's width, not the logo's; with width 1080
		// and imgWidth 600 it is 240, so the logo slides from 1080 to 240.
		int basewidth = (width - imgWidth) / 2;

		ValueAnimator animaCTranslation1 = ObjectAnimator.ofFloat(imgV,
				"translationX", width, basewidth);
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

		// Three-step path: the character enters from the right edge to basewidth + width/15 in 400
		// ms, then drifts linearly back to basewidth until 2000 ms (before() chains this step
		// after the first), then leaves to -width by 2400 ms. With width 1080 and basewidth 240
		// the path is 1080 → 312 → 240 → -1080.
		int basewidth = (width - imgWidth) / 2;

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

	protected void frAnimationStart_Shadow(ImageView imgV) {

		int basewidth = (width - imgWidth) / 2;

		// Mirror of the character's path: the shadow enters from the left to basewidth - width/15
		// and exits to the right, so the two cross each other.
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
