/*
 * Starts SmitApplication by hand on a simulated SM40 and checks that the shared ServiceManager
 * then offers a pinpad and a printer and has a device SDK version set.
 */
package smit.app.lib;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tormerix.services.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The start hook every app start runs (BaseApp extends SmitApplication): on an SM40 it brings up the device hub. */
@RunWith(RobolectricTestRunner.class)
public class SmitApplicationTest {

    @Test
    public void sm40StartBringsUpDeviceHub() throws Exception {
        ShadowBuild.setModel("SM40");
        SmitApplication app = new SmitApplication();
        // attachBaseContext is protected, so it is called through reflection; this gives the app
        // its context before onCreate, in the order Android uses.
        ReflectionHelpers.callInstanceMethod(app, "attachBaseContext",
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        app.onCreate();

        ServiceManager hub = ServiceManager.getInstence();
        assertNotNull(hub.getPinpad());
        assertNotNull(hub.getPrinter());
        // A set version holds an underscore between number and date, as in the form
        // "2.1.30_20180601" used in the rules test.
        assertTrue(hub.SDK_VERSION.contains("_"));
    }
}
