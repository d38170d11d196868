package com.brisaza.wiktiply;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app at its launcher, with -Dlink=... as the intent's data, and prints what the user
 * sees on the screen it lands on. Not a test: mvn test -Dtest=LaunchApp runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() {
        String link = System.getProperty("link");
        Activity activity = AppRun.launch(link == null || link.isEmpty() ? null : Uri.parse(link));
        System.out.println("Activity: " + activity.getClass().getSimpleName());
        System.out.println("Title: " + AppRun.title(activity));
        print(activity.findViewById(android.R.id.content));
    }

    private static void print(View view) {
        if (!view.isShown())
            return;
        if (view instanceof WebView) {
            System.out.println("Page: " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
        }
    }
}
