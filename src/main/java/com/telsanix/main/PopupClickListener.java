/*
 * Handles the three rows of MainActivity's menu popup. The first opens the market link from
 * PublicBean in a viewer app. The second deletes the MusicLSDD folder under PublicBean.url and
 * confirms with a toast, and the third only closes the popup. Each row dismisses the popup after
 * acting.
 */
package com.telsanix.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.telsanix.musiclot.R;
import com.telsanix.utils.PublicBean;
import com.telsanix.utils.ShowToastUtil;
import com.telsanix.utils.Utils;

import java.io.File;

class PopupClickListener implements View.OnClickListener {
	final MainActivity activity;
	private final PopupWindow mPopupWindow;

	PopupClickListener(MainActivity activity, PopupWindow popupWindow) {
		this.activity = activity;
		mPopupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.popupview_liner1:
			Toast.makeText(MainActivity.appContext, "ss", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(PublicBean.LOCATION_MARKET_INTENT));
			// If no installed app can handle the intent, startActivity throws before the dismiss
			// below runs.
			activity.startActivity(intent);
			mPopupWindow.dismiss();
			break;
		
		case R.id.popupview_liner2:
			File file = new File(PublicBean.url + "/MusicLSDD/");
			Utils.delete(file, MainActivity.appContext);
			ShowToastUtil.showToast(MainActivity.appContext, "已清空缓存");
			mPopupWindow.dismiss();
			break;
		case R.id.popupview_liner3:
			mPopupWindow.dismiss();
			break;
		}
	}

}
