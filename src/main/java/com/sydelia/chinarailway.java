/*
 * Runs the game's main Cocos2d-x activity and connects a platform SDK to the native game. It loads
 * the native library, asks for storage permission in onCreate, and starts the SDK only after the
 * user-agreement flag is stored (AgreeZCXY) or found (getAgreeZCXY). The notifiers registered in
 * initQkNotifiers turn SDK login, logout, account-switch, payment and exit events into LoginUser
 * state, optional real-name checks, dialogs and JniMomo calls on the GL thread. Lifecycle
 * callbacks reach the SDK only after its init notifier has set m_bInitQuickOK. Role creation and
 * level changes are reported through SetExtCreateRole and SetExtLevelUp, which also cache the role
 * id and level.
 */
package com.sydelia;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.sydelia.momobiz.MyMDKTrade;
import com.yqbxiaomi.BaseCallBack;
import com.yqbxiaomi.Extend;
import com.yqbxiaomi.Platform;
import com.yqbxiaomi.Sdk;
import com.yqbxiaomi.User;
import com.yqbxiaomi.entity.GameRoleInfo;
import com.yqbxiaomi.entity.UserInfo;
import com.yqbxiaomi.notifier.ExitNotifier;
import com.yqbxiaomi.notifier.InitNotifier;
import com.yqbxiaomi.notifier.LoginNotifier;
import com.yqbxiaomi.notifier.LogoutNotifier;
import com.yqbxiaomi.notifier.PayNotifier;
import com.yqbxiaomi.notifier.SwitchAccountNotifier;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class chinarailway extends Cocos2dxActivity{
	
	static
	{
		// Loads the native library once, when the class is first loaded, so that it is present
		// before any JniMomo call from this activity.
		System.loadLibrary("MyGame");
	}
	
	private static final String TAG = "chinarailway";
 
	/**
	 * Assigned in onCreate, so getMainThreadHandler returns null if it is called before that.
	 */
	private Handler mainThreadHandler = null;

	public static boolean isActive = false;
	
	/**
	 * Makes initQuickSDK run only once. The init-failure notifier resets it to false so that the
	 * retry can get past the guard.
	 */
	private boolean m_bInitSDK = false;
	
	/**
	 * Only the init-success notifier sets this to true. Login, logout, exit and every lifecycle
	 * forward to the SDK check it first.
	 */
	private boolean m_bInitQuickOK = false;
	
	/**
	 * Stays true until the first time requestPermission finds a missing permission. After that,
	 * permanently refused permissions get the settings dialog instead of the system prompt.
	 */
	private boolean m_bFirstReqPermission = true;
	
	/**
	 * doLogin and OpenSdkLogin check this before they open the SDK login.
	 */
	private boolean m_bReqPermissionSucc = true;
	
	/**
	 * Set from outside through setMbHaveLogin. It decides whether a logout or a switch to a
	 * different account ends in the exit alert.
	 */
	private boolean mbHaveLogin = false;

	
	private String mFinishedOpenUrl = null;
	
	/**
	 * Role id and level from the last report to the SDK, read back through getRid and getLv.
	 */
	private int m_rid = 0;
	private int m_lv = 0;
	
	/**
	 * Channel-prefixed id of the last user, in the form "channel:uid". An account switch compares
	 * against it to tell whether the user changed.
	 */
	private String m_lastThirdid = null;
	
	/**
	 * Passed to Platform.setIsLandScape before the SDK is initialized.
	 */
	private boolean isLandscape = true;
	
	private final static int REQUEST_CODE_PERMISSION_INIT = 0;
	private final static int REQUEST_CODE_PERMISSION_LOGIN = 1;
	/**
	 * Code of the pending permission request. onRequestPermissionsResult ignores results that
	 * carry any other code.
	 */
	private int m_permissionRequestCode = REQUEST_CODE_PERMISSION_INIT;
	
	/**
	 * Time in milliseconds of the last back press, used for the press-twice-to-exit check.
	 */
	private long lExitTime = 0;
	
	/**
	 * Holds the credentials of the current SDK user. The notifiers store the channel id in both
	 * channel fields and the same token in both token fields. doCheckLogin sends only thirdPartyId
	 * and loginToken.
	 */
	class LoginUser{
		LoginUser(String _tdid,String un,String uid,String cid,String cc,String lt,String st){
			thirdPartyId = _tdid;
			userName = un;
			userId = uid;
			channelId = cid;
			channelCode = cc;
			loginToken = lt;
			sessionToken = st;
		}
		String thirdPartyId;
		String userName;
		String userId;
		String channelId;
		String channelCode;
		String loginToken;
		String sessionToken;
		
	}
	
	/**
	 * Null means no SDK user is held. The login notifier builds a user only while this is null,
	 * and logout clears it.
	 */
	private LoginUser mUser = null;
	
	/**
	 * Logs the text and shows it as a long toast. Toast needs a thread with a Looper, so call this
	 * from the UI thread.
	 */
	public void TipUser(String s)
	{
		Log.i(TAG, s);
		Toast.makeText(this, s, Toast.LENGTH_LONG).show();
	}
	
	public void trace(String s)
	{
		Log.i(TAG, s);
	} 
	
	/**
	 * Reports a newly created role to the SDK with fixed values: server "1", level "1" and zero
	 * balance. The role name comes from getMyNKName, and the last argument true marks the report
	 * as a creation.
	 */
	public void SetExtCreateRole(int _rid)
	{
		GameRoleInfo gameRoleInfo = new GameRoleInfo();
	    // 服务器ID
	    gameRoleInfo.setServerID("1");

	    // 游戏服务器名称
	    gameRoleInfo.setServerName("中华铁路 1区");

	    // 游戏角色ID
	    gameRoleInfo.setGameRoleID(""+_rid);

	    // 角色名称
	    gameRoleInfo.setGameRoleName(getMyNKName(_rid));

	    // 角色等级
	    gameRoleInfo.setGameUserLevel("1");

	    // VIP等级
	    gameRoleInfo.setVipLevel("0");

	    // 角色所属帮派名称
	    gameRoleInfo.setPartyName("无帮派");

	    // 游戏货币余额
	    gameRoleInfo.setGameBalance("0");

	    //角色所属性别
	    gameRoleInfo.setGameRoleGender("男");
	    gameRoleInfo.setGameRolePower("0");
	    gameRoleInfo.setPartyId("0");
	    gameRoleInfo.setPartyRoleId("0");
	    gameRoleInfo.setPartyRoleName("无");
	    gameRoleInfo.setProfessionId("0");
	    gameRoleInfo.setProfession("无");
	    gameRoleInfo.setFriendlist("无");
	    // Whole seconds since the epoch, turned into a string by concatenation.
	    gameRoleInfo.setRoleCreateTime(System.currentTimeMillis()/1000+"");
	    // Cached so that getRid and getLv return the role that was reported last.
	    m_rid = _rid;
	    m_lv = 1;
	    //设置角色信息，true 代表角色创建
	    User.getInstance().setGameRoleInfo(this, gameRoleInfo, true);

		
	    return;
	}
	
	public void SetExtEnterServer(int _rid,int _lv,int _gold)
	{
		// Entering a server is reported exactly like a level change, so the SDK gets the creation
		// flag false.
		SetExtLevelUp(_rid,_lv,_gold);
		return;
	}
	
	/**
	 * Sends the given level and gold to the SDK as decimal strings. The create time is filled with
	 * the current time on every call, not the role's real creation time.
	 */
	public void SetExtLevelUp(int _rid,int _lv,int _gold)
	{
		GameRoleInfo gameRoleInfo = new GameRoleInfo();
	    // 服务器ID
	    gameRoleInfo.setServerID("1");
	    // 游戏服务器名称
	    gameRoleInfo.setServerName("中华铁路 1区");

	    // 游戏角色ID
	    gameRoleInfo.setGameRoleID(Integer.toString(_rid));
	    // 角色名称
	    gameRoleInfo.setGameRoleName(getMyNKName(_rid));

	    // 角色等级
	    gameRoleInfo.setGameUserLevel(Integer.toString(_lv));
	    // VIP等级
	    gameRoleInfo.setVipLevel("0");
	    // 角色所属帮派名称
	    gameRoleInfo.setPartyName("无帮派");
	    // 游戏货币余额
	    gameRoleInfo.setGameBalance(Integer.toString(_gold));
	    //角色所属性别
	    gameRoleInfo.setGameRoleGender("男");
	    gameRoleInfo.setGameRolePower("0");
	    gameRoleInfo.setPartyId("0");
	    gameRoleInfo.setPartyRoleId("0");
	    gameRoleInfo.setPartyRoleName("无");
	    gameRoleInfo.setProfessionId("0");
	    gameRoleInfo.setProfession("无");
	    gameRoleInfo.setFriendlist("无");
	    gameRoleInfo.setRoleCreateTime(System.currentTimeMillis()/1000+"");

	    m_rid = _rid;
	    m_lv = _lv;
	    //最后一个参数传 false 代表角色升级
	    User.getInstance().setGameRoleInfo(this, gameRoleInfo,
	            false);
		return;
	}
	
	/**
	 * Stores the code, then calls permissionSuccess at once if every permission is already
	 * granted. Otherwise the first attempt always shows the system prompt. Later attempts open a
	 * custom dialog that leads to the app settings if any permission is permanently refused, and
	 * show the system prompt again if none is.
	 */
	private void requestPermission(String[] permissions, int permissionCode)
	{
		m_permissionRequestCode = permissionCode;
		if (checkPermissions(permissions))
		{
			permissionSuccess(m_permissionRequestCode);
		}
		else
		{
			List<String> needPermissions = new ArrayList<String>();

			List<String> deniedPermissions = new ArrayList<String>();

			getDeniedPermissions(permissions, needPermissions, deniedPermissions);

			// Example: on a second call, with storage refused and "don't ask again" ticked, the
			// rejected list is not empty, so this dialog appears instead of a prompt the system
			// would not show.
			if(!m_bFirstReqPermission && deniedPermissions.size() > 0)
			{
				String strPerName = "";
				// Builds a comma-separated list of readable names for the needed permissions. Only
				// phone-state and storage have names, so any other permission adds no name but
				// still adds a comma.
				for (int i = 0; i < needPermissions.size(); i++) {
					if (needPermissions.get(i).equals(Manifest.permission.READ_PHONE_STATE)) {
						strPerName += "获取手机信息";
					} else if (needPermissions.get(i).equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						strPerName += "读写存储卡信息";
					}
					if (i < needPermissions.size() - 1) {
						strPerName += ",";
					}
				}

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("\r\n" + "获取" + strPerName + "失败,将导致部分功能无法正常使用，需要到设置页面手动授权");
				builder.setPositiveButton("去授权", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {

						// Opens this app's details page in system settings through a "package:"
						// URI.
						Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
						intent.setData(uri);
						startActivity(intent);
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {

						trace("权限获取失败");
					}
				});
				builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialogInterface) {
					}
				});
				builder.show();
			}
			else
				ActivityCompat.requestPermissions(this, needPermissions.toArray(new String[needPermissions.size()]), m_permissionRequestCode);

			// Cleared after the first attempt that found a missing permission, whichever branch
			// ran.
			m_bFirstReqPermission = false;
		}

	}
	
	private void checkInitPermission(int code){
		// Only external-storage write is requested at startup.
		String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
		requestPermission(permission, code);
		return;
	}
	
	private boolean checkPermissions(String[] permissions){
		// Below API 23, permissions are granted at install time, so they count as granted.
		if (Build.VERSION.SDK_INT < 23) {
			return true;
		}
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}
	
	public void permissionSuccess(int code){

		// Only a success for the login code changes state. A success for the init code does
		// nothing.
		if(code == REQUEST_CODE_PERMISSION_LOGIN){
			m_bReqPermissionSucc = true;
		}
		return;
	}
	
	//获取权限失败
	public void permissionFail(int code){
		trace("获取权限失败");
	}
	
	private boolean verifyPermissions(int[] grantResults) {
		// An empty result array has no denied entry, so it counts as granted.
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Results that do not match the stored request code are ignored.
		if (requestCode == m_permissionRequestCode) {
			if (verifyPermissions(grantResults)) {

				permissionSuccess(m_permissionRequestCode);

			} else {
				permissionFail(m_permissionRequestCode);
			}
		}
	}
	
	/**
	 * Adds to need each permission that is not granted or that has a rationale flag. Adds to
	 * rejectList those that are denied with no rationale to show, which is how Android reports
	 * "don't ask again", and also how it reports a permission that was never requested.
	 */
	private void getDeniedPermissions(String[] permissions, List<String> need, List<String> rejectList) {
		for (String permission : permissions) {
			int permissionCheck = ContextCompat.checkSelfPermission(this, permission);
			boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
			if (permissionCheck != PackageManager.PERMISSION_GRANTED || showRequestPermission) {
				need.add(permission);
				if (permissionCheck == PackageManager.PERMISSION_DENIED && !showRequestPermission) {
					rejectList.add(permission);
				}
			}
		}
	}

	/**
	 * Registers all SDK notifiers on the Platform singleton through chained setters. initQuickSDK
	 * calls this before Sdk.init, so the callbacks are in place when init runs.
	 */
	private void initQkNotifiers()
	{
		Platform.getInstance()
        .setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                trace("初始化成功");
                m_bInitQuickOK = true;
            }

            @Override
            public void onFailed(String code, String msg) {
                // Clearing both flags lets initQuickSDK pass its guard again, so every failure
                // starts a new init attempt.
                m_bInitSDK = false;
                m_bInitQuickOK = false;
                trace("初始化失败:"+code);
                //初始化失败，再初始化一次
                initQuickSDK();
            }

        }).setLoginNotifier(new LoginNotifier() {

            @Override
            public void onSuccess(UserInfo info) {

                // A null user info is ignored, and no failure is sent to native code.
                if (info != null) {

                	trace("登陆成功\n\r"
                            + "UserID:  " + info.getUID() + "\n\r"
                            + "UserName:  " + info.getUserName());
                    String thirdPartyId = info.getUID();
                    
                    String channelId = getChannelId();

                    //只在尚未登录时处理，切换帐号单独处理
                    if (mUser == null)
                    {
						//third_id 由渠道号和 uid 组成
						thirdPartyId = channelId + ":" + thirdPartyId;


						// Remembered so that a later account switch can tell whether the user
						// changed.
						m_lastThirdid = thirdPartyId;

						mUser = new LoginUser(
								thirdPartyId,
								info.getUserName(),
								info.getUID(),
								channelId,
								channelId,
								info.getToken(),
								info.getToken());

						// The channels "yyb" and "lhh" skip the real-name check and go straight to
						// doCheckLogin. Every other channel goes through verifyRealName.
						if (channelId.equals("yyb") ||
								channelId.equals("lhh")) {
							trace("开始登录 5");
							getThis().doCheckLogin();
						}
						else {
							getThis().verifyRealName();
						}
					}
                }
              
            }

            @Override
            public void onCancel() {
            	trace("取消登陆");
            	
            	// A cancelled login and a failed login both reach native code as onLoginFail.
            	onLoginFail();
            }

            @Override
            public void onFailed(String code, String msg) {
                trace("登陆失败:"+code);
                onLoginFail();
            }

        }).setLogoutNotifier(new LogoutNotifier() {

            @Override
            public void onSuccess() {
            	trace("注销成功");
            	mUser = null;
                
                // If the game has marked itself logged in, the exit alert is shown and ends in
                // onExit. Otherwise native code gets a login failure.
                if (isMbHaveLogin()) {  
                
                	exitAlert("用户当前未登录，游戏退出！", "确定");  
                } else 
                { 
                    trace("onLoginFail 3");
                	onLoginFail();
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                trace("注销失败:"+code);
            }

        }).setSwitchAccountNotifier(new SwitchAccountNotifier() {

            @Override
            public void onSuccess(UserInfo info) {
                if (info != null) {
                
                	trace("切换账号成功\n\r"
                            + "UserID:  " + info.getUID() + "\n\r"
                            + "UserName:  " + info.getUserName());

                    String thirdPartyId = info.getUID();
                    
                    String channelId = getChannelId();
                    //third_id 由渠道号和 uid 组成
    				thirdPartyId = channelId + ":" + thirdPartyId;
                    
                    // A switch to a different id while logged in forces the exit alert. Example:
                    // last "quick:100", new "quick:200", logged in gives the alert. The same id,
                    // or a state that is not logged in, replaces mUser and runs the login flow
                    // again.
                    if (mUser != null  && !m_lastThirdid.equals(thirdPartyId) && isMbHaveLogin()){
                    	 getThis().exitAlert("账号更换，请重新登录。", "确定");  
                    	 trace("other user onLoginSuccess!");
                    }else
                    {  

                		m_lastThirdid = thirdPartyId;
        				
                		mUser = new LoginUser(
        						thirdPartyId, 
        						info.getUserName(), 
        						info.getUID(),
        						channelId,
        						channelId,
        						info.getToken(),
        						info.getToken());
                		
                		if (channelId.equals("yyb") ||
										channelId.equals("lhh")) {
							trace("开始登录 4");
                			getThis().doCheckLogin();
						}
						else {
							getThis().verifyRealName();
                		}


                    }
                }
            }

            @Override
            public void onCancel() {
            	trace("取消切换账号");
            }

            @Override
            public void onFailed(String code, String msg) {
                trace("切换账号失败:"+code);
            }

        }).setPayNotifier(new PayNotifier() {


            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID,
                    String extrasParams) {
            	trace("支付成功，sdkOrderID:"+sdkOrderID+",cpOrderID:"+cpOrderID);
            	// Reports the result by cpOrderID. Failure and cancel both report false.
            	MyMDKTrade.shared().OnPayResult(cpOrderID, true);
            }

            @Override
            public void onFailed(String cpOrderID, String code, String msg) {
            	trace("支付失败:pay failed,cpOrderID:"+cpOrderID +",message:"+code);
            	MyMDKTrade.shared().OnPayResult(cpOrderID, false);
            }

            @Override
            public void onCancel(String cpOrderID) {
            	trace("支付取消，cpOrderID:"+cpOrderID);
            	MyMDKTrade.shared().OnPayResult(cpOrderID, false);
            }
            
        }).setExitNotifier(new ExitNotifier() {
			
			@Override
			public void onSuccess() {
				trace("退出成功");
				// Finishes the activity, then ends the whole process.
				finish();
				System.exit(0);
			}
			
			@Override
			public void onFailed(String arg0, String arg1) {
				trace("退出失败：" + arg0);
			}
        	    
        });
	}
	
	/**
	 * Sets the orientation, registers the notifiers, then calls init and onCreate, in that order.
	 * The guard flag is set first, so a second call does nothing. m_bInitQuickOK is not set here;
	 * the init notifier sets it later.
	 */
	private void initQuickSDK()
	{
		if (!m_bInitSDK)
		{
			m_bInitSDK = true;
			Platform.getInstance().setIsLandScape(isLandscape);
			initQkNotifiers();
			Sdk.getInstance().init(this, 
	          "YOUR_PRODUCT_CODE", 
	          "YOUR_PRODUCT_KEY" 	);
			Sdk.getInstance().onCreate(this);
		}
		
	}
		
	/**
	 * Saves the agreement flag with apply, which writes to disk in the background, then starts the
	 * SDK. An exception while saving is only printed, and init still runs.
	 */
	public void AgreeZCXY(){
		
		try {
			SharedPreferences prefs = chinarailway.this.getSharedPreferences("agree_cr_zcxy", MODE_PRIVATE);
			Editor prefsEditor = prefs.edit();
			prefsEditor.putBoolean("agree_zcxy", true);
			prefsEditor.apply();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		initQuickSDK();
		return;
		
	}
	
	/**
	 * Reads the saved agreement and, as a side effect, starts the SDK when it is set. Repeated
	 * calls are harmless because of the guard in initQuickSDK.
	 */
	public boolean getAgreeZCXY() {

		boolean isAgree = false;
		try {
			SharedPreferences prefs = chinarailway.this.getSharedPreferences("agree_cr_zcxy", MODE_PRIVATE);
			if (prefs != null)
				isAgree = prefs.getBoolean("agree_zcxy", false);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (isAgree)
			initQuickSDK();

		return isAgree;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        Log.d(chinarailway.class.getName(), "onCreate");
        super.onCreate(savedInstanceState);
		
		mainThreadHandler = new CrMainHandler();
		// Uses the init code, so a success here does not touch m_bReqPermissionSucc.
		checkInitPermission(REQUEST_CODE_PERMISSION_INIT);
    }

	public Handler  getMainThreadHandler()
	{
		return mainThreadHandler;
	}
	
	public boolean isMbHaveLogin() {
		return mbHaveLogin;
	}

	public void setMbHaveLogin(boolean b) {
		mbHaveLogin = b;
	}
	
	public String getmFinishedOpenUrl() {
		return mFinishedOpenUrl;
	}

	public void setmFinishedOpenUrl(String _mFinishedOpenUrl) {
		Log.d("chinarailway open url=",_mFinishedOpenUrl);
		mFinishedOpenUrl = _mFinishedOpenUrl;
	}
	
	public int getRid() {
		return m_rid;
	}

	public int getLv() {
		return m_lv;
	}
	
	/**
	 * Uses the SDK user name when there is one that is not empty. Otherwise it builds a name from
	 * the prefix: role id 42 gives "中华铁路42", and 0 or a negative id gives the prefix alone.
	 */
	public String getMyNKName(int _rid)
	{
		String nkname = "";
		if( mUser != null && !mUser.userName.equals(""))
			nkname = mUser.userName;
		else
		{
			if(_rid > 0)
				nkname = "中华铁路"+_rid;
			else
				nkname = "中华铁路";
		}
		return nkname;
	}

	/**
	 * Runs extend function 105 when it is supported and lets its JSON result decide between login
	 * and failure. If the function is not supported, the login goes on straight away.
	 */
	private void verifyRealName(){
		trace("验证实名");
		// Extend is called on the UI thread. Its callbacks reach this activity through getThis.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d("verifyRealName", "verifyRealName run");
				// 105: 实名认证功能
				if (Extend.getInstance().isFunctionSupported(105)) {
					Log.d("verifyRealName", "Supported REAL_NAME_REGISTER");
					Extend.getInstance().callFunctionWithParamsCallBack(chinarailway.this, 105, new BaseCallBack() {
						@Override
						public void onFailed(Object... objects) {
							Log.d("verifyRealName", "verifyRealName onFailed json==========" + ((JSONObject) objects[0]).toString());
							trace("onLoginFail 7");
							chinarailway.getThis().onLoginFail();
						}

						@Override
						public void onSuccess(Object... objects) { //判定玩家是否成年
							// A null or empty result reports nothing to native code.
							if (objects !=null && objects.length > 0) {
								JSONObject json = (JSONObject) objects[0];
								Log.d("verifyRealName", "verifyRealName onSuccess json==========" + json.toString());
								try {
									// Both keys are required. If either is missing, a
									// JSONException is thrown and treated as a login failure.
									boolean realName = json.getBoolean("realName");
									boolean resumeGame = json.getBoolean("resumeGame");

									// -1 means the age is unknown. If getInt fails, the value
									// stays -1 and is not treated as under age.
									int age = -1;
									if (realName) {
										try {
											age = json.getInt("age");
										} catch (Exception e) {
											Log.d("verifyRealName", "get age fail");
										}
									}

									if (realName || resumeGame){

										// Examples: realName true with age 16 fails and shows the
										// tip; age 20 or -1 logs in; realName false with
										// resumeGame true logs in; both false fails.
										if (realName && (age < 18 && age >= 0)) {
											trace("onLoginFail 4");
											chinarailway.getThis().onLoginFail();
											chinarailway.getThis().tipAlert("未满18周岁的玩家无法进入游戏", "确定");
										}
										else if (realName) {
											trace("开始登录 1");
											getThis().doCheckLogin();
										}
										else {
											trace("开始登录 2");
											getThis().doCheckLogin();
										}
									}
									else {
										trace("onLoginFail 5");
										chinarailway.getThis().onLoginFail();
									}
								} catch (JSONException e) {
									e.printStackTrace();
									trace("onLoginFail 6");
									chinarailway.getThis().onLoginFail();
								}
							}
						}
					});
				} else {
					trace("开始登录 3");
					Log.d("verifyRealName", "NOT Supported REAL_NAME_REGISTER");
					getThis().doCheckLogin();
				}
			}
		});

	}
	
	@Override
	public Cocos2dxGLSurfaceView onCreateView()
	{
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
    	 // Asks for an RGB 5-6-5 color buffer with no alpha, 16-bit depth and 1-bit stencil.
    	 glSurfaceView.setEGLConfigChooser(5, 6, 5,  0, 16, 1);
        return glSurfaceView;
	}

	 /**
	  * Shows a message with one button that only dismisses it. Setting it non-cancelable after
	  * show stops it closing from back or an outside tap.
	  */
	 public void tipAlert(String msg, String okStr) {
	        
		    Dialog toolDialog = new AlertDialog.Builder(Cocos2dxActivity.getContext())
	            .setMessage(msg)//设置内容
	            .setNegativeButton(okStr,
	                    new DialogInterface.OnClickListener() {//设置按钮，这里是监听
	                        @Override
	                        public void onClick(DialogInterface dialog,
	                                int which) {
	                            dialog.dismiss();
	                        }
	                    }).create();
		    toolDialog.show();
		    toolDialog.setCancelable(false);
	 }
		
	public void exitAlert() {         
		exitAlert("您已经退出游戏！","退出");
			
	}
	
    /**
     * Same dialog, but its button also calls onExit, so the native game always gets its Exit call.
     */
    public void exitAlert(String msg,String okStr) {
        
	    Dialog toolDialog = new AlertDialog.Builder(Cocos2dxActivity.getContext())
            .setMessage(msg)//设置内容
            .setNegativeButton(okStr,new DialogInterface.OnClickListener() {//设置按钮，这里是监听
                        @Override
                        public void onClick(DialogInterface dialog,
                                int which) {
                            dialog.dismiss();
                            getThis().onExit();
                        }
                    }).create();
	    toolDialog.show();
	    toolDialog.setCancelable(false);
	}
    
    /**
     * Queues the native call on the Cocos2d-x GL thread instead of running it on the calling
     * thread.
     */
    public void onLoginFail()
	{
		runOnGLThread(new Runnable() {
            @Override
            public void run() 
            {
            	JniMomo.LoginFail();
            }
        });
		return;
	}
	
	public void onExit(){
		runOnGLThread(new Runnable() {
            @Override
            public void run()
            {
            	JniMomo.Exit();
            }
        });
		return;

	}
	private void doCheckLogin()
	{
		runOnGLThread(new Runnable() {
            @Override
            public void run()
            {
            	// Reads mUser when the runnable runs, not when it is queued. Sends thirdPartyId
            	// and loginToken followed by two empty strings.
            	JniMomo.LoginSuccess(mUser.thirdPartyId,mUser.loginToken,"","");
            }
        });
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Lifecycle events go to the SDK only after init has succeeded, and the same holds in
		// every override below.
		if (m_bInitQuickOK) {
			Sdk.getInstance().onPause(this);
		}
	}
	@Override
	protected void onResume() {
	    super.onResume();
		if (m_bInitQuickOK) {
			Sdk.getInstance().onResume(this);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {	
		super.onActivityResult(requestCode, resultCode, data);
		if (m_bInitQuickOK) {
			Sdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (m_bInitQuickOK) {
			Sdk.getInstance().onDestroy(this);
		}
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	   if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	 if (event.getAction() == KeyEvent.ACTION_DOWN)
	    	 {
	    	   // Example: a press at 0 ms shows the toast, and a second press at 1500 ms exits. A
	    	   // press at 2500 ms would show the toast again and reset the time.
	    	   if((System.currentTimeMillis()-lExitTime) > 2000)  
	    	   {
	    		 Toast.makeText(getThis().getApplicationContext(), "再按一次后退键退出程序", Toast.LENGTH_SHORT).show();
	    	     lExitTime = System.currentTimeMillis();
	    	   } else {
	    	     getThis().doExit();
	      	   }
	    	   return true;
	    	 }
	    	 // Back-key events other than ACTION_DOWN return false without calling super.
	    	 return false;
	   }
	   return super.onKeyDown(keyCode, event);
    }
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (m_bInitQuickOK) {
			Sdk.getInstance().onNewIntent(intent);
		} 
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		if (m_bInitQuickOK) {
			Sdk.getInstance().onRestart(this);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		if (m_bInitQuickOK) {
			Sdk.getInstance().onStart(this);
		}
	}
	
	@Override
	protected void onStop() {
	    super.onStop();
	    if (m_bInitQuickOK) {
	    	Sdk.getInstance().onStop(this);
	    }
	}
 
	/**
	 * Casts the current Cocos2d-x context. This throws ClassCastException if that context is not
	 * this activity.
	 */
	public static chinarailway getThis(){		
		return  (chinarailway) Cocos2dxActivity.getContext();
	}

	
    public String getChannelId()
    {
	    // Reads the channel from the SDK extras config. A null or empty value becomes "quick", so
	    // the id prefix is never empty.
	    String s= Extend.getInstance().getExtrasConfig("channel_id");
	    if (null == s || s.equals("")) {
	    	s = "quick";
	    }
	    return s;
    }
	   	    
    /**
     * Reads a per-key flag from the "shiming" preferences, defaulting to false. An exception is
     * printed and leaves the result false.
     */
    public boolean getLocalShiMing(String sharedStrKey){
    	boolean bss = false;
    	
    	try {
			SharedPreferences prefs = chinarailway.this.getSharedPreferences("shiming", MODE_PRIVATE);
			if (prefs != null) {
				bss = prefs.getBoolean(sharedStrKey, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	return bss;
    }
    
    /**
     * Only ever stores true. Nothing here clears a key.
     */
    public void SaveLocalShiMing(String sharedStrKey){
    	try {
			SharedPreferences prefs = chinarailway.this.getSharedPreferences("shiming", MODE_PRIVATE);
			Editor prefsEditor = prefs.edit();
			prefsEditor.putBoolean(sharedStrKey, true);
			prefsEditor.apply();
		} catch (Exception e) {
			e.printStackTrace();
		}
    		
    	return;
    }


    //登录//
 	public void doLogin(){ 
 		// Checks the permission flag first. OpenSdkLogin then also requires that the SDK init has
 		// succeeded.
 		if(m_bReqPermissionSucc == false){
 			onLoginFail();
 		}else
 			OpenSdkLogin();
 		
 	}
    
 	public void OpenSdkLogin(){   //获取登录信息
         if (m_bInitQuickOK && m_bReqPermissionSucc) {
             User.getInstance().login(this);  
         } else {
        	 onLoginFail();
         }
     }
 	
	//注销//
 	public void doLogout(){   //注销操作
 	    // Without a successful SDK init, logout goes straight to the default exit alert.
 	    if (m_bInitQuickOK) {    
 	    	User.getInstance().logout(this);
 	    } else {
 	    	exitAlert();
 	    }
 	}
 
	//真正退出游戏
 	public void doExit(){
 		// The SDK exit is used only when init has succeeded and the platform shows its own exit
 		// dialog. Its success notifier then ends the process. Otherwise the local confirm dialog
 		// is shown.
 		if (this.m_bInitQuickOK && Platform.getInstance().isShowExitDialog()){
 			Sdk.getInstance().exit(this);
 		} 
 		else{
 			exitDialog();
 		}
 	}
 	
	//退出游戏
	public void exit(Activity activity){   //退出游戏调用的方法
	    // Same choice as doExit, but the SDK exit gets the given activity.
	    if (m_bInitQuickOK && Platform.getInstance().isShowExitDialog()) {
	        Sdk.getInstance().exit(activity);
	    } else {
	    	exitDialog();
	    }
	}
 
	//退出提示框
	private void exitDialog(){
		// Built on the UI thread. Confirm calls the SDK exit if init succeeded, or native Exit if
		// it did not. Cancel does nothing.
		runOnUiThread(new Runnable() { 
			@Override
			public void run() {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(chinarailway.this); 
				alertDialog.setTitle("提示"); 
				alertDialog.setMessage("确定退出吗？"); 
				alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() { 
					//退出
					public void onClick(DialogInterface dialog, int which) {
						if (m_bInitQuickOK) {
							Sdk.getInstance().exit(chinarailway.this);
						} else {
							getThis().onExit();
						}
					}
				}); 

				alertDialog.setNeutralButton("取消", new DialogInterface.OnClickListener() { 
					public void onClick(DialogInterface dialog, int which) { 
					} 
				});

	            alertDialog.show();
	        }
	    });
	}

}
