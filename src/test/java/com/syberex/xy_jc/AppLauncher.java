/*
 * Runs the app once outside a device. main first sets the system properties the app reads:
 * xy_jc.server, which OkhttpUtil.serverUrl uses to send every request to the StubServer started
 * here, and a default xy_jc.location. It then runs start() through JUnitCore so that start() gets
 * the Robolectric environment. main prints failure traces, stops the server and exits with 0 or 1.
 */
package com.syberex.xy_jc;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syberex.xy_jc.view.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): the app's host. Not a test (Surefire skips it): it starts the server stand-in, points
 * the app at it, then does what Android does for a user: creates AppApplication, opens the launcher WelcomeActivity,
 * grants the permissions it asks for as a user taps "allow", lets the 2 s wait pass, opens the screen it starts and
 * prints that screen's name and texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    public static void main(String[] args) {
        StubServer server = StubServer.start(0);
        System.setProperty("xy_jc.server", server.baseUrl());
        // A location given on the command line is kept, and only a missing one gets the default.
        if (System.getProperty("xy_jc.location") == null) {
            System.setProperty("xy_jc.location", "31.2304,121.4737,310101,上海市,上海市黄浦区人民大道200号");
        }
        System.out.println("server stand-in: " + server.baseUrl() + ", location: " + System.getProperty("xy_jc.location"));
        // JUnitCore honours @RunWith, so start() runs under RobolectricTestRunner with its Android
        // environment.
        Result result = JUnitCore.runClasses(AppLauncher.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // This is null when WelcomeActivity asked for no permission. Otherwise the permissions are
        // also granted in the shadow application, so later permission checks pass, and the result
        // is delivered as all granted.
        ShadowActivity.PermissionsRequest request = shadowOf(welcome.get()).getLastRequestedPermission();
        if (request != null) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            welcome.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
        // Advances the main looper's clock by 2 s, so tasks delayed by up to that long run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null) {
            System.out.println("no screen opened after WelcomeActivity");
            return;
        }
        // The started screen is built from that very intent, so its extras arrive, and setup takes
        // it through create, start and resume.
        Activity screen = Robolectric.buildActivity(classOf(next), next).setup().get();
        // Sleeping gives OkHttp's background threads time, and idling then runs the callbacks that
        // OkhttpUtil posted to the main looper.
        for (int i = 0; i < 60; i++) { // let the server's answers arrive, up to 3 s
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        System.out.println("opened: " + screen.getClass().getSimpleName());
        printTexts(screen.getWindow().getDecorView(), "  ");
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void printTexts(View view, String indent) {
        // A view that is not VISIBLE hides its whole subtree from the printout. Non-empty texts
        // are printed in depth-first order, all with the same indent.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i), indent);
        }
    }
}
