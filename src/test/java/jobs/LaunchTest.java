/*
 * Follows the app's launch path. The manifest's launch intent is started, and the main looper is
 * run for one second so the splash can hand over. The activity the splash started is then built
 * from that same intent, and its main thread handler is expected to be a CrMainHandler.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.sydelia.CrMainHandler;
import com.sydelia.SplashActivity;
import com.sydelia.chinarailway;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as the launcher does: the launcher activity of the manifest, the splash, then
 * the activity the splash hands over to. Prints the log and the activity it ends on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowJniMomo.class)
public class LaunchTest {

	@Test
	public void launcherShowsSplashThenGame() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Activity splash = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		assertEquals(SplashActivity.class, splash.getClass());
		// One second of looper time must be enough for the splash to start the next activity and
		// finish itself.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(splash.isFinishing());

		Activity game = start(shadowOf(splash).getNextStartedActivity());
		assertEquals(chinarailway.class, game.getClass());
		assertTrue(((chinarailway) game).getMainThreadHandler() instanceof CrMainHandler);
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			System.out.println(item.tag + ": " + item.msg);
		}
		System.out.println("launched " + splash.getClass().getName() + " -> " + game.getClass().getName());
	}

	private static Activity start(Intent intent) throws ClassNotFoundException {
		// The activity class is loaded by name from the intent's component, so whichever activity
		// the manifest or the splash names is the one that gets built.
		Class<? extends Activity> target = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(target, intent).setup().get();
	}
}
