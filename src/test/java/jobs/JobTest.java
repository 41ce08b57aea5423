package jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.sydelia.JniMomo;
import com.sydelia.chinarailway;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Runs the game activity and calls JniMomo as the native game does, by name; the SDK settings
 * that a test sets are cleared after it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowJniMomo.class)
public abstract class JobTest {

	@Before
	public void clearCalls() {
		ShadowJniMomo.calls.clear();
	}

	@After
	public void clearSettings() {
		System.getProperties().stringPropertyNames().stream()
				.filter(key -> key.startsWith("sdk.")).forEach(System::clearProperty);
	}

	static chinarailway startGame() {
		return Robolectric.buildActivity(chinarailway.class).setup().get();
	}

	/** Calls JniMomo's static method of that name that takes these arguments, then runs the UI. */
	static void nativeCalls(String name, Object... args) throws Exception {
		for (Method method : JniMomo.class.getDeclaredMethods()) {
			if (method.getName().equals(name) && takes(method.getParameterTypes(), args)) {
				method.setAccessible(true);
				method.invoke(null, args);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new NoSuchMethodException(name);
	}

	private static boolean takes(Class<?>[] types, Object[] args) {
		if (types.length != args.length) {
			return false;
		}
		for (int i = 0; i < types.length; i++) {
			if (!types[i].isPrimitive() && !types[i].isInstance(args[i])) {
				return false;
			}
		}
		return true;
	}

	static AlertDialog latestDialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	static String messageOf(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}
}
