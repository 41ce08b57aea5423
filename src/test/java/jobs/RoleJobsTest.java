/*
 * Sends role calls to the game, then checks the role lines the SDK logs and the role id and level
 * the game keeps. The stop-create tests sign in again with sdk.stop_create_time set, create a
 * role, and wait for the threads the creation started. They then count the dialogs of the
 * plug-in's own AlertDialog class.
 */
package jobs;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.qk.plugin.qkfx.AlertDialog;
import com.sydelia.chinarailway;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Role reports to the SDK, and the plug-in's stop-create-role check behind them. */
public class RoleJobsTest extends JobTest {
	/**
	 * Fixed clock, set before each stop-time test so that the result does not depend on when the
	 * test runs.
	 */
	private static final long TODAY_MILLIS = 1797465600000L;

	private static List<String> sdkRoles() {
		return ShadowLog.getLogsForTag("Sdk").stream().map(item -> item.msg)
				.filter(msg -> msg.startsWith("role ")).collect(Collectors.toList());
	}

	/** Signs in again, so that the account has that stop-create time (none when null). */
	private static void signInWithStopTime(String stopCreateTime) throws Exception {
		if (stopCreateTime == null) {
			System.clearProperty("sdk.stop_create_time");
		} else {
			System.setProperty("sdk.stop_create_time", stopCreateTime);
		}
		nativeCalls("Logout");
		nativeCalls("OpenMomo", 0);
	}

	/** Signs in with that stop-create time, creates a role, waits for the plug-in's server request. */
	private static void createRoleAt(String stopCreateTime) throws Exception {
		signInWithStopTime(stopCreateTime);
		// Threads started by the creation get names beginning with Thread-, the default for
		// unnamed threads. Each is joined for up to ten seconds before the looper runs, so a
		// dialog posted after the request is shown.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		nativeCalls("onLjCreateRole", 42);
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
				thread.join(10_000);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static long pluginDialogs() {
		// Counts only the plug-in's dialog class, not the android AlertDialog used by the game
		// elsewhere.
		return ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog instanceof AlertDialog).count();
	}

	@Test
	public void roleReportsReachTheSdkAndSetTheRoleForPurchases() throws Exception {
		chinarailway game = startGame();
		nativeCalls("onLjCreateRole", 42);
		nativeCalls("onLjEnterServer", 3, 17, 42);
		assertEquals(17, game.getLv());
		nativeCalls("onLjLevelUp", 18, 3, 42);
		// The created role is reported at level 1 with create true; entering a server and
		// levelling up report create false at the new level.
		assertEquals(asList("role 42 name 中华铁路42 level 1 balance 0 create true",
				"role 42 name 中华铁路42 level 17 balance 0 create false",
				"role 42 name 中华铁路42 level 18 balance 0 create false"), sdkRoles());
		assertEquals(42, game.getRid());
		assertEquals(18, game.getLv());
	}

	@Test
	public void localCheckStopsRolesCreatedAfterTheStopTime() throws Exception {
		SystemClock.setCurrentTimeMillis(TODAY_MILLIS);
		startGame();
		nativeCalls("onLjCreateRole", 42);
		nativeCalls("AgreeZCXY");
		// With no stop time, or with 2000000000, no dialog is shown; two creations with 1000000000
		// show exactly one dialog between them.
		createRoleAt(null);
		createRoleAt("2000000000");
		assertEquals(0, pluginDialogs());
		createRoleAt("1000000000");
		createRoleAt("1000000000");
		assertEquals(1, pluginDialogs());
	}

	@Test
	public void serverCheckStopsRolesCreatedAfterTheStopTime() throws Exception {
		SystemClock.setCurrentTimeMillis(TODAY_MILLIS);
		// Setting sdk.trueNameCheck is the only difference from the local-check test above.
		System.setProperty("sdk.trueNameCheck", "happilygame");
		startGame();
		nativeCalls("AgreeZCXY");
		createRoleAt(null);
		createRoleAt("2000000000");
		assertEquals(0, pluginDialogs());
		createRoleAt("1000000000");
		// The first creation with 1000000000 shows the dialog, and the second adds none.
		assertEquals(1, pluginDialogs());
		createRoleAt("1000000000");
		assertEquals(1, pluginDialogs());
	}
}
