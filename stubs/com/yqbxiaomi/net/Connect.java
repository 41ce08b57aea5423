package com.yqbxiaomi.net;

import android.content.Context;
import android.util.Log;

import com.yqbxiaomi.User;
import com.yqbxiaomi.entity.GameRoleInfo;
import com.yqbxiaomi.entity.UserInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the channel SDK's server, with no network. It serves /v2/sys/checkInfo from what
 * the SDK holds: the signed-in account's stop-create time and the create time of the role as the
 * game reported it. Any other path, or an unknown account or role, answers with no data.
 */
public class Connect {
	private static final Connect sInstance = new Connect();

	public static Connect getInstance() {
		return sInstance;
	}

	public ApiResult<JSONObject> extramsNetApi(Context context, String path, HashMap<String, Object> params) {
		Log.d("Connect", path + " " + params);
		UserInfo account = User.getInstance().getUserInfo();
		GameRoleInfo role = User.getInstance().getReportedRole(String.valueOf(params.get("gameRoleID")));
		if (!"/v2/sys/checkInfo".equals(path) || account == null || role == null
				|| !account.getUID().equals(String.valueOf(params.get("uid")))) {
			return new ApiResult<JSONObject>(null);
		}
		try {
			JSONObject data = new JSONObject();
			data.put("sysInfo", new JSONObject().put("createTime", account.getStopCreateTime()));
			data.put("roleInfo", new JSONObject().put("createTime", role.getRoleCreateTime()));
			return new ApiResult<JSONObject>(data);
		} catch (JSONException e) {
			return new ApiResult<JSONObject>(null);
		}
	}
}
