// Stand-in for Android's running of started services: Robolectric only records startService and
// startForegroundService. run() starts each recorded service as Android does, one instance per
// service kept across starts, destroyed when it stops itself.
package unnamed;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import static org.robolectric.Shadows.shadowOf;

public final class ServiceHost {
    static Application application;
    static final Map<String, ServiceController<? extends Service>> running = new HashMap<>();
    static int startId;

    /** Runs every start asked for so far, and what the started services and the main thread then ask for. */
    @SuppressWarnings("unchecked")
    public static void run() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // Each test has an application of its own, and its services.
        if (app != application) running.clear();
        application = app;
        ShadowApplication shadow = shadowOf(app);
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent intent; (intent = shadow.getNextStartedService()) != null; shadowOf(Looper.getMainLooper()).idle()) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> controller = running.get(name);
            if (controller == null) {
                controller = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                running.put(name, controller);
            }
            controller.withIntent(intent).startCommand(0, ++startId);
            if (shadowOf(controller.get()).isStoppedBySelf()) {
                controller.destroy();
                running.remove(name);
            }
        }
    }

    /** The running instance of the service, or null. */
    public static <T extends Service> T get(Class<T> type) {
        ServiceController<? extends Service> controller = running.get(type.getName());
        return controller == null ? null : type.cast(controller.get());
    }
}
