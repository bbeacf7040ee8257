/*
 * A loading dialog built from the loading_dialog layout. create() inflates that layout, puts it
 * into a new instance with the CustomProgressDialog theme and stores the instance in a static
 * field. Each call to create makes a new dialog and overwrites the field, so setMessage, which
 * finds its text view through that field, acts on the most recently created dialog.
 */
package com.telsanix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsanix.musiclot.R;

/**
 * 加载显示的dialog
 */
public class LoadingDialog extends Dialog {
    /**
     * 私有化的
     */
    private static LoadingDialog instance = null;
    /**
     * 上下文领域
     */
    private Context context = null;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 该方法是对外实例化对象的唯一接口，防止生成多个dialog
     * @param context
     * @return
     */
    public static LoadingDialog create(Context context) {
        View layout = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
        // Only the dialog_view sub-layout is used as content, sized to wrap its own contents.
        LinearLayout dialogView = (LinearLayout) layout.findViewById(R.id.dialog_view);
        instance = new LoadingDialog(context, R.style.CustomProgressDialog);
        instance.setContentView(dialogView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        /**
         * 窗口对象的属性
         * */
        Window window = instance.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        // Cancelable, so the back key can close it.
        instance.setCancelable(true);
        return instance;
    }

    /**
     * 设置提示文字
     * @param msg
     */

    public void setMessage(String msg) {
        TextView loadTextView = (TextView) instance.findViewById(R.id.id_tv_loadingmsg);
        // A null message leaves the text view's visibility and text as they were.
        if(msg != null) {
            loadTextView.setVisibility(View.VISIBLE);
            loadTextView.setText(msg);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (instance == null){
            return;
        }
    }
}
