/*
 * Turns a game purchase request into a Payment.pay call and routes the payment result back to
 * native code. buy looks up the product in a fixed table of gem count and a price that it divides
 * by 100. It fills a GameRoleInfo from chinarailway's current role with constant server and guild
 * values, then builds the OrderInfo from the table. OnPayResult wraps the order id and flag in a
 * BuyResultTask and posts it to chinarailway's GL thread, where JniMomo.BuyProductResult is
 * called.
 */
package com.sydelia.momobiz;

import android.util.Log;

import com.sydelia.JniMomo;
import com.sydelia.chinarailway;
import com.yqbxiaomi.Payment;
import com.yqbxiaomi.entity.GameRoleInfo;
import com.yqbxiaomi.entity.OrderInfo;

import java.util.HashMap;

public class MyMDKTrade {
    HashMap<String,GoodsItem> m_mapGoods;
	private class GoodsItem{
		private int price = 0;
		private int count = 0;
		public GoodsItem(int count, int price){
			setPrice(price);
			setCount(count);
		}
		public int getPrice(){
			return price;
		}
		public int getCount(){
			return count;
		}
		public void setPrice(int price){
			this.price = price;
		}
		public void setCount(int count){
			this.count = count;
		}
	}
    
    private static MyMDKTrade sMTrade = null;
    /**
     * Creates the instance on the first call and reuses it after that; the constructor stays
     * public, so other instances can still be built.
     */
    public static MyMDKTrade shared(){
    	if(sMTrade == null){
    		sMTrade = new MyMDKTrade();
    	}
    	return sMTrade;
    }
    
    public MyMDKTrade(){
		m_mapGoods = new HashMap<String,GoodsItem>();
		// Keys are the productId strings that buy receives and values are (count, price);
		// "228baoshi" gives 228 gems at 2500, charged as 25.
		m_mapGoods.put("1348baoshi", new GoodsItem(1348,12800)); 
		m_mapGoods.put("2043baoshi", new GoodsItem(2043,18800)); 
		m_mapGoods.put("228baoshi", new GoodsItem(228,2500)); 
		m_mapGoods.put("2899baoshi", new GoodsItem(2899,25800)); 
		m_mapGoods.put("4676baoshi", new GoodsItem(4676,38800)); 
		m_mapGoods.put("56baoshi", new GoodsItem(56,600)); 
		m_mapGoods.put("796baoshi", new GoodsItem(796,7800)); 
		m_mapGoods.put("8725baoshi", new GoodsItem(8725,64800)); 
    }
    
	private class BuyResultTask implements Runnable {
		private long resultId;
		private boolean success;
		
		public BuyResultTask(long id, boolean ok) {
			resultId = id;
			success = ok;
		}
		
		@Override
		public void run() {
			JniMomo.BuyProductResult(resultId, success);
		}
	}
	public void OnPayResult(String moid, boolean bPaySucc) {
		// A moid that is not a decimal long throws NumberFormatException here, before anything is
		// posted.
		chinarailway.getThis().runOnGLThread(new BuyResultTask(Long.parseLong(moid), bPaySucc));
	}

    public boolean buy(String productId, long oid, String strRetData){
        Log.d("chinarailway", "doThirdBuy param=" + productId + ",oid=" + oid + ",data=" + strRetData);
        
        GameRoleInfo roleInfo = new GameRoleInfo();
        OrderInfo orderInfo = new OrderInfo();
        
        int roleId = chinarailway.getThis().getRid();
        roleInfo.setServerID("1");
        roleInfo.setServerName("中华铁路 1区");
        roleInfo.setGameRoleName(chinarailway.getThis().getMyNKName(roleId));
        roleInfo.setGameRoleID(Integer.toString(roleId));
        roleInfo.setGameUserLevel(Integer.toString(chinarailway.getThis().getLv()));
        roleInfo.setVipLevel("0");
        roleInfo.setGameBalance("0");
        roleInfo.setPartyName("无帮派");
        
        orderInfo.setCpOrderID(Long.toString(oid));
        orderInfo.setGoodsName("宝石");
        // An unknown productId makes get return null and throws NullPointerException here, before
        // pay is called.
        orderInfo.setCount(m_mapGoods.get(productId).getCount());
        // Integer division by 100 turns 12800 into 128; every price in the table is a multiple of
        // 100, so nothing is truncated.
        orderInfo.setAmount(m_mapGoods.get(productId).getPrice()/100);
        orderInfo.setGoodsID(productId);
        // The huawei channel gets "0" as the description, while other channels get the count plus
        // the gem label, such as "796宝石".
        if(chinarailway.getThis().getChannelId().equals("huawei")){
            orderInfo.setGoodsDesc("0");
        }else{
             orderInfo.setGoodsDesc(m_mapGoods.get(productId).getCount()+"宝石");
        }
        orderInfo.setPrice(m_mapGoods.get(productId).getPrice()/100);
        Log.d("momolj","momolj_buy procductID="+orderInfo.getGoodsID()+",moid="+orderInfo.getCpOrderID());
        Payment.getInstance().pay(chinarailway.getThis(), orderInfo, roleInfo);
        
        // Returns false whenever it completes, so the return value does not reflect the payment
        // outcome.
        return false;
    }
}
