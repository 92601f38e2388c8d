/*
 * Base for the app's Robolectric tests. Before each test it starts ShopServer on the port of the
 * app's server_url, so the app's requests reach it. After each test it destroys every screen
 * started through start and stops the server. Helpers log in, ask the server directly, wait on the
 * main looper for replies, and find the latest popup or a view by its text.
 */
package com.project.fanthful;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.project.fanthful.manager.UserDataManeger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the shop server stand-in on the app's server_url for each test, and the screens as
 * Robolectric starts them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTest {

    protected ShopServer server;
    /**
     * Every controller returned by start is kept here, so stopServer can destroy the screens
     * before the server goes away.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new ShopServer();
        server.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort());
    }

    @After
    public void stopServer() {
        for (ActivityController<?> controller : controllers) {
            controller.destroy();
        }
        server.stop();
    }

    /** Logs in on the server and keeps the token, as the login screen does. */
    protected String login() {
        String token = server.login("13800000000", "123456");
        // Storing the token in UserDataManeger makes the app's own requests run as this user.
        UserDataManeger.getInstance().setUserToken(token);
        return token;
    }

    /** Asks the server as the app would, with name/value pairs. */
    protected Object ask(String path, String... nameValues) {
        Map<String, String> params = new HashMap<>();
        // Names and values alternate, so an odd count throws on the last name, and a repeated name
        // keeps its later value.
        for (int i = 0; i < nameValues.length; i += 2) {
            params.put(nameValues[i], nameValues[i + 1]);
        }
        return server.answer(path, params);
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the screen through create, start and resume, so any request made in onCreate
        // is already under way when this returns.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** Runs the main looper until the condition holds, as the replies arrive. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is ten seconds of wall time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Idling the main looper runs the callbacks that OkHttpManager posted there; the short
            // sleep gives OkHttp's own threads time to finish the call.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    protected static Intent waitForStart(Activity activity) throws Exception {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the intent is kept in the array
        // the moment it appears.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    protected static void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static View latestPopup() {
        // Only the most recent popup window is found, as Robolectric records it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The one view that a screen built in code shows. */
    protected static View content(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    protected static TextView findByText(View view, String text) {
        // Searches depth-first in child order, so the first matching view in layout order wins;
        // returns null when nothing matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
