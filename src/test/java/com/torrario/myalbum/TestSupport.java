package com.torrario.myalbum;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;

import graphserver.GraphServer;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part that Android plays for the app (binding the service, handing on results), and
 * waiting for the app's background threads.
 */
public final class TestSupport {

    public static final File SEED = new File("stubs/seed/seed.txt");

    /** Creates the service as Android would on BIND_AUTO_CREATE and registers its binder. */
    public static MyAlbumService hostService() {
        Application app = RuntimeEnvironment.getApplication();
        MyAlbumService service = Robolectric.buildService(MyAlbumService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MyAlbumService.class), service.onBind(null));
        return service;
    }

    /** The next intent the app started the service with to queue a job (binding intents skipped). */
    public static Intent nextJobIntent() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (intent != null && !intent.hasExtra("job"));
        return intent;
    }

    /** Starts the Graph replacement on loopback from the seed and points the stand-in SDK at it. */
    public static GraphServer startGraph(File seed) throws Exception {
        GraphServer server = new GraphServer(0, seed);
        System.setProperty("graph.url", server.url());
        return server;
    }

    /** A session made current through the stand-in's AccessToken, as the test's own call. */
    public static void session(String token, String... permissions) {
        AccessToken.setCurrentAccessToken(new AccessToken(token, Arrays.asList(permissions),
                new Date(System.currentTimeMillis() + 3600000)));
    }

    /** Signs in through the stand-in SDK and the Graph replacement. */
    public static void signIn(String... permissions) {
        LoginManager.getInstance().logIn("login", Arrays.asList(permissions), null);
    }

    /** Runs the main looper until the condition holds, while background threads work. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }
}
