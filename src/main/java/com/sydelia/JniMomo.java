/*
 * Bridges native game code and the Android side. The native declarations are implemented in native
 * code and throw UnsatisfiedLinkError if no loaded library provides them. The posting methods pack
 * their arguments into a JniCallParamBean, or into the message obj, then post a Message whose what
 * selects the action, so the work runs on chinarailway's main-thread handler instead of the
 * caller's thread. Byte-array arguments are decoded as UTF-8 before posting; if decoding fails,
 * nothing is posted and only an error is logged.
 */
package com.sydelia;

import android.os.Message;
import android.util.Log;

import com.sydelia.momobiz.JniCallParamBean;
import com.yqbxiaomi.Extend;

import java.io.UnsupportedEncodingException;

public class JniMomo {
	public static native void SetLocalInfo(boolean agreed, String channelId);
	public static native void SetLocalShiMingState(boolean isOpen);
	public static native void BuyProductResult(long orderId, boolean success);
	public static native void PutMomoUserInfo(int uid, String momoid, String momosesId, int rid, int level, int vipLevel, String nick, boolean isVip);
	public static native void LoginSuccess(String momoid, String momosesId, String userName, String exData);
	public static native void LoginFail();
	public static native void Exit();
	public static native void ReTry();
	public static native void OpenUpdateUrl();

	private static void SetHaveLogin(boolean haveLogin){
		JniCallParamBean param = new JniCallParamBean();
		param.setBoolArg(haveLogin);
		// sendToTarget only queues the message, so this returns before the handler has acted on
		// the flag.
		Message.obtain(chinarailway.getThis().getMainThreadHandler(), CrMainHandler.MH_MSG_WHAT_SetHaveLogin, param ).sendToTarget();
	}
	private static void OpenMomo(int rid) {
		JniCallParamBean param = new JniCallParamBean();
		param.setIntArg(rid);
		Message.obtain( chinarailway.getThis().getMainThreadHandler(), CrMainHandler.MH_MSG_WHAT_OpenMomo,param ).sendToTarget();
	}
	
	private static void OpenMomoCenter() {
		// No bean is attached; the CrMainHandler code alone tells the handler what to do.
		Message.obtain( chinarailway.getThis().getMainThreadHandler(), CrMainHandler.MH_MSG_WHAT_OpenMomoCenter).sendToTarget();
	}

	private static void Logout() {
		Message.obtain( chinarailway.getThis().getMainThreadHandler(), CrMainHandler.MH_MSG_WHAT_AskForLogout).sendToTarget();
	}

	private static void Buy(byte param[], long oid, byte data[]) {
		try {
			JniCallParamBean bean = new JniCallParamBean();
			// A null array throws NullPointerException here, which the catch for
			// UnsupportedEncodingException does not handle; data below is decoded with the
			// platform default charset rather than an explicit one.
			bean.setStrArg(new String(param, "Utf-8"));
			bean.setLongArg(oid);
			bean.setStrArg2(new String(data));
			Message.obtain( chinarailway.getThis().getMainThreadHandler(), CrMainHandler.MH_MSG_WHAT_Buy, bean).sendToTarget();
		} catch (UnsupportedEncodingException e) {
			Log.e("JniMomo", "Buy", e);
		}
	}

	private static void OpenUrl(byte[] url, int type) {
		try {
			JniCallParamBean bean = new JniCallParamBean();
			// Charset names are case-insensitive, so "Utf-8" resolves to UTF-8 like the other
			// decodes in this class.
			bean.setStrArg(new String(url, "Utf-8"));
			bean.setIntArg(type);
			Message.obtain( chinarailway.getThis().getMainThreadHandler(), CrMainHandler.MH_MSG_WHAT_OpenUrl, bean).sendToTarget();
		} catch (UnsupportedEncodingException e) {
			Log.e("JniMomo", "OpenUrl", e);
		}
	}

	private static void SetClipboard(byte[] content) {
		try {
			JniCallParamBean bean = new JniCallParamBean();
			bean.setStrArg(new String(content, "Utf-8"));
			Message.obtain( chinarailway.getThis().getMainThreadHandler(), CrMainHandler.MH_MSG_WHAT_SetClipboard, bean).sendToTarget();
		} catch (UnsupportedEncodingException e) {
			Log.e("JniMomo", "SetClipboard", e);
		}
	}

	private static void GetLocalInfo() {
		Message.obtain( chinarailway.getThis().getMainThreadHandler(), CrMainHandler.MH_MSG_WHAT_GetLocalInfo).sendToTarget();
	}

	/**
	 * The caller's tag itself becomes the message what and the String goes straight into obj with
	 * no bean, so the handler picks its action from the tag.
	 */
	public static void OpenMsgBox(String msg, int tag) {
		Message.obtain( chinarailway.getThis().getMainThreadHandler(), tag, msg).sendToTarget();
	}
	
