/*
 * Creates CustomDialog instances for two uses: a bare, non-cancelable box around a caller's view,
 * and a titled confirm box whose cancel button dismisses it. Each show call replaces the public
 * dialog field with a new dialog.
 */
package com.telsanix.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;

public class DialogManager {

	private Context context;
	public CustomDialog dialog;

	public DialogManager(Context context) {
		super();
		this.context = context;

	}
	
	public void showDialog(View view, DialogInterface.OnDismissListener listener){
		dialog = new CustomDialog(context);
		dialog.addContentView(view,false);
		dialog.setButtonVisible(false);
		// 不可取消
		dialog.setCancelable(false); 
		// 设置背景不可见
		dialog.setBackgroundVisible(false);
		dialog.setWindowLayout(dialog, Gravity.CENTER, false);
		dialog.show();
		// The listener is set after show() and fires when this dialog is dismissed later.
		dialog.setOnDismissListener(listener);
	}
	/**
	 * 确认框
	 */
	public void showConfirmDialog(CharSequence title,View view, CharSequence confirm,CharSequence cancle,View.OnClickListener clickListener){
		dialog = new CustomDialog(context);
		dialog.setTitle(title);
		dialog.addContentView(view,true);
		dialog.setConfirmText(confirm);
		dialog.setCancelText(cancle);
		dialog.setConfirmListener(clickListener);
		// The dismiss listener captures the dialog assigned above at the time it is constructed.
		dialog.setCancelListener(new DialogDismissListener(this));
		dialog.setWindowLayout(dialog, Gravity.CENTER, false);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.show();
	}
	
}
