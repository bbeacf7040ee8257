/*
 * Builds a dialog from the custom_dialog layout with a title, a text content area, a container for
 * caller views, and confirm and cancel buttons. The constructor inflates and binds every view, so
 * the setters work as soon as the object exists. Callers pass false to the visibility setters to
 * hide parts, replace the text content with their own view through addContentView, and set window
 * size, position and animation through setWindowLayout before show().
 */
package com.telsanix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsanix.musiclot.R;

/**
 * 自定义弹窗
 *
 */
public class CustomDialog extends Dialog {

	private TextView titleView; // 标题
	private TextView contentView; // 内容
	private LinearLayout contentLayout; // 内容布局
	private LinearLayout buttonLayout; // 按钮布局
	private Button cancelButton; // 取消按钮
	private Button confirmButton; // 确认按钮
	private LinearLayout rootLayout; // 整个弹框布局
	private ImageView dividerView;
	
	// WindowManager window和关闭窗口的管理
	private WindowManager windowManager = getWindow().getWindowManager();
	// 获取屏幕的信息：宽、高、密度、每英寸像素点 等
	private Display display = windowManager.getDefaultDisplay();
	
	/**
	 * 构造函数
	 * @param context
	 */
	public CustomDialog(Context context) {
		super(context, R.style.MyDialogStyle);
		// Field initializers have already run at this point, after the themed super constructor,
		// so getWindow() was available to them.
		initView();
	}

	/**
	 * 初始化视图
	 */
	private void initView(){
		// Inflated with no parent and then attached to the dialog by setContentView at the end of
		// this method.
		View mView = LayoutInflater.from(getContext()).inflate(R.layout.custom_dialog, null);
		titleView = (TextView) mView.findViewById(R.id.custom_dialog_title);
		contentView = (TextView) mView.findViewById(R.id.custom_dialog_content);
		
		buttonLayout = (LinearLayout) mView.findViewById(R.id.dialog_buttom_layout);
		contentLayout = (LinearLayout) mView.findViewById(R.id.custom_dialog_content_layout);
		rootLayout = (LinearLayout) mView.findViewById(R.id.dialog_layout_all);
		dividerView = (ImageView) mView.findViewById(R.id.dialog_divder);
		
		confirmButton = (Button) mView.findViewById(R.id.custom_confirm);
		cancelButton = (Button) mView.findViewById(R.id.custom_cancle);
		super.setContentView(mView);
	}
	
	/**
	 * 确认按钮事件
	 * @param confirmListener 
	 */
	public void setConfirmListener(View.OnClickListener confirmListener) {
		confirmButton.setOnClickListener(confirmListener);
	}
	
	/**
	 * 设置窗口布局
	 * @param dialog 对话框
	 * @param gravity 弹出位置
	 * @param animations 动画
	 */
	public void setWindowLayout(CustomDialog dialog, int gravity, boolean animations){
		// 点击窗口外面区域,窗口关闭
		setCanceledOnTouchOutside(true);
		// Uses the window of the dialog passed in, while setCanceledOnTouchOutside above always
		// applies to this instance.
		Window mWindow = dialog.getWindow();
		// The width fills the screen and the height wraps the content, so gravity only decides the
		// vertical position of that strip.
		mWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗口位置
		mWindow.setGravity(gravity);
		if(animations){
			mWindow.setWindowAnimations(R.style.dialogAnimation); // 添加动画
		}
	}
	
	
	/**
	 * 取消按钮事件
	 * @param cancelListener 
	 */
	public void setCancelListener(View.OnClickListener cancelListener) {
		cancelButton.setOnClickListener(cancelListener);
	}
	
	/**
	 * 设置按钮可见性
	 * @param visible
	 */
	public void setButtonVisible(boolean visible){
		// Passing true does nothing, so this method never shows a layout again once it is hidden.
		if(!visible){
			buttonLayout.setVisibility(LinearLayout.GONE);
		}
	}
	
	/**
	 * 设置背景可见性
	 * @param visible
	 */
	public void setBackgroundVisible(boolean visible){
		if(!visible){
			rootLayout.setBackgroundResource(R.color.transparent);
		}
	}
	
	/**
	 * 设置确认按钮文本
	 * @param text
	 */
	public void setConfirmText(CharSequence text){
		confirmButton.setText(text);
	}
	
	// 添加内容视图
	public void addContentView(View view,boolean show){
		// The caller's view goes into contentLayout and the plain text content is hidden; with
		// show false the title is hidden as well.
		contentLayout.addView(view);
		contentView.setVisibility(View.GONE);
		if(!show){
			titleView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 设置标题
	 */
	@Override
	public void setTitle(CharSequence title) {
		// Overrides Dialog's title so the text goes to the layout's titleView and not to the
		// window title.
		titleView.setText(title);
	}

	public void setCancelText(CharSequence text){
		cancelButton.setText(text);
	}
	
}
