/*
 * Runs the plug-in as a host app would, under Robolectric, and prints what a person would see.
 * run() opens MainActivity with the pick action, prints the list, checks the row named by the
 * position system property and presses OK. It then loads the service class named in the returned
 * Intent and starts it with that Intent. Each window view the service adds gets a Sampler, fed
 * from its pre-draw listener. A loop then moves the looper clock in 10 ms frames while sleeping
 * wall time, so animations and the services' real-time timers both advance. print() walks a view
 * tree to output names, images, translation and alpha.
 */
package com.nordelin.miku_cutin_plugin;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ListView;

import com.garlicg.cutinlib.viewsupport.SimpleCutinScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the manager app that hosts the plug-in: opens the picker with the pick action, checks the
 * list position given as -Dposition, presses OK, then starts the returned Intent's service and
 * prints what the cut-in shows until it ends. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerExample {

    @Test
    public void run() throws Exception {
        // The position defaults to 0 when the property is missing; a value that isn't a number
        // makes parseInt throw and ends the run.
        int position = Integer.parseInt(System.getProperty("position", "0"));
        // setup() takes the activity through create, start, resume and its first layout, so the
        // list's row views exist for getChildAt below.
        ActivityController<MainActivity> pickerController = Robolectric.buildActivity(MainActivity.class,
                new Intent(SimpleCutinScreen.ACTION_PICK)).setup();
        Activity picker = pickerController.get();
        ListView list = (ListView) picker.findViewById(android.R.id.list);
        System.out.println("Cut-ins listed:");
        for (int i = 0; i < list.getCount(); i++) {
            System.out.println("  " + i + ": " + list.getItemAtPosition(i));
        }
        System.out.println("Checking position " + position + " and pressing OK");
        // An out-of-range position skips the click, so OK is pressed with nothing checked;
        // MainActivityTest shows the picker then neither finishes nor sets a result, and result
        // below stays null.
        if (position >= 0 && position < list.getCount()) {
            list.performItemClick(list.getChildAt(position), position, position);
        }
        picker.findViewById(android.R.id.button1).performClick();
        // The result Intent and code are whatever the activity passed to setResult, as recorded by
        // its shadow.
        Intent result = shadowOf(picker).getResultIntent();
        int code = shadowOf(picker).getResultCode();
        System.out.println("Result code: " + (code == Activity.RESULT_OK ? "RESULT_OK" : code)
                + ", picker finishing: " + picker.isFinishing());
        // The picker is torn down before the service starts, so the window manager below lists
        // only the cut-in's views.
        pickerController.pause().stop().destroy();
        if (result == null) {
            System.out.println("No Intent returned.");
            return;
        }
        System.out.println("Returned Intent: service " + result.getComponent().getClassName()
                + ", cutin_id " + result.getLongExtra("cutin_id", -1));

        // Class.forName gives Class<?>, and the service is known only from the Intent at run time,
        // so the cast is unchecked.
        @SuppressWarnings("unchecked")
        Class<? extends Service> cls = (Class<? extends Service>) Class.forName(result.getComponent().getClassName());
        // create() runs onCreate; onStartCommand is then called directly with startId 1, the way
        // the system starts a service for the first time.
        ServiceController<? extends Service> controller = Robolectric.buildService(cls, result).create();
        Service service = controller.get();
        service.onStartCommand(result, 0, 1);
        // Shadow.extract gives Robolectric's window-manager shadow, whose getViews() lists the
        // views the service added with addView.
        ShadowWindowManagerImpl windowManager = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        // prints the cut-in's views every 500 ms of the animations' clock: on the frames it draws, and
        // on each frame while a view animation runs (those advance without drawing here)
        for (View shown : windowManager.getViews()) {
            // The Sampler's clock starts now, so the printed times count from the service's start.
            final Sampler sampler = new Sampler(shown);
            shown.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Passing 0 marks this as a draw-driven sample, so doFrame does not clear its
                    // posted flag for a Choreographer callback that is still pending.
                    sampler.doFrame(0);
                    // Returning true lets the draw go ahead.
                    return true;
                }
            });
        }
        // the services' timers run on real time, their animations on the looper's clock: both go on together
        long realBegin = System.currentTimeMillis();
        // The first idle runs what onStartCommand posted; in this document's CutinService, the
        // first layout then calls the cut-in's start().
        ShadowLooper.idleMainLooper();
        // There are at most 10 steps of 500 ms, and the loop ends early once the service has
        // called stopSelf.
        for (int step = 1; step <= 10 && !shadowOf(service).isStoppedBySelf(); step++) {
            // Fifty idles of 10 ms advance the looper clock by 500 ms, one frame at a time, so
            // animations get a callback on each frame instead of jumping straight to their end.
            for (int frame = 0; frame < 50; frame++) {
                ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            }
            // Sleeps until step × 500 ms of wall time have passed since realBegin. For example, at
            // step 3 with 1200 ms already elapsed, it sleeps 300 ms. Math.max keeps the sleep at 0
            // when the looper work took longer than that.
            Thread.sleep(Math.max(0, realBegin + step * 500 - System.currentTimeMillis()));
            // Runs what the real-time timers posted to the main looper during the sleep.
            ShadowLooper.idleMainLooper();
        }
        System.out.println("Service stopped itself: " + shadowOf(service).isStoppedBySelf()
                + ", view removed: " + windowManager.getViews().isEmpty());
        // destroy() triggers onDestroy, which in this document's CutinService calls the cut-in's
        // destroy().
        controller.destroy();
    }

    /**
     * Views that are not VISIBLE are skipped together with their whole subtree.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A view with a positive id is named by its resource entry name; any other view is named
        // by its class.
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName();
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            // getCreatedFromResId gives the drawable resource the shadow recorded when the
            // drawable was loaded.
            int image = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            name += " [" + view.getResources().getResourceEntryName(image) + "]";
        }
        System.out.println(indent + name + " x=" + view.getTranslationX() + " y=" + view.getTranslationY()
                + " alpha=" + view.getAlpha() + (view.getAnimation() != null ? " (animating)" : ""));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    /**
     * Prints its tree at most once per 500 ms of looper uptime. While any view Animation is
     * unfinished, it keeps itself called every frame. The posted flag keeps at most one of its
     * Choreographer callbacks pending at a time.
     */
    private static class Sampler implements Choreographer.FrameCallback {
        private final View root;
        private final long begin = SystemClock.uptimeMillis();
        /**
         * The mark starts at -500, so the first call, at now ≥ 0, prints at once.
         */
        private long printed = -500;
        /**
         * This flag is true while a frame callback posted by this sampler has not run yet.
         */
        private boolean posted;

        Sampler(View root) {
            this.root = root;
        }

        @Override
        public void doFrame(long frameTimeNanos) {
            // Time is measured on the looper clock that idleMainLooper(10 ms) advances, relative
            // to the sampler's creation.
            long now = SystemClock.uptimeMillis() - begin;
            // For example, with a print at 500, calls at 720 and 990 are skipped; a call at 1000
            // prints and becomes the new mark.
            if (now - printed >= 500) {
                printed = now;
                System.out.println("-- " + now + " ms:");
                print(root, "   ");
            }
            // A nonzero frame time means Choreographer is running this as the callback posted
            // earlier, which is now spent; pre-draw calls pass 0 and leave a pending callback
            // counted.
            if (frameTimeNanos != 0) {
                posted = false;
            }
            // The callback is re-posted only while the root is attached (its window token is
            // non-null until removeView) and some view in the tree has an unfinished Animation.
            // Sampling per frame therefore stops once the cut-in is removed or still.
            if (!posted && root.getWindowToken() != null && animating(root)) {
                posted = true;
                Choreographer.getInstance().postFrameCallback(this);
            }
        }

        /**
         * Searches the tree depth-first and returns true at the first view whose Animation has not
         * ended.
         */
        private static boolean animating(View view) {
            if (view.getAnimation() != null && !view.getAnimation().hasEnded()) {
                return true;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    if (animating(((ViewGroup) view).getChildAt(i))) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
