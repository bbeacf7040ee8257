package com.telsanix.dialog;

import android.view.View;

/**
 * 关闭窗口
 *
 */
class DialogDismissListener implements View.OnClickListener {

	final DialogManager manager;
	final CustomDialog dialog;

	DialogDismissListener(DialogManager manager) {
		this.manager = manager;
		this.dialog = manager.dialog;
	}

	@Override
	public void onClick(View v) {
		// The dialog the manager held when this listener was made, not a newer one.
		dialog.dismiss();
	}

}
