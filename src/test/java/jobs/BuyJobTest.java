/*
 * Sends Buy calls with a product id, an order id and a byte argument, then checks the order line
 * the SDK logs and the BuyProductResult the game receives. With the default SDK no payment is ever
 * reported, so orders end as failed. ShadowPaidPayment replaces Payment.pay and reports success at
 * once, so the order reaches the game as paid.
 */
package jobs;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.yqbxiaomi.Payment;
import com.yqbxiaomi.Platform;
import com.yqbxiaomi.entity.GameRoleInfo;
import com.yqbxiaomi.entity.OrderInfo;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

/** An order from the goods table goes to the SDK's payment, and its result to the game. */
public class BuyJobTest extends JobTest {

	/** Billing that answers paid: for the test of a paid result only. */
	@Implements(Payment.class)
	public static class ShadowPaidPayment {
		/**
		 * The SDK's order id is the game's order id prefixed with sdk; the game's own order id is
		 * passed back beside it.
		 */
		@Implementation
		protected void pay(Activity activity, OrderInfo order, GameRoleInfo role) {
			Platform.getInstance().getPayNotifier().onSuccess("sdk" + order.getCpOrderID(), order.getCpOrderID(), "");
		}
	}

	/**
	 * Keeps only the Sdk log lines that start with "pay ", one for each order handed to the SDK.
	 */
	private static List<String> sdkOrders() {
		return ShadowLog.getLogsForTag("Sdk").stream().map(item -> item.msg)
				.filter(msg -> msg.startsWith("pay ")).collect(Collectors.toList());
	}

	private static void buy(String productId, long oid) throws Exception {
		nativeCalls("Buy", productId.getBytes("UTF-8"), oid, "x".getBytes("UTF-8"));
	}

	@Test
	public void unpaidOrderReachesTheGameAsFailed() throws Exception {
		startGame();
		nativeCalls("AgreeZCXY");
		// Entering a server sets role 42 at level 17, which both orders then carry.
		nativeCalls("onLjEnterServer", 3, 17, 42);
		buy("228baoshi", 5001);
		// The goods table gives 228baoshi a price of 25 and 8725baoshi a price of 648; under this
		// other channel the order's desc is expected as 0.
		System.setProperty("sdk.channel_id", "huawei");
		buy("8725baoshi", 5002);
		assertEquals(asList(
				"pay cpOrderID 5001 goods 228baoshi 宝石 count 228 amount 25 price 25 desc 228宝石 role 42 level 17",
				"pay cpOrderID 5002 goods 8725baoshi 宝石 count 8725 amount 648 price 648 desc 0 role 42 level 17"),
				sdkOrders());
		assertEquals(asList("BuyProductResult 5001 false", "BuyProductResult 5002 false"), ShadowJniMomo.calls);
	}

	@Test
	@Config(shadows = ShadowPaidPayment.class, instrumentedPackages = "com.yqbxiaomi")
	public void paidOrderReachesTheGameAsPaid() throws Exception {
		startGame();
		nativeCalls("AgreeZCXY");
		buy("56baoshi", 5003);
		assertEquals(asList("BuyProductResult 5003 true"), ShadowJniMomo.calls);
	}
}
