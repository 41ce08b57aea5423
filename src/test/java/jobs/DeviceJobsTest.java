/*
 * Checks the device-side calls of the game activity. Calls go in through nativeCalls, or as a
 * message to the activity's main thread handler. Results are read from Robolectric's shadows
 * (alarms, notifications, started activities, clipboard, killed process, toasts and dialogs) and
 * from ShadowJniMomo.calls. URL tests start the game with startGameWithOtherBrowser, so a start
 * that no installed activity can handle throws. Timing tests set SystemClock before starting,
 * because alarm triggers and the back key's window are measured from it.
 */
package jobs;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.sydelia.chinarailway;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** Real-name status, local push, URL and clipboard, terminate, boxes, keys, lifecycle. */
public class DeviceJobsTest extends JobTest {
	/**
	 * A fixed clock value, so alarm times and the back key's two-second window can be checked as
	 * exact offsets from it.
	 */
	private static final long TODAY_MILLIS = 1797465600000L;

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Reads the first item of the primary clip, which fails if nothing was ever copied.
	 */
	private static String clipboardText(Activity activity) {
		return activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
	}

	/** Like most devices: a browser, but not the stock com.android.browser; starts check their target. */
	private static chinarailway startGameWithOtherBrowser() {
		// The browser only handles http views in the default category, so only such URLs resolve
		// to it.
		ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
		IntentFilter viewsWeb = new IntentFilter(Intent.ACTION_VIEW);
		viewsWeb.addCategory(Intent.CATEGORY_DEFAULT);
		viewsWeb.addDataScheme("http");
		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		PackageInfo app = new PackageInfo();
		app.packageName = browser.getPackageName();
		packages.installPackage(app);
		packages.addActivityIfNotPresent(browser);
		packages.addIntentFilterForActivity(browser, viewsWeb);
		chinarailway game = startGame();
		// Activity checking is turned on after the game has started; from then on each
		// startActivity must resolve to an installed activity or throw.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		return game;
	}

	private static void assertOpensInBrowser(Activity game, String url) {
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(url, intent.getDataString());
		// The intent must actually resolve to the installed browser, not merely carry the right
		// action and data.
		assertEquals("org.example.browser", game.getPackageManager().resolveActivity(intent, 0).activityInfo.packageName);
	}

	@Test
	public void realNameStatusIsSavedAndReadBack() throws Exception {
		startGame();
		// The status saved for u1 reads back true; u2 was never saved and reads false.
		nativeCalls("SaveShiMingStatus", "u1".getBytes("UTF-8"));
		nativeCalls("GetLocalShiMingStatus", "u1".getBytes("UTF-8"));
		nativeCalls("GetLocalShiMingStatus", "u2".getBytes("UTF-8"));
		assertEquals(asList("SetLocalShiMingState true", "SetLocalShiMingState false"), ShadowJniMomo.calls);
	}

	@Test
	public void localPushIsScheduledShownAndCancelled() throws Exception {
		// Set before the start so that the trigger time can be checked against a known now.
		SystemClock.setCurrentTimeMillis(TODAY_MILLIS);
		chinarailway game = startGame();
		nativeCalls("OptLocalPush", 7, 60L, "train arrives".getBytes("UTF-8"));
		nativeCalls("OptLocalPush", 8, 120L, "second".getBytes("UTF-8"));
		ShadowAlarmManager alarms = shadowOf(game.getSystemService(AlarmManager.class));
		assertEquals(2, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm push = alarms.peekNextScheduledAlarm();
		// A delay of 60 seconds times 1000 gives a trigger 60,000 ms after the set time, checked
		// with under a second of tolerance.
		assertTrue(Math.abs(TODAY_MILLIS + 60_000 - push.getTriggerAtMs()) < 1000);

		// Firing sends the broadcast to PushReceiver, and idling the looper lets it post
		// notification 7.
		alarms.fireAlarm(push);
		idle();
		Notification shown = shadowOf(game.getSystemService(NotificationManager.class)).getNotification(7);
		assertEquals("train arrives", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		// A delay of 0 cancels push 8; push 7 has already fired, so no alarm is expected to
		// remain.
		nativeCalls("OptLocalPush", 8, 0L, new byte[0]);
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void urlOpensInTheBrowserAndTypeMinusOneCopiesItAndEnds() throws Exception {
		chinarailway game = startGameWithOtherBrowser();
		// Type 0 only opens the URL, and the process keeps running.
		nativeCalls("OpenUrl", "http://localhost/a".getBytes("UTF-8"), 0);
		assertOpensInBrowser(game, "http://localhost/a");
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		// Type -1 opens the URL, copies it to the clipboard and then kills the process.
		nativeCalls("OpenUrl", "http://localhost/b".getBytes("UTF-8"), -1);
		assertOpensInBrowser(game, "http://localhost/b");
		assertEquals("http://localhost/b", clipboardText(game));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));

		nativeCalls("SetClipboard", "abc".getBytes("UTF-8"));
		assertEquals("abc", clipboardText(game));
	}

	@Test
	public void terminateOpensTheSavedUrlThenEnds() {
		// The permission is granted before the start, so the start requests nothing.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		chinarailway game = startGameWithOtherBrowser();
		// Message 200 goes straight to the main thread handler; with no URL saved it starts no
		// activity and only kills the process.
		Message.obtain(game.getMainThreadHandler(), 200).sendToTarget();
		idle();
		assertNull(shadowOf(game).getNextStartedActivity());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));

