/*
 * Drives the account calls of the game through nativeCalls and checks what the game is told back
 * in ShadowJniMomo.calls. Most tests first send AgreeZCXY, because login is expected to fail until
 * the agreement has initialised the SDK. The SDK's answers are set through sdk.* system
 * properties, which JobTest clears after each test. sdkInits counts the SDK's init log lines, so a
 * test can check that initialisation happens once per start.
 */
package jobs;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import com.sydelia.chinarailway;
import com.yqbxiaomi.User;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Agreement, local info, login and its real-name gate, logout, switch, nickname. */
public class AccountJobsTest extends JobTest {
	/**
	 * Both real-name answers are verified and resumable and differ only in age, 20 against 15; the
	 * test expects the minor to be refused.
	 */
	private static final String ADULT = "{\"realName\":true,\"resumeGame\":true,\"age\":20}";
	private static final String MINOR = "{\"realName\":true,\"resumeGame\":true,\"age\":15}";

	/**
	 * ShadowLog keeps every log of the test, so the count covers every start of the game within
	 * one test.
	 */
	private static long sdkInits() {
		return ShadowLog.getLogsForTag("Sdk").stream().filter(item -> item.msg.startsWith("init")).count();
	}

	/** Signs out, then logs in with that real-name answer (none when null); what the game got. */
	private static String loginWith(String realName) throws Exception {
		// Each login starts signed out; the calls that the logout causes are then cleared, so only
		// the login's answer is left in the list.
		nativeCalls("Logout");
		ShadowJniMomo.calls.clear();
		// With no answer, Extend reports the real-name function as unsupported, so no check runs.
		if (realName == null) {
			System.clearProperty("sdk.real_name");
		} else {
			System.setProperty("sdk.real_name", realName);
		}
		nativeCalls("OpenMomo", 0);
		// Each login is expected to produce exactly one answer, LoginSuccess or LoginFail.
		assertEquals(1, ShadowJniMomo.calls.size());
		return ShadowJniMomo.calls.get(0);
	}

	private static String token() {
		return User.getInstance().getUserInfo().getToken();
	}

	@Test
	public void agreementIsStoredAndInitialisesTheSdkOnce() throws Exception {
		chinarailway game = startGame();
		// Agreeing twice must still init the SDK only once, as sdkInits checks below.
		nativeCalls("AgreeZCXY");
		nativeCalls("AgreeZCXY");
		assertTrue(game.getSharedPreferences("agree_cr_zcxy", Context.MODE_PRIVATE).getBoolean("agree_zcxy", false));
		assertEquals(1, sdkInits());
		nativeCalls("OpenMomo", 0);
		// With no sdk.uid or sdk.channel_id set, the account is expected as quick:10000; the empty
		// brackets show that userName and exData came through as empty strings.
		assertEquals(asList("LoginSuccess quick:10000 " + token() + " [] []"), ShadowJniMomo.calls);
	}

	@Test
	public void localInfoTellsAgreementAndChannel() throws Exception {
		startGame();
		nativeCalls("GetLocalInfo");
		// Before the agreement, local info reports false with the default channel, and no init has
		// run.
		assertEquals(asList("SetLocalInfo false quick"), ShadowJniMomo.calls);
		assertEquals(0, sdkInits());

		System.setProperty("sdk.channel_id", "yyb");
		nativeCalls("AgreeZCXY");
		nativeCalls("GetLocalInfo");
		// Index 1, because the first SetLocalInfo of this test is still in the list.
		assertEquals("SetLocalInfo true yyb", ShadowJniMomo.calls.get(1));

		// The agreement is now stored in preferences, so this second start is expected to init the
		// SDK by itself; GetLocalInfo starts nothing, yet the count reaches 2.
		startGame();
		nativeCalls("GetLocalInfo");
		assertEquals(2, sdkInits());
	}

	@Test
	public void loginNeedsInitThenPassesTheRealNameGate() throws Exception {
		startGame();
		nativeCalls("OpenMomo", 0);
		// Before the agreement the SDK is not initialised, so the login fails at once.
		assertEquals(asList("LoginFail"), ShadowJniMomo.calls);

		nativeCalls("AgreeZCXY");
		System.setProperty("sdk.uid", "1001");
		String adult = loginWith(ADULT);
		assertEquals("LoginSuccess quick:1001 " + token() + " [] []", adult);
		assertEquals("LoginFail", loginWith(MINOR));
		// The minor is refused with a dialog saying that players under 18 cannot enter.
		assertEquals("未满18周岁的玩家无法进入游戏", messageOf(latestDialog()));
		// Not verified and not resumable fails; not verified but resumable passes; text that is
		// not JSON makes Extend call onFailed, which fails the login; with no answer at all the
		// login passes.
		assertEquals("LoginFail", loginWith("{\"realName\":false,\"resumeGame\":false}"));
		assertTrue(loginWith("{\"realName\":false,\"resumeGame\":true}").startsWith("LoginSuccess quick:1001"));
		assertEquals("LoginFail", loginWith("not json"));
		assertTrue(loginWith(null).startsWith("LoginSuccess quick:1001"));
	}

