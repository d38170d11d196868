package com.brisaza.wiktiply;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Test helper that plays the host's part: it starts the launcher, runs the main looper and the
 * background tasks, and starts each activity that the app asks for.
 */
public class AppRun {

    private static PausedExecutorService executor;
    private static ActivityController<? extends Activity> current;

    /** Starts SplashSceenActivity with the given data and returns the activity it moves on to. */
    public static Activity launch(Uri data) {
        executor = new PausedExecutorService();
        current = null;
        ShadowPausedAsyncTask.overrideExecutor(executor);
        Intent intent = new Intent(Intent.ACTION_MAIN).setData(data);
        return next(Robolectric.buildActivity(SplashSceenActivity.class, intent).setup().get());
    }

    /** Starts the activity that the given one started, and lets it run. */
    public static Activity next(Activity from) {
        run();
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            current = Robolectric.buildActivity(type, intent).setup();
            run();
            return current.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper and the background tasks until nothing is left, drawing a second of
     * frames so that animations such as the drawer's settle.
     */
    public static void run() {
        do {
            for (int frame = 0; frame < 10; frame++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                if (current != null)
                    current.get().getWindow().getDecorView().draw(new Canvas());
            }
        } while (executor.runAll() > 0);
    }

    /** Recreates the current activity, as a rotation does, and returns the new one. */
    public static Activity recreate() {
        current.recreate();
        run();
        return current.get();
    }

    /** Opens the drawer with the home button and picks the item at the given position. */
    public static void pick(Activity activity, int position) {
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        run();
        ((MainActivity) activity).mListView.performItemClick(null, position, position + 1);
        run();
    }

    /** The action bar's title: its custom view's text where it has one. */
    public static String title(Activity activity) {
        ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
        if (bar.getCustomView() != null)
            return ((TextView) bar.getCustomView().findViewById(R.id.actionbar_textview)).getText().toString();
        return String.valueOf(bar.getTitle());
    }
}