	/**
	 * Decodes the bytes and delegates to the String overload with the same tag, so both overloads
	 * reach the handler in the same form.
	 */
	private static void OpenMsgBox(byte[] msg, int tag) {
		try {
			String strMsg = new String(msg, "Utf-8");
			OpenMsgBox(strMsg, tag);
		} catch (UnsupportedEncodingException e) {
			Log.e("JniMomo", "OpenMsgBox", e);
		}
	}

	
	/**
	 * Returns "" instead of null when no channel_id extra is set, so callers can call equals on
	 * the result without a null check; the log line still shows null in that case.
	 */
	public static String getChannelId(){
		String channel = Extend.getInstance().getExtrasConfig("channel_id");
		Log.d("MyLuaJ", "getChannelId " + channel);
		// 返回渠道id
		if(channel == null) return "";
		return channel;
	}
	
	/**
	 * The role id travels alone in intArg under the CreatRole code.
	 */
	public static void onLjCreateRole(int rid){
		JniCallParamBean bean = new JniCallParamBean();
		bean.setIntArg(rid);
		Message.obtain(chinarailway.getThis().getMainThreadHandler(), CrMainHandler.MH_MSG_WHAT_CreatRole, bean).sendToTarget();
	}
	
	/**
	 * serverId, roleLevel and roleId go to intArg, intArg1 and intArg2. onLjLevelUp puts newLevel
	 * first, so CrMainHandler reads the level from intArg1 for code 105 and from intArg for 106.
	 */
	public static void onLjEnterServer(int serverId, int roleLevel, int roleId){
		JniCallParamBean param = new JniCallParamBean();
		param.setIntArg(serverId);
		param.setIntArg1(roleLevel);
		param.setIntArg2(roleId);
		Message.obtain(chinarailway.getThis().getMainThreadHandler(), CrMainHandler.MH_MSG_WHAT_EnterServer, param).sendToTarget();
	}

	public static void onLjLevelUp(int newLevel, int serverId, int roleId){
		JniCallParamBean param = new JniCallParamBean();
		param.setIntArg(newLevel);
		param.setIntArg1(serverId);
		param.setIntArg2(roleId);
		Message.obtain(chinarailway.getThis().getMainThreadHandler(), CrMainHandler.MH_MSG_WHAT_LevelUp, param).sendToTarget();
	}

	/**
	 * All three arguments share one bean: the decoded text in strArg, nMsgId in intArg and tDelta
	 * in longArg.
	 */
	private static void OptLocalPush(int nMsgId, long tDelta, byte[] strMsg){
		try {
			JniCallParamBean param = new JniCallParamBean();
			param.setStrArg(new String(strMsg, "Utf-8"));
			param.setIntArg(nMsgId);
			param.setLongArg(tDelta);
			Message.obtain( chinarailway.getThis().getMainThreadHandler(), CrMainHandler.MH_MSG_WHAT_OptLocalPush, param).sendToTarget();
		} catch (UnsupportedEncodingException e) {
			Log.e("JniMomo", "OptLocalPush", e);
		}
	}
	
	private static void AgreeZCXY(){
		Message.obtain( chinarailway.getThis().getMainThreadHandler(), CrMainHandler.MH_MSG_WHAT_AgreeZCXY).sendToTarget();
	}
	
	private static void SaveShiMingStatus(byte[] info){
		try {
			JniCallParamBean param = new JniCallParamBean();
			param.setStrArg(new String(info, "Utf-8"));
			Message.obtain( chinarailway.getThis().getMainThreadHandler(), CrMainHandler.MH_MSG_WHAT_SaveShiMingStatus,param).sendToTarget();
		} catch (UnsupportedEncodingException e) {
			Log.e("JniMomo", "GetUserInfo", e);
		}
	}
	
	private static void GetLocalShiMingStatus(byte[] info){
		try {
			JniCallParamBean param = new JniCallParamBean();
			param.setStrArg(new String(info, "Utf-8"));
			Message.obtain( chinarailway.getThis().getMainThreadHandler(), CrMainHandler.MH_MSG_WHAT_GetLocalShiMingStatus, param).sendToTarget();
		} catch (UnsupportedEncodingException e) {
			Log.e("JniMomo", "GetUserInfo", e);
		}
	}
	
	/**
	 * type goes in intArg beside the decoded text, so the handler receives both under the single
	 * GetUserInfo code.
	 */
	private static void GetUserInfo(byte[] info, int type){
		try {
			JniCallParamBean param = new JniCallParamBean();
			param.setStrArg(new String(info, "Utf-8"));
			param.setIntArg(type);
			Message.obtain( chinarailway.getThis().getMainThreadHandler(), CrMainHandler.MH_MSG_WHAT_GetUserInfo,param).sendToTarget();
		} catch (UnsupportedEncodingException e) {
			Log.e("JniMomo", "GetUserInfo", e);
		}
	}
}
