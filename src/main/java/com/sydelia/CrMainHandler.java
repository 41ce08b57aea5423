/*
 * Handles messages by their what code on this handler's looper thread: blocking alert dialogs,
 * login and role calls on the chinarailway singleton, clipboard writes, browser launches, local
 * push and purchases. Most cases read their arguments from a JniCallParamBean in msg.obj, while
 * the dialog cases cast msg.obj to the message String. Values going back to the native side are
 * read here and queued with runOnGLThread inside small Runnables that carry them into JniMomo
 * calls. The OpenUrl case with intArg -1 and the terminate case end the process once the browser
 * has been started.
 */
package com.sydelia;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.sydelia.momobiz.JniCallParamBean;
import com.sydelia.momobiz.MyMDKTrade;

import org.cocos2dx.lib.Cocos2dxActivity;

public class CrMainHandler extends Handler
	{
		// handle message
		@Override
		public void handleMessage(Message msg)
		{
			// Stays null unless msg.obj is a JniCallParamBean, so every case that reads the bean
			// needs the sender to attach one.
			JniCallParamBean jniCallParamBean = null;
			if(null != msg.obj && msg.obj instanceof JniCallParamBean){
				jniCallParamBean = (JniCallParamBean)msg.obj; 
			}
			Dialog dlg = null;

			switch (msg.what)
			{
			case MH_MSG_WHAT_DLG0:
				// Plain notice with one dismiss-only button; setCancelable(false) keeps the back
				// key from closing any of these dialogs.
				dlg = new AlertDialog.Builder(Cocos2dxActivity.getContext()).setMessage((String)msg.obj)
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {
		            public void onClick(final DialogInterface dialog, int which) {
		            	dialog.dismiss();
		            }
		        }).create(); 
				dlg.show();
				dlg.setCancelable(false);
				break;
			case MH_MSG_WHAT_DLG_1:
				dlg = new AlertDialog.Builder(Cocos2dxActivity.getContext()).setMessage((String)msg.obj)
				.setPositiveButton("重试", new DialogInterface.OnClickListener() {
		            public void onClick(final DialogInterface dialog, int which) {
		            	// The retry is queued on the GL thread, and the dialog is dismissed here
		            	// without waiting for it to run.
		            	chinarailway.getThis().runOnGLThread(new Runnable() {
							@Override
							public void run() {
								JniMomo.ReTry();
			            	}
		            	});
		            	dialog.dismiss();
		            }
		        }).create(); 
				dlg.show();
				dlg.setCancelable(false);
				break;
			case MH_MSG_WHAT_DLG_2:
				dlg = new AlertDialog.Builder(Cocos2dxActivity.getContext()).setMessage((String)msg.obj)
				.setNegativeButton("退出", new DialogInterface.OnClickListener() {
		            public void onClick(final DialogInterface dialog, int which) {
		            	dialog.dismiss();
		            	// The exit call happens only when the activity has recorded a login;
		            	// otherwise the button just closes the dialog.
		            	if (chinarailway.getThis().isMbHaveLogin()) {
		            		chinarailway.getThis().doExit();
		            	}
		            }
		        }).create(); 
				dlg.show();
				dlg.setCancelable(false);
				break;
			case MH_MSG_WHAT_DLG_3:
				dlg = new AlertDialog.Builder(Cocos2dxActivity.getContext()).setMessage((String)msg.obj)
				.setNegativeButton("更新", null).create();
				dlg.show();
				// Set on the button itself, as a listener given to the builder would also dismiss
				// the dialog: it stays on screen after the update URL is requested.
				((AlertDialog)dlg).getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
		            public void onClick(View v) {
		            	chinarailway.getThis().runOnGLThread(new Runnable() {

							@Override
							public void run() {
								JniMomo.OpenUpdateUrl();
			            	}
		            	});
		            }
		        });
				dlg.setCancelable(false);
				break;
			case MH_MSG_WHAT_SetHaveLogin:
				// Sets the login flag that the DLG_2 exit button checks.
				chinarailway.getThis().setMbHaveLogin(jniCallParamBean.isBoolArg());
				break;
			case MH_MSG_WHAT_OpenMomo:
				chinarailway.getThis().doLogin();
				break;
			case MH_MSG_WHAT_AskForLogout:
				chinarailway.getThis().doLogout();
				break;
			case MH_MSG_WHAT_CreatRole:
				chinarailway.getThis().SetExtCreateRole(jniCallParamBean.getIntArg());
				break;
			case MH_MSG_WHAT_EnterServer:
				// Argument order differs from the bean's field names: intArg2 goes first, then
				// intArg1, with a fixed 0 third.
				chinarailway.getThis().SetExtEnterServer(jniCallParamBean.getIntArg2(), jniCallParamBean.getIntArg1(), 0);
				break;
			case MH_MSG_WHAT_LevelUp:
				// Here intArg2 goes first and intArg, not intArg1, goes second, again with 0 last.
				chinarailway.getThis().SetExtLevelUp(jniCallParamBean.getIntArg2(), jniCallParamBean.getIntArg(), 0);
				break;
			case MH_MSG_WHAT_AgreeZCXY:
				chinarailway.getThis().AgreeZCXY();
				break;
			case MH_MSG_WHAT_GetLocalShiMingStatus:
				// The status is read on this thread and handed back through ShiMingStateRunnable,
				// so the JniMomo callback runs on the GL thread.
				final Boolean bShiMingStatus = chinarailway.getThis().getLocalShiMing(jniCallParamBean.getStrArg());
				chinarailway.getThis().runOnGLThread(new ShiMingStateRunnable(bShiMingStatus));
        break;
			case MH_MSG_WHAT_SaveShiMingStatus:
				chinarailway.getThis().SaveLocalShiMing(jniCallParamBean.getStrArg());
        break;
			case MH_MSG_WHAT_GetUserInfo:
        // A non-empty strArg ends handling with no reply to the native side; only a null or empty
        // strArg leads to the nickname lookup by intArg.
        if(jniCallParamBean.getStrArg() != null && !jniCallParamBean.getStrArg().isEmpty())
          return;
				final String nickName = chinarailway.getThis().getMyNKName(jniCallParamBean.getIntArg());
				chinarailway.getThis().runOnGLThread(new UserInfoRunnable(nickName));
        break;
			case MH_MSG_WHAT_GetLocalInfo:
				// Both values are read before queuing, so the GL thread gets them as they stood at
				// this moment.
				boolean localAgreeZCXY = chinarailway.getThis().getAgreeZCXY();
				String channelId = chinarailway.getThis().getChannelId();
				chinarailway.getThis().runOnGLThread(new LocalInfoRunnable(localAgreeZCXY,channelId));
				break;
			case MH_MSG_WHAT_OptLocalPush:
				// intArg, longArg and strArg are passed through in that order.
				TrainLocalPushOpter.shared().operate(jniCallParamBean.getIntArg(), jniCallParamBean.getLongArg(), jniCallParamBean.getStrArg());
				break;
			case MH_MSG_WHAT_OpenUrl:
				// intArg -1 means copy, open, then quit: the URL text also goes to the clipboard,
				// and after the browser start the process is killed. Any other value, for example
				// 0, only opens the URL and the app keeps running.
				if(jniCallParamBean.getIntArg() == -1){
					ClipboardManager clipboard = (ClipboardManager)chinarailway.getThis().getSystemService("clipboard"); 
					ClipData clip = ClipData.newPlainText(null, jniCallParamBean.getStrArg()); 
					clipboard.setPrimaryClip(clip);
				}
				Intent intent = new Intent("android.intent.action.VIEW"); 
				Uri content_url = Uri.parse(jniCallParamBean.getStrArg()); 
				intent.setData(content_url); 
				// Pins the target to com.android.browser where it is installed; elsewhere the
				// system picks the browser. If no activity can start, the exception is swallowed.
				intent.setClassName("com.android.browser","com.android.browser.BrowserActivity");
				// A null from resolveActivity means the pinned browser component is absent, so
				// clearing the component leaves an implicit VIEW intent that the system resolves.
				if(chinarailway.getThis().getPackageManager().resolveActivity(intent, 0) == null) intent.setComponent(null);
				try{
					Cocos2dxActivity.getContext().startActivity(intent);
				}catch(Exception e){
				}
				if(jniCallParamBean.getIntArg() != -1)
					break;
				android.os.Process.killProcess(android.os.Process.myPid());
				break;
			case MH_MSG_WHAT_SetClipboard:
				// The same clipboard write as the -1 OpenUrl case, but nothing is opened;
				// "clipboard" is the CLIPBOARD_SERVICE name.
				ClipboardManager clipboard = (ClipboardManager)chinarailway.getThis().getSystemService("clipboard"); 
				ClipData clip = ClipData.newPlainText(null, jniCallParamBean.getStrArg()); 
				clipboard.setPrimaryClip(clip);
				break;
			case MH_MSG_WHAT_Cocos2dXTerminateProcess:
				// A URL stored on the activity is opened the same way as in OpenUrl before the
				// kill; when none is stored, the process is killed at once.
				if(chinarailway.getThis().getmFinishedOpenUrl() != null){
					Intent browserIntent = new Intent("android.intent.action.VIEW"); 
					Uri browserContent_url = Uri.parse(chinarailway.getThis().getmFinishedOpenUrl()); 
					browserIntent.setData(browserContent_url); 
					browserIntent.setClassName("com.android.browser","com.android.browser.BrowserActivity");
					if(chinarailway.getThis().getPackageManager().resolveActivity(browserIntent, 0) == null) browserIntent.setComponent(null);
					try{
						Cocos2dxActivity.getContext().startActivity(browserIntent);
					}catch(Exception e){
					}
				}
				android.os.Process.killProcess(android.os.Process.myPid());
				break;
			case MH_MSG_WHAT_Buy:
				// Purchase arguments go through unchanged: strArg, longArg, then strArg2.
				MyMDKTrade.shared().buy(jniCallParamBean.getStrArg(), jniCallParamBean.getLongArg(), jniCallParamBean.getStrArg2());
				break;
			}
			
		}
		/**
		 * Carries one value captured on this thread into a Runnable that runs later on the GL
		 * thread; each subclass casts it back to its own type.
		 */
		abstract class ValueRunnable implements Runnable
		{
			protected Object value;
			public ValueRunnable(Object v)
			{
				value = v;
			}
		}
		class UserInfoRunnable extends ValueRunnable
		{
			public UserInfoRunnable(Object v)
			{
				super(v);
			}
			@Override
			public void run()
			{
				// Only the nickname varies; every other argument is a fixed 0, empty string, "0"
				// or true.
				JniMomo.PutMomoUserInfo(0 , (String)value , "" , 0 , 0 , 0 , "0" , true);
			}
		}
		class ShiMingStateRunnable extends ValueRunnable
		{
			public ShiMingStateRunnable(Object v)
			{
				super(v);
			}
			@Override
			public void run()
			{
				// value is the Boolean read from getLocalShiMing in the GetLocalShiMingStatus
				// case.
				JniMomo.SetLocalShiMingState((Boolean)value);
			}
		}
		/**
		 * Holds two typed fields, the agreement flag and the channel id, instead of extending the
		 * single-value ValueRunnable.
		 */
		private class LocalInfoRunnable implements Runnable {
			  protected boolean agreed;
			  protected String channelId;
				
			  public LocalInfoRunnable(boolean agreed,String channelId){
			   this.agreed = agreed;
			   this.channelId = channelId;
			  }
			  
			  @Override
			  public void run(){
				  JniMomo.SetLocalInfo(agreed,channelId);
			  }
		 }
		
		
		/**
		 * Dialog codes are zero and negative while action codes start at 100, so the two groups
		 * cannot collide.
		 */
		static final public int MH_MSG_WHAT_DLG0 = 0;
		static final public int MH_MSG_WHAT_DLG_1 = -1;
		static final public int MH_MSG_WHAT_DLG_2 = -2;
		static final public int MH_MSG_WHAT_DLG_3 = -3;
		
		static final public int MH_MSG_WHAT_SetHaveLogin = 100;
		static final public int MH_MSG_WHAT_OpenMomo = 101;
		static final public int MH_MSG_WHAT_OpenMomoCenter = 102;
		static final public int MH_MSG_WHAT_AskForLogout = 103;
		static final public int MH_MSG_WHAT_CreatRole = 104;
		static final public int MH_MSG_WHAT_EnterServer = 105;
		static final public int MH_MSG_WHAT_LevelUp = 106;
		static final public int MH_MSG_WHAT_AgreeZCXY = 107;
		static final public int MH_MSG_WHAT_GetLocalShiMingStatus = 108;
		static final public int MH_MSG_WHAT_SaveShiMingStatus = 109;
    	static final public int MH_MSG_WHAT_GetUserInfo = 110;
		/**
		 * The codes are not listed in numeric order (GetLocalInfo is 130, Buy is 120); each must
		 * stay distinct because the switch matches on the exact value.
		 */
		static final public int MH_MSG_WHAT_GetLocalInfo = 130;
		static final public int MH_MSG_WHAT_Buy = 120;

		static final public int MH_MSG_WHAT_OpenUrl = 150;
		static final public int MH_MSG_WHAT_SetClipboard = 151;
		
		static final public int MH_MSG_WHAT_Cocos2dXTerminateProcess = 200;
		
		static final public int MH_MSG_WHAT_OptLocalPush = 210;
	
	}
