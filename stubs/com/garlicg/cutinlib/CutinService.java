/*
 * Stand-in for the cut-in library's CutinService (com.garlicg.cutinlib), which no registry serves.
 * Written from this plug-in's callers: it shows the view of create() over the screen, calls
 * start() once that view is laid out, and removes it again in finishCutin().
 */
package com.garlicg.cutinlib;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

public abstract class CutinService extends Service {

	private View mView;

	protected abstract View create();

	protected abstract void start(Intent intent, int flags, int startId);

	protected abstract void destroy();

	@Override
	public int onStartCommand(final Intent intent, final int flags, final int startId) {
		final View view = create();
		mView = view;
		// start() reads the views' sizes, so it runs once the view is attached and laid out.
		view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				start(intent, flags, startId);
			}
		});
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
				// TYPE_APPLICATION_OVERLAY from API 26 on
				Build.VERSION.SDK_INT >= 26 ? 2038 : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
				PixelFormat.TRANSLUCENT);
		((WindowManager) getSystemService(WINDOW_SERVICE)).addView(view, params);
		return START_NOT_STICKY;
	}

	/** Removes the cut-in's view and stops the service. */
	public void finishCutin() {
		if (mView != null) {
			((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(mView);
			mView = null;
		}
		stopSelf();
	}

	@Override
	public void onDestroy() {
		destroy();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
