/*
 * Picks one of four image sets at random when the cut-in view is created, and plays a matching
 * slide animation when it starts. create() stores the choice in num, inflates either the
 * single-character layout (choices 0, 1 and 3) or the two-character layout (choice 2), and loads
 * that set's drawables. start() branches on num again so it drives the same views. It copies the
 * measured sizes into a new instance of the matching slide class and runs that instance's
 * foreground animations alongside the shared background ones. A daemon timer posts finishCutin()
 * after 3000 ms, and destroy() cancels it.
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

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class SlideCutIn2Random extends CutinService {

	/**
	 * Daemon timer created in create(); it holds the delayed finish task until destroy() cancels
	 * it.
	 */
	Timer mTimer;
	Handler mHandler;

    /**
     * Choice made in create(), from 0 to 3; start() branches on the same value, so both methods
     * agree on which views exist.
     */
    private int num;
	private int width;
	private int height;
	private int imgWidth;
	private int imgHeight;

	FrameLayout frameLayout;

	ImageView imageViewBack1;
	ImageView imageViewBack2;
	ImageView imageViewBack3;
	ImageView imageViewLogo;
	ImageView imageViewShadow1;
	ImageView imageViewChara1;
	/**
	 * The second pair is assigned in create() only for choice 2 and used by start() only for
	 * choice 2.
	 */
	ImageView imageViewShadow2;
	ImageView imageViewChara2;


	@Override
	protected View create() {

		Log.d("log0", "view create!");

        // 作品データ選択
        Random rnd = new Random();
        // nextInt(4) returns 0 to 3 with equal odds; the final else branch handles 3.
        num = rnd.nextInt(4);
        View view;
        // Branches 0 and 1 and the final else inflate the same layout and differ only in the
        // drawables they load.
        if(num == 0){
            // カットインViewを生成しインスタンス変数に保持します。
            view = LayoutInflater.from(this).inflate(R.layout.frame_slide, null);

            frameLayout = (FrameLayout) view.findViewById(R.id.framelayout);

            imageViewBack1 = (ImageView) view.findViewById(R.id.imageViewBack1);
            imageViewBack2 = (ImageView) view.findViewById(R.id.imageViewBack2);
            imageViewBack3 = (ImageView) view.findViewById(R.id.imageViewBack3);
            imageViewLogo = (ImageView) view.findViewById(R.id.imageViewLogo);
            imageViewShadow1 = (ImageView) view.findViewById(R.id.imageViewShadow);
            imageViewChara1 = (ImageView) view.findViewById(R.id.imageViewChara);

            imageViewBack1.setImageResource(R.drawable.miku_slide_back01);
            imageViewBack2.setImageResource(R.drawable.miku_slide_back02);
            imageViewBack3.setImageResource(R.drawable.miku_slide_back03);
            imageViewLogo.setImageResource(R.drawable.miku_slide_logo);
            imageViewShadow1.setImageResource(R.drawable.miku_slide_shadow);
            imageViewChara1.setImageResource(R.drawable.miku_slide_chara);
        }else if(num == 1){
            // カットインViewを生成しインスタンス変数に保持します。
            view = LayoutInflater.from(this).inflate(R.layout.frame_slide, null);

            frameLayout = (FrameLayout) view.findViewById(R.id.framelayout);

            imageViewBack1 = (ImageView) view.findViewById(R.id.imageViewBack1);
            imageViewBack2 = (ImageView) view.findViewById(R.id.imageViewBack2);
            imageViewBack3 = (ImageView) view.findViewById(R.id.imageViewBack3);
            imageViewLogo = (ImageView) view.findViewById(R.id.imageViewLogo);
            imageViewShadow1 = (ImageView) view.findViewById(R.id.imageViewShadow);
            imageViewChara1 = (ImageView) view.findViewById(R.id.imageViewChara);

            imageViewBack1.setImageResource(R.drawable.kaito_slide_back01);
            imageViewBack2.setImageResource(R.drawable.kaito_slide_back02);
            imageViewBack3.setImageResource(R.drawable.kaito_slide_back03);
            imageViewLogo.setImageResource(R.drawable.kaito_slide_logo);
            imageViewShadow1.setImageResource(R.drawable.kaito_slide_shadow);
            imageViewChara1.setImageResource(R.drawable.kaito_slide_chara);
        }else if(num == 2){
            // This layout uses numbered ids for the character and shadow views and adds a second
            // character and shadow pair.
            view = LayoutInflater.from(this).inflate(R.layout.frame_slide2chara, null);

            frameLayout = (FrameLayout) view.findViewById(R.id.framelayout);

            imageViewBack1 = (ImageView) view.findViewById(R.id.imageViewBack1);
            imageViewBack2 = (ImageView) view.findViewById(R.id.imageViewBack2);
            imageViewBack3 = (ImageView) view.findViewById(R.id.imageViewBack3);
            imageViewLogo = (ImageView) view.findViewById(R.id.imageViewLogo);
            imageViewShadow1 = (ImageView) view.findViewById(R.id.imageViewShadow1);
            imageViewChara1 = (ImageView) view.findViewById(R.id.imageViewChara1);
            imageViewChara2 = (ImageView) view.findViewById(R.id.imageViewChara2);
            imageViewShadow2 = (ImageView) view.findViewById(R.id.imageViewShadow2);

            imageViewBack1.setImageResource(R.drawable.rinren_slide_back01);
            imageViewBack2.setImageResource(R.drawable.rinren_slide_back02);
            imageViewBack3.setImageResource(R.drawable.rinren_slide_back03);
            imageViewLogo.setImageResource(R.drawable.rinren_slide_logo);
            imageViewShadow1.setImageResource(R.drawable.rinren_slide_rin_shadow);
            imageViewChara1.setImageResource(R.drawable.rinren_slide_rin);
            imageViewShadow2.setImageResource(R.drawable.rinren_slide_ren_shadow);
            imageViewChara2.setImageResource(R.drawable.rinren_slide_ren);
            
        }else{
            // カットインViewを生成しインスタンス変数に保持します。
            view = LayoutInflater.from(this).inflate(R.layout.frame_slide, null);

            frameLayout = (FrameLayout) view.findViewById(R.id.framelayout);

            imageViewBack1 = (ImageView) view.findViewById(R.id.imageViewBack1);
            imageViewBack2 = (ImageView) view.findViewById(R.id.imageViewBack2);
            imageViewBack3 = (ImageView) view.findViewById(R.id.imageViewBack3);
            imageViewLogo = (ImageView) view.findViewById(R.id.imageViewLogo);
            imageViewShadow1 = (ImageView) view.findViewById(R.id.imageViewShadow);
            imageViewChara1 = (ImageView) view.findViewById(R.id.imageViewChara);

            imageViewBack1.setImageResource(R.drawable.luka_slide_back01);
            imageViewBack2.setImageResource(R.drawable.luka_slide_back02);
            imageViewBack3.setImageResource(R.drawable.luka_slide_back03);
            imageViewLogo.setImageResource(R.drawable.luka_slide_logo);
            imageViewShadow1.setImageResource(R.drawable.luka_slide_shadow);
            imageViewChara1.setImageResource(R.drawable.luka_slide_chara);
        }

		// The timer and handler are created after the view in every branch; the Handler binds to
		// the looper of the thread running create(), and the timer task later posts back to it.
		mTimer = new Timer(true);
		mHandler = new Handler();

		return view;
	}

	@Override
	protected void start(Intent intent, int flags, int startId) {

		Log.d("log1", "animation start!");

		// imageViewChara1 is set in both layouts, so imgWidth always comes from the first
		// character view, including for choice 2.
		width = imageViewBack1.getWidth();
		height = imageViewBack1.getHeight();
		imgWidth = imageViewChara1.getWidth();
		imgHeight = imageViewChara1.getHeight();


		// The background animations are the same in every branch and receive this class's width;
		// the setters copy the int into the helper, so any change the helper makes to its own
		// width leaves this value as it is.
		SlideCutIn2Animation sca = new SlideCutIn2Animation();

        if(num == 0){
            // The helper is created with new only to hold the copied sizes and run its slide
            // methods on this service's views; its create() and start() are not called here.
            SlideCutIn2Miku SCMiku = new SlideCutIn2Miku();

            SCMiku.setWidth(width);
            SCMiku.setHeight(height);
            SCMiku.setImgWidth(imgWidth);
            SCMiku.setImgHeight(imgHeight);

            sca.bgAnimationStart_fadeIn(imageViewBack1);
            sca.bgAnimationStart_LeftToCenter(imageViewBack2, width);
            sca.bgAnimationStart_RightToCenter(imageViewBack3, width);
            // Chara runs before Logo and Shadow; in SlideCutIn2Miku this lets Chara raise the
            // helper's width to imgWidth first when the frame is narrower than the image.
            SCMiku.frAnimationStart_Chara(imageViewChara1);
            SCMiku.frAnimationStart_Logo(imageViewLogo);
            SCMiku.frAnimationStart_Shadow(imageViewShadow1);

        }else if(num == 1){
            SlideCutIn2Kaito SCKaito = new SlideCutIn2Kaito();

            SCKaito.setWidth(width);
            SCKaito.setHeight(height);
            SCKaito.setImgWidth(imgWidth);
            SCKaito.setImgHeight(imgHeight);

            sca.bgAnimationStart_fadeIn(imageViewBack1);
            sca.bgAnimationStart_LeftToCenter(imageViewBack2, width);
            sca.bgAnimationStart_RightToCenter(imageViewBack3, width);
            SCKaito.frAnimationStart_Chara(imageViewChara1);
            SCKaito.frAnimationStart_Logo(imageViewLogo);
            SCKaito.frAnimationStart_Shadow(imageViewShadow1);

        }else if(num == 2){
            SlideCutIn2RinRen SCRinRen = new SlideCutIn2RinRen();

            SCRinRen.setWidth(width);
            SCRinRen.setHeight(height);
            SCRinRen.setImgWidth(imgWidth);
            SCRinRen.setImgHeight(imgHeight);

            sca.bgAnimationStart_fadeIn(imageViewBack1);
            sca.bgAnimationStart_LeftToCenter(imageViewBack2, width);
            sca.bgAnimationStart_RightToCenter(imageViewBack3, width);
            // For the two-character set, the logo starts first and then both character and shadow
            // pairs are animated on the views from the second layout.
            SCRinRen.frAnimationStart_Logo(imageViewLogo);
            SCRinRen.frAnimationStart_Chara1(imageViewChara1);
            SCRinRen.frAnimationStart_Chara2(imageViewChara2);
            SCRinRen.frAnimationStart_Shadow1(imageViewShadow1);
            SCRinRen.frAnimationStart_Shadow2(imageViewShadow2);

        }else{
            SlideCutIn2Luka SCLuka = new SlideCutIn2Luka();

            SCLuka.setWidth(width);
            SCLuka.setHeight(height);
            SCLuka.setImgWidth(imgWidth);
            SCLuka.setImgHeight(imgHeight);

            sca.bgAnimationStart_fadeIn(imageViewBack1);
            sca.bgAnimationStart_LeftToCenter(imageViewBack2, width);
            sca.bgAnimationStart_RightToCenter(imageViewBack3, width);
            SCLuka.frAnimationStart_Chara(imageViewChara1);
            SCLuka.frAnimationStart_Logo(imageViewLogo);
            SCLuka.frAnimationStart_Shadow(imageViewShadow1);

        }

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
		mTimer.cancel();
	}

}
