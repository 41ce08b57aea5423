package com.qk.plugin.qkfx;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Tells the player that this server takes no new roles; its button closes it.
 */
public class AlertDialog extends android.app.AlertDialog {

	public AlertDialog(Activity activity) {
		super(activity);
		setTitle("提示");
		setMessage("本服已停止创建新角色，请前往其他服务器创建角色。");
		setButton(BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
	}
}
