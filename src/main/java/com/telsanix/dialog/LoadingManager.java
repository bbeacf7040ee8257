package com.telsanix.dialog;

import android.content.Context;
import android.content.DialogInterface;

public class LoadingManager {

	private static final LoadingManager INSTANCE = new LoadingManager();

	/**
	 * Static, so one loading dialog is shared across all callers until dismiss() or a cancel
	 * clears it.
	 */
	private static LoadingDialog loadingDialog;
	public static LoadingManager getInstance(){
		return INSTANCE;
	}

	public void show(Context context,String msg){
		if(context!=null){
			// A reused dialog stays bound to the context it was first created with.
			if(loadingDialog == null){
				loadingDialog = LoadingDialog.create(context);
				// The back key cancels it without dismiss(), so it is cleared here too.
				loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						if (loadingDialog == dialog) {
							loadingDialog = null;
						}
					}
				});
			}
			if(loadingDialog.isShowing()){
				loadingDialog.dismiss();
			}
			loadingDialog.setMessage(msg);
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.show();
		}
	}

	public void dismiss(){
		if(loadingDialog != null){
			loadingDialog.dismiss();
			// Cleared so the next show() builds a new dialog from that call's context.
			loadingDialog = null;
		}
	}
}