	@Test
	public void channelsYybAndLhhSkipTheRealNameGate() throws Exception {
		startGame();
		nativeCalls("AgreeZCXY");
		for (String channel : asList("yyb", "lhh")) {
			System.setProperty("sdk.channel_id", channel);
			// For these two channels even the minor's answer logs in, and the account id is
			// prefixed with the channel id.
			assertTrue(loginWith(MINOR).startsWith("LoginSuccess " + channel + ":10000"));
		}
	}

	@Test
	public void haveLoginFlagFollowsTheGame() throws Exception {
		chinarailway game = startGame();
		nativeCalls("SetHaveLogin", true);
		assertTrue(game.isMbHaveLogin());
		nativeCalls("SetHaveLogin", false);
		assertFalse(game.isMbHaveLogin());
	}

	@Test
	public void logoutBeforeInitShowsTheExitAlertWhoseButtonExits() throws Exception {
		startGame();
		nativeCalls("Logout");
		AlertDialog alert = latestDialog();
		assertEquals("您已经退出游戏！", messageOf(alert));
		// Clicking the alert's negative button queues work on the main looper, so the looper must
		// be idled before Exit appears in the list.
		alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(asList("Exit"), ShadowJniMomo.calls);
	}

	@Test
	public void logoutAfterLoginFailsTheLoginOrEndsTheGame() throws Exception {
		startGame();
		nativeCalls("AgreeZCXY");
		nativeCalls("OpenMomo", 0);
		ShadowJniMomo.calls.clear();
		// The game has not set its login flag here, so logout only answers LoginFail; after
		// SetHaveLogin true, logout shows the message that the user is no longer logged in.
		nativeCalls("Logout");
		assertEquals(asList("LoginFail"), ShadowJniMomo.calls);

		nativeCalls("OpenMomo", 0);
		nativeCalls("SetHaveLogin", true);
		nativeCalls("Logout");
		assertEquals("用户当前未登录，游戏退出！", messageOf(latestDialog()));
	}

	@Test
	public void switchedAccountLogsInUnlessTheGameIsLoggedIn() throws Exception {
		startGame();
		nativeCalls("AgreeZCXY");
		System.setProperty("sdk.uid", "1001");
		nativeCalls("OpenMomo", 0);
		ShadowJniMomo.calls.clear();
		System.setProperty("sdk.uid", "1002");
		nativeCalls("OpenMomo", 0);
		// Another OpenMomo with a new uid logs in again with that uid.
		assertEquals(asList("LoginSuccess quick:1002 " + token() + " [] []"), ShadowJniMomo.calls);

		ShadowJniMomo.calls.clear();
		nativeCalls("SetHaveLogin", true);
		System.setProperty("sdk.uid", "1001");
		nativeCalls("OpenMomo", 0);
		// With the game's login flag set, a changed uid gives the game no callback, only a dialog
		// asking to log in again.
		assertEquals(emptyList(), ShadowJniMomo.calls);
		assertEquals("账号更换，请重新登录。", messageOf(latestDialog()));
	}

	@Test
	public void nicknameIsTheUserNameOrTheRoleName() throws Exception {
		startGame();
		// Before login, only one of these two calls reaches the game, and the nickname it sends is
		// built from the role id 42.
		nativeCalls("GetUserInfo", new byte[0], 42);
		nativeCalls("GetUserInfo", "x".getBytes("UTF-8"), 42);
		assertEquals(asList("PutMomoUserInfo 中华铁路42"), ShadowJniMomo.calls);

		nativeCalls("AgreeZCXY");
		System.setProperty("sdk.user_name", "火车迷");
		nativeCalls("OpenMomo", 0);
		ShadowJniMomo.calls.clear();
		nativeCalls("GetUserInfo", new byte[0], 42);
		// After a login with sdk.user_name set, the SDK's user name is sent as the nickname
		// instead.
		assertEquals(asList("PutMomoUserInfo 火车迷"), ShadowJniMomo.calls);
	}
}
