/*
 * Handles the clickable parts of one DeletableMusicAdapter row, bound to a fixed position and to
 * the ring checkbox listener created in the same bind. A row click moves playback to the chosen
 * row and notifies the adapter's listener, and the delete area removes the song from the database.
 * The other areas post handler messages or open the set-ring dialog, whose confirm and contacts
 * areas get SettingConfirmListener and SettingLayoutClickListener.
 */
package com.telsanix.playlist;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.telsanix.category.WodeFragment;
import com.telsanix.dialog.DialogManager;
import com.telsanix.model.MusicItem;
import com.telsanix.main.MainActivity;
import com.telsanix.musiclot.R;
import com.telsanix.utils.FirstPageDbUtil;

class DeleteItemClickListener implements View.OnClickListener {
	private final CompoundButton.OnCheckedChangeListener checkedListener;
	private final int position;

	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.relat:
			// Clearing the flag here stops getView from auto-clicking more rows on later binds.
			WodeFragment.scrollPending = false;
			if (MainActivity.pendingTab != MainActivity.currentTab) {
				MainActivity.uiHandler.sendEmptyMessage(2);
			}

			// 由自动点击触发时不更新点击位置
			if (!adapter.skipNextClick) {
				adapter.clickedPosition = position;
			} else {
				adapter.skipNextClick = false;
			}

			// Acts only when the target row differs; for example, clickedPosition 2 with
			// playingPosition 2 does nothing more.
			if (adapter.playingPosition != adapter.clickedPosition) {
				adapter.playingPosition = adapter.clickedPosition;
				adapter.state = 1;

				if (adapter.listener != null)
					adapter.listener.onPositionChanged(adapter.clickedPosition);
			}
			break;

		case R.id.button:
			adapter.handler.sendEmptyMessage(2);
			break;

		case R.id.fenxiang_rela:
			adapter.handler.sendEmptyMessage(4);
			break;
		case R.id.shezhi_rela:
			DialogManager dialog = new DialogManager(adapter.context);

			View v = adapter.inflater.inflate(R.layout.shezhi_view, null);

			dialog.showConfirmDialog("设置为", v, "确定", "取消",
					new SettingConfirmListener(this, dialog));

			RelativeLayout conRela = (RelativeLayout) v
					.findViewById(R.id.con_rel);

			CheckBox comeRing = (CheckBox) v.findViewById(R.id.come_ring);
			comeRing.setOnCheckedChangeListener(checkedListener);

			CheckBox mesRing = (CheckBox) v.findViewById(R.id.mes_ring);
			mesRing.setOnCheckedChangeListener(checkedListener);

			CheckBox armRing = (CheckBox) v.findViewById(R.id.arm_ring);
			armRing.setOnCheckedChangeListener(checkedListener);
			conRela.setOnClickListener(new SettingLayoutClickListener(this,
					dialog));
			break;

		case R.id.shoucang_rela:
			// Clears the auto-click flag so that later binds do not click a row programmatically.
			WodeFragment.scrollPending = false;
			FirstPageDbUtil fp = new FirstPageDbUtil(adapter.context);
			// Deletes by the song id as trimmed text; the toast appears only when a row was
			// removed, while message 9 is sent either way.
			int count = fp.deletDateBase(
					adapter.context,
					" music ",
					"id= ?",
					new String[] { String.valueOf(
							((MusicItem) (adapter.items.get(position))).getId())
							.trim() });
			if (count > 0) {
				Toast.makeText(adapter.context, "删除成功", Toast.LENGTH_SHORT)
						.show();
			}
			adapter.handler.sendEmptyMessage(9);
			break;
		}
	}

	final DeletableMusicAdapter adapter;

	DeleteItemClickListener(DeletableMusicAdapter adapter,
			int position,
			CompoundButton.OnCheckedChangeListener checkedListener) {
		super();
		this.adapter = adapter;
		this.position = position;
		this.checkedListener = checkedListener;
	}
}
