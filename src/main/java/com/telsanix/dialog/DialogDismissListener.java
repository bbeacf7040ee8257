package com.telsanix.dialog;

import android.view.View;

/**
 * 关闭窗口
 *
 */
class DialogDismissListener implements View.OnClickListener {

	final DialogManager manager;

	DialogDismissListener(DialogManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(View v) {
		// Reads manager.dialog at click time, which may be a newer dialog.
		manager.dialog.dismiss();
	}

}
