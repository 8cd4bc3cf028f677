/*
 * Builds the background motions of a slide cut-in on an ImageView: a fade-in, a slide in from the
 * right, and a slide in from the left, each followed by a 400 ms fade-out that begins 2000 ms
 * after start. The plain methods animate the view's alpha and translationX properties with
 * nineoldandroids ObjectAnimators grouped in an AnimatorSet. The _2x methods build an
 * android.view.animation AnimationSet and start it on the view. No animation method reads the
 * instance fields; the slide distance comes in as w, so one instance can animate several views in
 * turn.
 */
package com.nordelin.miku_cutin_plugin;

import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

public class SlideCutIn2Animation {

  
	/**
	 * Plain size values reached only through the accessors below; none of the animation methods
	 * reads them.
	 */
	private int width;
	private int height;
	private int imgWidth;
	private int imgHeight;
	
	/**
	 * Fade-in runs from 0 to 2000 ms; play(...).after(2000) delays the fade-out so it runs from
	 * 2000 to 2400 ms, leaving the view's real alpha property at 0.
	 */
	protected void bgAnimationStart_fadeIn(ImageView imgV) {
		
		ValueAnimator animaFadeIn = ObjectAnimator.ofFloat(imgV, "alpha", 0.0f, 1.0f);
		animaFadeIn.setDuration(2000);
		ValueAnimator animaFadeOut = ObjectAnimator.ofFloat(imgV, "alpha", 1.0f, 0.0f);
		animaFadeOut.setDuration(400);

		AnimatorSet animaSet = new AnimatorSet();
		animaSet.play(animaFadeIn);
		animaSet.play(animaFadeOut).after(2000);
		animaSet.start();
	}
  
    protected void bgAnimationStart_fadeIn_2x(ImageView imgV) {

		AlphaAnimation animaFadeIn = new AlphaAnimation(0.0f, 1.0f);
		animaFadeIn.setDuration(2000);
		AlphaAnimation animaFadeOut = new AlphaAnimation(1.0f, 0.0f);
		animaFadeOut.setDuration(400);
		animaFadeOut.setStartOffset(2000);

		// false lets each child keep its own timing and interpolator, and the fade-out's start
		// offset of 2000 ms reproduces the delay of the property version. Fill-after keeps the
		// final, fully transparent frame drawn after the set ends, because a view animation does
		// not change the view's real alpha.
		AnimationSet animaSet = new AnimationSet(false);
		animaSet.addAnimation(animaFadeIn);
		animaSet.addAnimation(animaFadeOut);
		animaSet.setFillEnabled(true);
		animaSet.setFillAfter(true);
		imgV.startAnimation(animaSet);
	}
	
	protected void bgAnimationStart_RightToCenter(ImageView imgV, int w) {
		
		// Starts w pixels right of the laid-out position and reaches it at 1000 ms, then holds
		// still until the fade at 2000–2400 ms; with w = 1080 it slides from +1080 to 0.
		ValueAnimator animaCTranslation1 = ObjectAnimator.ofFloat(imgV, "translationX", w, 0);
		animaCTranslation1.setDuration(1000);
		animaCTranslation1.setInterpolator(new LinearInterpolator());
		ValueAnimator animaBFade1 = ObjectAnimator.ofFloat(imgV, "alpha", 1.0f, 0.0f);
		animaBFade1.setDuration(400);
		
		AnimatorSet animaSet = new AnimatorSet();
		animaSet.play(animaCTranslation1);
		animaSet.play(animaBFade1).after(2000);
		animaSet.start();
	}
	
	protected void bgAnimationStart_RightToCenter_2x(ImageView imgV, int w) {

		// Same motion as a view animation; no linear interpolator is set here, so the translate
		// keeps Animation's default easing.
		TranslateAnimation animaCTranslation1 = new TranslateAnimation(w, 0, 0, 0);
		animaCTranslation1.setDuration(1000);		
		AlphaAnimation animaFadeOut = new AlphaAnimation(1.0f, 0.0f);
		animaFadeOut.setDuration(400);
		animaFadeOut.setStartOffset(2000);

		AnimationSet animaSet = new AnimationSet(false);
		animaSet.addAnimation(animaCTranslation1);
		animaSet.addAnimation(animaFadeOut);
		animaSet.setFillEnabled(true);
		animaSet.setFillAfter(true);
		imgV.startAnimation(animaSet);
	}

	protected void bgAnimationStart_LeftToCenter(ImageView imgV, int w) {

		// Mirror of the right-hand slide: starts at -w, that is, w pixels left of the laid-out
		// position.
		ValueAnimator animaCTranslation1 = ObjectAnimator.ofFloat(imgV, "translationX", -w, 0);		
		animaCTranslation1.setDuration(1000);
		animaCTranslation1.setInterpolator(new LinearInterpolator());
		ValueAnimator animaBFade1 = ObjectAnimator.ofFloat(imgV, "alpha", 1.0f, 0.0f);
		animaBFade1.setDuration(400);

		AnimatorSet animaSet = new AnimatorSet();
		animaSet.play(animaCTranslation1);
		animaSet.play(animaBFade1).after(2000);
		animaSet.start();
	}
	
	protected void bgAnimationStart_LeftToCenter_2x(ImageView imgV, int w) {

		TranslateAnimation animaCTranslation1 = new TranslateAnimation(-w, 0, 0, 0);
		animaCTranslation1.setDuration(1000);		
		AlphaAnimation animaFadeOut = new AlphaAnimation(1.0f, 0.0f);
		animaFadeOut.setDuration(400);
		animaFadeOut.setStartOffset(2000);

		AnimationSet animaSet = new AnimationSet(false);
		animaSet.addAnimation(animaCTranslation1);
		animaSet.addAnimation(animaFadeOut);
		animaSet.setFillEnabled(true);
		animaSet.setFillAfter(true);
		imgV.startAnimation(animaSet);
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