		ShadowProcess.clearKilledProcesses();
		// Once a URL is saved, the same message opens it in the browser before the kill.
		game.setmFinishedOpenUrl("http://localhost/end");
		Message.obtain(game.getMainThreadHandler(), 200).sendToTarget();
		idle();
		assertOpensInBrowser(game, "http://localhost/end");
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	/** Shows box tag with text, checks Back leaves it open, presses its one button. */
	private static AlertDialog pressBox(int tag, int button, String label) throws Exception {
		// The tag also forms the box's text, so messageOf can tell one box from another.
		nativeCalls("OpenMsgBox", ("box" + tag).getBytes("UTF-8"), tag);
		AlertDialog box = latestDialog();
		assertEquals("box" + tag, messageOf(box));
		// Back must not close the box, so the player has to press its button.
		box.onBackPressed();
		assertTrue(box.isShowing());
		assertEquals(label, box.getButton(button).getText().toString());
		box.getButton(button).performClick();
		idle();
		return box;
	}

	@Test
	public void messageBoxesAnswerWithTheirButtons() throws Exception {
		chinarailway game = startGame();
		// Tag 0 shows 确定 and closes; -1 shows 重试, closes and sends ReTry; -3 shows 更新, sends
		// OpenUpdateUrl and stays open.
		assertFalse(pressBox(0, DialogInterface.BUTTON_NEGATIVE, "确定").isShowing());
		assertFalse(pressBox(-1, DialogInterface.BUTTON_POSITIVE, "重试").isShowing());
		assertTrue(pressBox(-3, DialogInterface.BUTTON_NEGATIVE, "更新").isShowing());
		assertEquals(asList("ReTry", "OpenUpdateUrl"), ShadowJniMomo.calls);

		// Without the login flag, tag -2 closes and no other dialog follows, so the latest dialog
		// is still this box; with the flag set, an exit confirmation is shown instead.
		AlertDialog exitBox = pressBox(-2, DialogInterface.BUTTON_NEGATIVE, "退出");
		assertFalse(exitBox.isShowing());
		assertEquals(exitBox, latestDialog());
		game.setMbHaveLogin(true);
		pressBox(-2, DialogInterface.BUTTON_NEGATIVE, "退出");
		assertEquals("确定退出吗？", messageOf(latestDialog()));
	}

	@Test
	public void secondBackWithinTwoSecondsAsksToExit() {
		SystemClock.setCurrentTimeMillis(TODAY_MILLIS);
		chinarailway game = startGame();
		// Only the ACTION_DOWN of Back is sent; it is consumed, and the first press shows a toast.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertTrue(game.dispatchKeyEvent(back));
		assertEquals("再按一次后退键退出程序", ShadowToast.getTextOfLatestToast());
		// 2,500 ms after the first press is outside the two-second window, so this press counts as
		// a first press again: a second toast and no dialog.
		SystemClock.setCurrentTimeMillis(TODAY_MILLIS + 2500);
		game.dispatchKeyEvent(back);
		assertEquals(2, ShadowToast.shownToastCount());
		assertNull(latestDialog());

		// 1,500 ms after the previous press is inside the window, so the exit confirmation
		// appears, and its positive button sends Exit.
		SystemClock.setCurrentTimeMillis(TODAY_MILLIS + 4000);
		game.dispatchKeyEvent(back);
		idle();
		AlertDialog confirm = latestDialog();
		assertEquals("确定退出吗？", messageOf(confirm));
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(asList("Exit"), ShadowJniMomo.calls);
	}

	@Test
	public void lifecycleReachesTheSdkOnlyAfterInit() throws Exception {
		// Set up without AgreeZCXY, so pausing and resuming must write nothing to the Sdk log.
		ActivityController<chinarailway> controller = Robolectric.buildActivity(chinarailway.class).setup();
		controller.pause().resume();
		assertTrue(ShadowLog.getLogsForTag("Sdk").isEmpty());

		nativeCalls("AgreeZCXY");
		// After the agreement, each lifecycle step and the result for request 5 must reach the
		// SDK's log; -1 in that line is RESULT_OK.
		controller.pause().resume().pause().stop().restart().start().resume().newIntent(new Intent());
		Intent request = new Intent(Intent.ACTION_PICK);
		controller.get().startActivityForResult(request, 5);
		shadowOf(controller.get()).receiveResult(request, Activity.RESULT_OK, new Intent());
		controller.pause().stop().destroy();
		List<String> sdk = ShadowLog.getLogsForTag("Sdk").stream().map(item -> item.msg).collect(Collectors.toList());
		assertTrue(sdk.toString(), sdk.containsAll(asList("onPause", "onResume", "onStop", "onRestart", "onStart",
				"onNewIntent", "onActivityResult 5 -1", "onDestroy")));
	}

	@Test
	public void storagePermissionIsAskedOnlyWhenMissing() {
		// Without the permission, the start requests WRITE_EXTERNAL_STORAGE; after it is granted,
		// a new start requests nothing.
		chinarailway game = startGame();
		assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
				shadowOf(game).getLastRequestedPermission().requestedPermissions);

		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		assertNull(shadowOf(startGame()).getLastRequestedPermission());
	}
}
