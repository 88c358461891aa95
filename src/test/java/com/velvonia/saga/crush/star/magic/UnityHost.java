/*
 * Launches the app's launcher activity under Robolectric and runs the static MainActivity calls
 * listed in the calls system property. After each call it idles the main looper so that posted ad
 * loads finish, then prints the result. At the end it prints the bottom layout's children with
 * their visibility, the latest dialog if it is still showing, and every activity intent started.
 */
package com.velvonia.saga.crush.star.magic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnityHost {

    @Test
    public void run() throws Exception {
        // Routes Robolectric's log, including the Unity tag messages, to standard output beside
        // the printed results.
        ShadowLog.stream = System.out;
        Application application = RuntimeEnvironment.getApplication();
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        // For calls="setAdVisible true true; rate", the first call trims to three words and needs
        // a two-parameter method; an unset property yields one empty call, which is skipped below.
        for (String call : System.getProperty("calls", "").split(";")) {
            String[] words = call.trim().split(" +");
            if (words[0].isEmpty()) {
                continue;
            }
            Method method = null;
            for (Method candidate : MainActivity.class.getMethods()) {
                // The loop has no break, so the last method matching both the name and the
                // parameter count wins.
                if (candidate.getName().equals(words[0]) && candidate.getParameterCount() == words.length - 1) {
                    method = candidate;
                }
            }
            Object[] arguments = new Object[words.length - 1];
            for (int i = 0; i < arguments.length; i++) {
                // Only boolean parameters are converted; any other argument is passed as the raw
                // string.
                arguments[i] = method.getParameterTypes()[i] == boolean.class ? (Object) Boolean.valueOf(words[i + 1]) : words[i + 1];
            }
            // The null receiver limits calls to static methods.
            Object result = method.invoke(null, arguments);
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("call " + call.trim() + " -> " + result);
        }

        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup bottom = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        for (int i = 0; i < bottom.getChildCount(); i++) {
            View view = bottom.getChildAt(i);
            System.out.println("bottom layout: " + view.getClass().getSimpleName() + (view.getVisibility() == View.VISIBLE ? " VISIBLE" : " INVISIBLE"));
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + dialog.getClass().getSimpleName() + " titled " + shadowOf(dialog).getTitle());
        }
        List<Intent> started = new ArrayList<>();
        // Inserting each drained intent at the front reverses the order in which the queue gives
        // them.
        for (Intent intent = shadowOf(application).getNextStartedActivity(); intent != null;
                intent = shadowOf(application).getNextStartedActivity()) {
            started.add(0, intent);
        }
        for (Intent intent : started) {
            System.out.println("started: " + intent.getAction() + " " + intent.toUri(0));
            Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            if (inner != null) {
                System.out.println("  around: " + inner.toUri(0));
            }
        }
    }
}
