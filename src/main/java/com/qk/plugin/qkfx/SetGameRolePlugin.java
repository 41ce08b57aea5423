/*
 * Decides, when callPlugin runs, whether the current role was created after the account's
 * role-creation cutoff and, if so, shows an AlertDialog on the UI thread. callPlugin takes the
 * Activity and GameRoleInfo from params[0] and params[1] and reads the user from the User
 * singleton. When the trueNameCheck config value lacks "happilygame" it compares the role's
 * createTime with the user's stopCreateTime locally. Otherwise a background thread asks
 * /v2/sys/checkInfo for both times and compares those. The dialog field doubles as a once-only
 * flag, since nothing in this class clears it.
 */
package com.qk.plugin.qkfx;

import android.app.Activity;
import android.util.Log;

import com.yqbxiaomi.User;
import com.yqbxiaomi.entity.GameRoleInfo;
import com.yqbxiaomi.entity.UserInfo;
import com.yqbxiaomi.net.ApiResult;
import com.yqbxiaomi.net.Connect;
import com.yqbxiaomi.plugin.IPlugin;
import com.yqbxiaomi.utility.AppConfig;

import java.util.HashMap;

import org.json.JSONObject;

public class SetGameRolePlugin implements IPlugin {
	private AlertDialog dialog = null;
	private GameRoleInfo roleInfo = null;
	private Activity activity = null;
	private UserInfo userInfo = null;
	
	private Connect connect = Connect.getInstance();
	@Override
	public void callPlugin(Object... params) {
		Log.d(Manager.TAG, "call SetGameRolePlugin");
		userInfo = User.getInstance().getUserInfo();
		try {
			// Any exception in this block, such as a bad cast of params, too few params, or a time
			// that does not parse, ends in the outer catch and is only logged.
			if (!AppConfig.getInstance().getConfigValue("trueNameCheck").contains("happilygame")) {
				// 检查禁止角色创建时间
				if (userInfo != null && userInfo.isStopCreateRole() && dialog == null) {
					activity = (Activity) params[0];
					roleInfo = (GameRoleInfo) params[1];
					if (activity != null && roleInfo != null && roleInfo.getGameRoleID() != null
							&& roleInfo.getRoleCreateTime() != null && !roleInfo.getRoleCreateTime().equals("")) {
						// Both times are parsed as int and then widened, so a value above
						// 2147483647 throws NumberFormatException; a role time of 500 against a
						// cutoff of 400 shows the dialog, while 400 against 400 does not.
						long crtime = Integer.parseInt(roleInfo.getRoleCreateTime());
						long stopCreateTime = Integer.parseInt(userInfo.getStopCreateTime());
						Log.d(Manager.TAG,"禁止时间   stopCreateTime： " + stopCreateTime + "  创角时间： "+crtime);
						if (crtime > stopCreateTime) {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// A second call can pass the check before the first dialog is set.
									if (dialog != null) return;
									dialog = new AlertDialog(activity);
									dialog.show();
								}
							});
						}
					} else {
						Log.d(Manager.TAG, "无法获取到roleInfo中的数据");
					}
				} else {
					Log.e(Manager.TAG, "erro ");
				}
			} else {
				if (userInfo != null && userInfo.isStopCreateRole() && dialog == null) {
					activity = (Activity) params[0];
					roleInfo = (GameRoleInfo) params[1];
					// The request runs off the caller's thread, so its failures never reach the
					// outer catch; a missing sysInfo or roleInfo key makes getJSONObject throw,
					// which lands in the catch inside this thread.
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								HashMap<String, Object> map = new HashMap<String, Object>();
								map.put("uid",  userInfo.getUID());
								map.put("gameRoleID", roleInfo.getGameRoleID());
								ApiResult<JSONObject> result = connect.extramsNetApi(activity, "/v2/sys/checkInfo", map);
								Log.d(Manager.TAG, "checkInfo: " + result.getData().toString() + "  getStopCreateTime: " + userInfo.getStopCreateTime());
								JSONObject sysInfo = result.getData().getJSONObject("sysInfo");
								JSONObject sysRole = result.getData().getJSONObject("roleInfo");
								if (sysInfo != null && sysRole != null) {
									long crtime = Integer.parseInt(sysRole.getString("createTime"));
									long stopCreateTime = Integer.parseInt(sysInfo.getString("createTime"));
									if (crtime > stopCreateTime) {
										activity.runOnUiThread(new Runnable() {
											@Override
											public void run() {
												// A second call can pass the check before the first dialog is set.
												if (dialog != null) return;
												dialog = new AlertDialog(activity);
												dialog.show();
											}
										});
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
								Log.d(Manager.TAG, "request erro ");
							}
						}
					}).start();
				} else {
					if (userInfo == null) {
						Log.d(Manager.TAG, "userInfo = null ");
					} else {
						Log.d(Manager.TAG, "userInfo.isStopCreateRole()  " + userInfo.isStopCreateRole());
					}
				}
			}
		} catch (Exception e) {
			Log.d(Manager.TAG, "解析createTime失败");
			e.printStackTrace();
		}
	}
}
