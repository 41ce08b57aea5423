package com.yqbxiaomi;

import android.app.Activity;
import android.util.Log;

import com.yqbxiaomi.entity.GameRoleInfo;
import com.yqbxiaomi.entity.OrderInfo;

/** Stand-in for the channel SDK's billing: it logs each order and answers unpaid. */
public class Payment {
	private static final Payment sInstance = new Payment();

	public static Payment getInstance() {
		return sInstance;
	}

	public void pay(Activity activity, OrderInfo order, GameRoleInfo role) {
		Log.d(Sdk.TAG, "pay cpOrderID " + order.getCpOrderID() + " goods " + order.getGoodsID() + " "
				+ order.getGoodsName() + " count " + order.getCount() + " amount " + order.getAmount()
				+ " price " + order.getPrice() + " desc " + order.getGoodsDesc()
				+ " role " + role.getGameRoleID() + " level " + role.getGameUserLevel());
		Platform.getInstance().getPayNotifier().onFailed(order.getCpOrderID(), "-1", "unpaid");
	}
}
