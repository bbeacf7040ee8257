/*
 * Binds songs to list rows, each showing number, name, formatted time, singer and play count, with
 * the playing row expanded into its control layout. Each bind creates a RecordItemClickListener
 * for the row's position and a RecordRingCheckListener, both built over this adapter. Loading
 * state is held in the static STATE_LOADING, which all instances share. While
 * ZuireFragment.refreshPending is set, each bind marks autoClickPending and clicks its row
 * programmatically.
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
import com.telsanix.category.ZuireFragment;
import com.telsanix.model.MusicItem;
import com.pellezo.service.MusicPlayService;

import java.util.ArrayList;

public class MusicListAdapter extends BaseAdapter {
	LayoutInflater inflater;
	private MusicPlayService playService;
	Context context;
	RecordPositionCallback listener;
	ArrayList items;

	private MusicListRowHolder holder = null;
	/**
	 * Shared across all instances; the playing row shows its progress bar unless this value is 0.
	 */
	static public int STATE_LOADING = 1;
	static public int STATE_IDLE = 0;

	Handler handler;

	boolean firstRingChecked = false;
	boolean secondRingChecked = false;
	boolean thirdRingChecked = false;
	/**
	 * -1 matches no position, so no row is expanded until a click sets it.
	 */
	public int playingPosition = -1;

	public Integer selectedItem;

	boolean autoClickPending = false;

	public MusicListAdapter(Context context, ArrayList items, Handler handler,
			MusicPlayService playService) {
		super();
		this.playService = playService;
		this.handler = handler;
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	public void setListener(RecordPositionCallback listener) {
		this.listener = listener;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {

		return position;
	}

	/*
	 * 将歌曲序号、歌曲名、歌手、时长、下载次数赋值到指定控件，并给每个控件添加监听
	 */

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Views are inflated and looked up only for a new row; recycled rows take the cached
		// holder from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.zuire_listview, null);
			holder = new MusicListRowHolder(this);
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
			holder = (MusicListRowHolder) convertView.getTag();
		}

		// When STATE_LOADING is 0, the playing row shows its play button and the next block keeps
		// its progress bar hidden.
		if (playingPosition == position && STATE_LOADING == 0) {
			holder.progressBar.setVisibility(View.GONE);
			holder.playButton.setVisibility(View.VISIBLE);
		}

		// Rows that are not playing hide the progress bar, play button and control layout, and
		// show their number instead.
		if (playingPosition == position) {
			holder.progressBar.setVisibility(STATE_LOADING == 0 ? View.GONE : View.VISIBLE);
			holder.contentLayout.setVisibility(View.VISIBLE);
			holder.musicIdView.setVisibility(View.GONE);
		} else {
			holder.progressBar.setVisibility(View.GONE);
			holder.playButton.setVisibility(View.GONE);
			holder.contentLayout.setVisibility(View.GONE);
			holder.musicIdView.setVisibility(View.VISIBLE);
		}

		// All rows take the same pause or play image from the service's current state.
		if (playService.isPlaying()) {
			holder.playButton.setBackgroundResource(R.drawable.pause);
		} else {
			holder.playButton.setBackgroundResource(R.drawable.play);
		}

		// Shows a 1-based number: position 0 displays 1.
		holder.musicIdView.setText((position + 1) + "");

		holder.musicNameView.setText(((MusicItem) items.get(position)).getName());
		holder.musicTimeView.setText(MyString
				.getTime(((MusicItem) items.get(position)).getTime()));
		holder.musicSingerView.setText(((MusicItem) items.get(position)).getSinger());
		holder.musicCountView.setText(((MusicItem) items.get(position)).getPlayCount());

		RecordRingCheckListener ringCheckListener = new RecordRingCheckListener(
				this);
		RecordItemClickListener itemClickListener = new RecordItemClickListener(
				this, position, ringCheckListener);

		// The root listener is set before the programmatic click because performClick runs
		// whatever listener is attached at that moment. The flag is not cleared here, so every
		// bind made while it stays set clicks its row.
		holder.rootLayout.setOnClickListener(itemClickListener);
		if (ZuireFragment.refreshPending) {
			autoClickPending = true;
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
