package com.yqbxiaomi;

import android.app.Activity;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the channel SDK's extras and extended functions. The extras are the system
 * properties sdk.KEY. Function 105, the real-name check, is supported when sdk.real_name is set,
 * and answers with that JSON text.
 */
public class Extend {
	private static final int FUNCTION_REAL_NAME = 105;

	private static final Extend sInstance = new Extend();

	public static Extend getInstance() {
		return sInstance;
	}

	public String getExtrasConfig(String key) {
		return System.getProperty("sdk." + key);
	}

	public boolean isFunctionSupported(int function) {
		return function == FUNCTION_REAL_NAME && System.getProperty("sdk.real_name") != null;
	}

	public void callFunctionWithParamsCallBack(Activity activity, int function, BaseCallBack callBack) {
		String answer = System.getProperty("sdk.real_name");
		Log.d(Sdk.TAG, "function " + function + " answers " + answer);
		try {
			callBack.onSuccess(new JSONObject(answer));
		} catch (JSONException e) {
			JSONObject error = new JSONObject();
			try {
				error.put("message", e.getMessage());
			} catch (JSONException ignored) {
			}
			callBack.onFailed(error);
		}
	}
}
