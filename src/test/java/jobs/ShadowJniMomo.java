/*
 * Replaces the static JniMomo callbacks that the Java side makes into the native game. Each call
 * appends one readable line to calls, which the tests compare against. The list is static, so it
 * outlives a single test; JobTest clears it before each of its tests.
 */
package jobs;

import com.sydelia.JniMomo;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The native game's stand-in: records each call that reaches it, one line a call. */
@Implements(JniMomo.class)
public class ShadowJniMomo {
	public static final List<String> calls = new ArrayList<String>();

	@Implementation
	protected static void SetLocalInfo(boolean agreed, String channelId) {
		calls.add("SetLocalInfo " + agreed + " " + channelId);
	}

	@Implementation
	protected static void SetLocalShiMingState(boolean isOpen) {
		calls.add("SetLocalShiMingState " + isOpen);
	}

	@Implementation
	protected static void BuyProductResult(long orderId, boolean success) {
		calls.add("BuyProductResult " + orderId + " " + success);
	}

	@Implementation
	protected static void PutMomoUserInfo(int uid, String momoid, String momosesId, int rid, int level, int vipLevel, String nick, boolean isVip) {
		// Only momoid is recorded, and the nickname tests expect the nickname to arrive in that
		// argument.
		calls.add("PutMomoUserInfo " + momoid);
	}

	@Implementation
	protected static void LoginSuccess(String momoid, String momosesId, String userName, String exData) {
		// userName and exData are put in brackets so that empty values still show in the line.
		calls.add("LoginSuccess " + momoid + " " + momosesId + " [" + userName + "] [" + exData + "]");
	}

	@Implementation
	protected static void LoginFail() {
		calls.add("LoginFail");
	}

	@Implementation
	protected static void Exit() {
		calls.add("Exit");
	}

	@Implementation
	protected static void ReTry() {
		calls.add("ReTry");
	}

	@Implementation
	protected static void OpenUpdateUrl() {
		calls.add("OpenUpdateUrl");
	}
}
