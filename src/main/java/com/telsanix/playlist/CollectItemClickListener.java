/*
 * Handles each clickable part of one ZuixinListAdapter row, tied to a fixed row position and to
 * the checkbox listener for the set-ring dialog it opens. A row click updates shared static state
 * on ZuixinFragment and MainActivity and moves playback to the selected song. The play button,
 * share and collect areas post numbered messages to the adapter's handler. The dialog's confirm
 * and contacts listeners receive this object and reach the adapter through it.
 */
package com.telsanix.playlist;

import android.content.ContentValues;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.telsanix.category.TabsFragment;
import com.telsanix.category.ZuixinFragment;
import com.telsanix.dialog.DialogManager;
import com.telsanix.model.MusicItem;
import com.telsanix.main.MainActivity;
import com.telsanix.musiclot.R;
import com.telsanix.utils.FirstPageDbUtil;

class CollectItemClickListener implements View.OnClickListener {
	/*
	 * 根据被点击控件的id分别处理：选中播放、停止、分享、设置铃声和收藏
	 */

	final ZuixinListAdapter adapter;
	private final CompoundButton.OnCheckedChangeListener checkedListener;
	private final int position;

	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.relat:
			ZuixinFragment.refreshPending = false;
			// 页面或标签发生变化时通知主界面
			if (TabsFragment.pageIndex != MainActivity.savedMode
					|| MainActivity.pendingTab != MainActivity.currentTab) {
				MainActivity.uiHandler.sendEmptyMessage(2);
			}
			// A user click selects this row, while an automatic click keeps the earlier
			// selectedPosition and only consumes the flag.
			if (!adapter.autoClickPending) {
				adapter.selectedPosition = position;
			} else {
				adapter.autoClickPending = false;
			}

			// The state is reset and the listener notified only when the row changes; for example,
			// selectedPosition 3 while playingPosition is 3 skips both.
			if (adapter.playingPosition != adapter.selectedPosition) {
				adapter.playingPosition = adapter.selectedPosition;
				ZuixinListAdapter.STATE_ACTIVE = 1;
				if (adapter.listener != null)
					adapter.listener.onPlaybackPositionChanged(adapter.selectedPosition);
			}
			// Starts a thread on every row click, repeats included, using the song at
			// selectedPosition, which after an automatic click can differ from this row.
			new PopularUpdateThread(adapter, ((MusicItem) (adapter.items
					.get(adapter.selectedPosition))).getId()).start();
			break;
		case R.id.button:
			Log.i("停止", "sp");
			adapter.handler.sendEmptyMessage(2);
			break;

		case R.id.fenxiang_rela:
			adapter.handler.sendEmptyMessage(4);
			break;
		case R.id.shezhi_rela:
			// The checkboxes and the contacts area are wired on the same inflated view after it
			// has been handed to the dialog.
			DialogManager dialog = new DialogManager(adapter.context);
			View v = adapter.inflater.inflate(R.layout.shezhi_view, null);

			dialog.showConfirmDialog("设置为", v, "确定", "取消",
					new CollectSettingConfirmListener(this, dialog));
			RelativeLayout conRela = (RelativeLayout) v
					.findViewById(R.id.con_rel);

			// All three boxes share one listener, which raises the flag that
			// CollectSettingConfirmListener reads on confirm.
			CheckBox comeRing = (CheckBox) v.findViewById(R.id.come_ring);
			comeRing.setOnCheckedChangeListener(checkedListener);

			CheckBox mesRing = (CheckBox) v.findViewById(R.id.mes_ring);
			mesRing.setOnCheckedChangeListener(checkedListener);

			CheckBox armRing = (CheckBox) v.findViewById(R.id.arm_ring);
			armRing.setOnCheckedChangeListener(checkedListener);
			conRela.setOnClickListener(new ContactsNavigateListener(this,
					dialog));
			break;

		case R.id.shoucang_rela:
			// Copies the row's fields into a record whose m_id is the song id.
			ContentValues values = new ContentValues();
			values.put("m_id", Integer.valueOf(((MusicItem) (adapter.items.get(position)))
					.getId()));
			values.put("m_name", ((MusicItem) (adapter.items.get(position)))
					.getName());
			values.put("time", ((MusicItem) (adapter.items.get(position)))
					.getTime());
			values.put("p_name", ((MusicItem) (adapter.items.get(position)))
					.getSinger());
			values.put("math", ((MusicItem) (adapter.items.get(position)))
					.getPlayCount());
			values.put("url", ((MusicItem) (adapter.items.get(position)))
					.getUrl());

			// The record is inserted, and main UI message 3 sent, only when no record with this
			// song id exists; message 8 goes to the adapter's handler either way.
			boolean state = FirstPageDbUtil.selectM(adapter.context, String
					.valueOf(
							((MusicItem) (adapter.items.get(position))).getId()));
			if (!state) {
				FirstPageDbUtil.AddDate(adapter.context, values, "music");
				Toast.makeText(adapter.context, "收藏成功", Toast.LENGTH_SHORT)
						.show();
				MainActivity.uiHandler.sendEmptyMessage(3);
			} else {
				Toast.makeText(adapter.context, "已收藏", Toast.LENGTH_SHORT)
						.show();
			}
			adapter.handler.sendEmptyMessage(8);
			break;
		}
	}

	CollectItemClickListener(ZuixinListAdapter adapter,
			int position,
			CompoundButton.OnCheckedChangeListener checkedListener) {
		super();
		this.adapter = adapter;
		this.position = position;
		this.checkedListener = checkedListener;
	}
}
