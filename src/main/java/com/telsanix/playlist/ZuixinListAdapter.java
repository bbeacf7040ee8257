/*
 * Binds MusicItem rows into the shared row layout and expands the row at playingPosition into a
 * panel with progress bar, play button and three actions. Each bind makes a new
 * CollectItemClickListener for the row's index, together with a CollectCheckedChangeListener, and
 * attaches that one click listener to the row and all its buttons. The static STATE_ACTIVE, the
 * service's isPlaying and ZuixinFragment.refreshPending are read only at bind time, so a change to
 * any of them shows after the list redraws.
 */
package com.telsanix.playlist;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsanix.musiclot.R;
import com.telsanix.utils.MyString;
import com.telsanix.category.ZuixinFragment;
import com.telsanix.model.MusicItem;
import com.pellezo.service.MusicPlayService;

import java.util.ArrayList;

/**
 * Adapter for a song list whose third row action adds the song to the saved list; rows use the
 * same layout as the other lists.
 */
public class ZuixinListAdapter extends BaseAdapter {

	Context context;
	OnPlaybackPositionListener listener;
	LayoutInflater inflater;
	/**
	 * Every element must be a MusicItem, as getView casts each one.
	 */
	ArrayList items;

	/**
	 * Reassigned on every getView, so it only ever refers to the holder of the row bound last.
	 */
	private MusicRowHolder holder = null;
	/**
	 * Static, so it is shared by every instance; the click listener sets it to 1 whenever the
	 * playing row changes.
	 */
	public static int STATE_ACTIVE = 1;
	public static int STATE_IDLE = 0;

	Handler handler;

	// 设置铃声对话框中各选项是否被选中
	boolean comeRingChecked = false;
	boolean mesRingChecked = false;
	boolean armRingChecked = false;
	// 当前播放的位置
	public int playingPosition = -1;
	// 是否由自动点击触发
	boolean autoClickPending = false;
	/**
	 * Holds the last tapped position, which the click listener uses as a row index.
	 */
	public int selectedPosition = 0;
	/**
	 * Must be set before the first bind, since getView calls isPlaying on it for every row.
	 */
	private MusicPlayService playService;

	public void setListener(OnPlaybackPositionListener listener) {
		this.listener = listener;
	}

	public ZuixinListAdapter(Context context, ArrayList items,
			Handler handler, MusicPlayService playService) {
		super();
		this.playService = playService;
		this.handler = handler;
		this.context = context;
		this.items = items;
		// Inflater made once from the context and reused for each new row.
		this.inflater = LayoutInflater.from(context);
	}

	/*
	 * 定义当前绑定数据所有歌的数量
	 */

	@Override
	public int getCount() {
		// Read on each call, so the count follows the list the caller still holds.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id no longer names the same song once the list changes.
		return position;
	}

	/*
	 * 将歌曲序号、歌曲名、歌手、时长、下载次数赋值到指定控件，并给每个控件添加监听
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a new row is inflated and has its child views looked up; a recycled row reuses the
		// holder from its tag.
		if (convertView == null) {
			// Inflated without a parent, so the layout_* attributes on the row layout's root are
			// not applied.
			convertView = inflater.inflate(R.layout.zuire_listview, null);
			holder = new MusicRowHolder(this);
			holder.rootLayout = (RelativeLayout) convertView
					.findViewById(R.id.relat);
			holder.musicIdView = (TextView) convertView
					.findViewById(R.id.music_id);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.progress);
			holder.playButton = (Button) convertView.findViewById(R.id.button);
			holder.musicNameView = (TextView) convertView
					.findViewById(R.id.music_name);
			holder.musicTimeView = (TextView) convertView
					.findViewById(R.id.music_time);
			holder.musicSingerView = (TextView) convertView
					.findViewById(R.id.music_singer);
			holder.musicCountView = (TextView) convertView
					.findViewById(R.id.music_count);
			holder.contentLayout = (RelativeLayout) convertView
					.findViewById(R.id.lin);
			holder.shareLayout = (LinearLayout) convertView
					.findViewById(R.id.fenxiang_rela);
			holder.favoriteLayout = (LinearLayout) convertView
					.findViewById(R.id.shoucang_rela);
			holder.settingsLayout = (LinearLayout) convertView
					.findViewById(R.id.shezhi_rela);
			convertView.setTag(holder);
		} else {
			holder = (MusicRowHolder) convertView.getTag();
		}

		// Runs only while the static STATE_ACTIVE is 0.
		if (playingPosition == position && STATE_ACTIVE == 0) {
			holder.progressBar.setVisibility(View.GONE);
			holder.playButton.setVisibility(View.VISIBLE);
		}

		// Both branches set visibility explicitly because a recycled row still shows the state of
		// its previous position.
		if (playingPosition == position) {
			holder.progressBar.setVisibility(STATE_ACTIVE == 0 ? View.GONE : View.VISIBLE);
			holder.contentLayout.setVisibility(View.VISIBLE);
			holder.musicIdView.setVisibility(View.GONE);
		} else {
			holder.progressBar.setVisibility(View.GONE);
			holder.playButton.setVisibility(View.GONE);
			holder.contentLayout.setVisibility(View.GONE);
			holder.musicIdView.setVisibility(View.VISIBLE);
		}

		// Every row gets the same play or pause image, chosen from the service state at bind time.
		if (playService.isPlaying()) {
			holder.playButton.setBackgroundResource(R.drawable.pause);
		} else {
			holder.playButton.setBackgroundResource(R.drawable.play);
		}

		// Shown numbers are one-based: position 0 displays "1".
		holder.musicIdView.setText((position + 1) + "");

		// All four texts come from the same item; a time of "3725" shows as "62:05" because
		// minutes are not capped at 59.
		holder.musicNameView.setText(((MusicItem) items.get(position)).getName());
		holder.musicTimeView.setText(MyString
				.getTime(((MusicItem) items.get(position)).getTime()));
		holder.musicSingerView.setText(((MusicItem) items.get(position)).getSinger());
		holder.musicCountView.setText(((MusicItem) items.get(position)).getPlayCount());

		// New listeners are made on each bind so they capture this row's position.
		CollectCheckedChangeListener checkedListener = new CollectCheckedChangeListener(
				this);
		// The checked-change listener is built first because the click listener takes it as an
		// argument.
		CollectItemClickListener itemClickListener = new CollectItemClickListener(
				this, position, checkedListener);
		holder.rootLayout.setOnClickListener(itemClickListener);
		// The row click clears ZuixinFragment.refreshPending, so only the first row bound while
		// the flag is set gets this click; autoClickPending makes it keep the stored state.
		if (ZuixinFragment.refreshPending) {
			autoClickPending = true;
			// performClick calls the listener set just before it, synchronously and during this
			// bind; on a recycled view, setting it afterwards would fire the previous row's
			// listener instead.
			holder.rootLayout.performClick();
		}
		holder.musicIdView.setOnClickListener(itemClickListener);
		holder.playButton.setOnClickListener(itemClickListener);
		holder.shareLayout.setOnClickListener(itemClickListener);
		holder.favoriteLayout.setOnClickListener(itemClickListener);
		holder.settingsLayout.setOnClickListener(itemClickListener);

		return convertView;
	}
}
