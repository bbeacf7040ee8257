/*
 * Binds songs to the rows of a deletable list, showing number, name, time and singer, with the
 * playing row expanded into its controls. Each bind creates a DeleteItemClickListener for the
 * row's position, which writes clickedPosition, playingPosition and state back here and calls
 * OnPositionChangedListener. While WodeFragment.scrollPending is set, binding a row of a non-empty
 * list clicks that row programmatically. That click clears the flag, so one row is auto-clicked
 * per request.
 */
package com.telsanix.playlist;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsanix.musiclot.R;
import com.telsanix.category.WodeFragment;
import com.telsanix.model.MusicItem;
import com.pellezo.service.MusicPlayService;

import java.util.ArrayList;

public class DeletableMusicAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;

	/**
	 * Raised by RingCheckedChangeListener and read by SettingConfirmListener to choose which
	 * handler messages to post.
	 */
	boolean comeRingChecked = false;
	boolean mesRingChecked = false;
	boolean armRingChecked = false;

	/**
	 * Row of the last user click; an automatic click leaves it unchanged.
	 */
	public int clickedPosition;

	/**
	 * Set to 1 when playback moves to another row; a value of 0 hides the playing row's progress
	 * bar.
	 */
	public int state = 1;
	/**
	 * -1 matches no position, so no row is expanded until a click sets it.
	 */
	public int playingPosition = -1;

	private DeletableViewHolder holder = null;

	Handler handler;

	ArrayList items;

	OnPositionChangedListener listener;

	private MusicPlayService playService;

	public void setListener(OnPositionChangedListener listener) {
		this.listener = listener;
	}

	/**
	 * Set right before the automatic click, so that the click handler keeps clickedPosition and
	 * then clears this flag.
	 */
	boolean skipNextClick = false;

	public DeletableMusicAdapter(Context context, ArrayList items,
			Handler handler, MusicPlayService playService) {
		super();
		this.context = context;
		this.items = items;
		this.handler = handler;
		this.playService = playService;
		inflater = LayoutInflater.from(context);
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Views are looked up once per inflated row and cached in its tag, and recycled rows reuse
		// that holder.
		if (convertView == null) {
			holder = new DeletableViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.zuire_listview, null);
			holder = new DeletableViewHolder(this);
			holder.rootLayout = (RelativeLayout) convertView
					.findViewById(R.id.relat);
			holder.idView = (TextView) convertView.findViewById(R.id.music_id);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.progress);
			holder.playButton = (Button) convertView.findViewById(R.id.button);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.music_name);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.music_time);
			holder.singerView = (TextView) convertView
					.findViewById(R.id.music_singer);
			holder.countView = (TextView) convertView
					.findViewById(R.id.music_count);
			holder.lineLayout = (RelativeLayout) convertView
					.findViewById(R.id.lin);

			holder.shareLayout = (LinearLayout) convertView
					.findViewById(R.id.fenxiang_rela);
			holder.collectLayout = (LinearLayout) convertView
					.findViewById(R.id.shoucang_rela);
			holder.settingLayout = (LinearLayout) convertView
					.findViewById(R.id.shezhi_rela);
			holder.picView = (ImageView) convertView.findViewById(R.id.scpic);
			holder.collectText = (TextView) convertView
					.findViewById(R.id.shoucang);

			convertView.setTag(holder);

		} else {
			holder = (DeletableViewHolder) convertView.getTag();
		}

		// Shows a 1-based number: position 0 displays 1.
		holder.idView.setText((position + 1) + "");
		holder.nameView.setText(((MusicItem) items.get(position)).getName());
		holder.timeView.setText(((MusicItem) items.get(position)).getTime());
		holder.singerView.setText(((MusicItem) items.get(position)).getSinger());

		// The collect slot of the shared layout is relabelled as delete, and
		// DeleteItemClickListener deletes the song from the database when it is tapped.
		holder.picView.setBackgroundResource(R.drawable.mine_del);
		holder.collectText.setText("刪除");

		if (playingPosition == position && state == 0) {
			holder.progressBar.setVisibility(View.GONE);
			holder.playButton.setVisibility(View.VISIBLE);
		}

		// Only the playing row shows its control layout and hides its number; every other row also
		// hides its progress bar and play button.
		if (playingPosition == position) {
			holder.progressBar.setVisibility(state == 0 ? View.GONE : View.VISIBLE);
			holder.lineLayout.setVisibility(View.VISIBLE);
			holder.idView.setVisibility(View.GONE);
		} else {
			holder.progressBar.setVisibility(View.GONE);
			holder.playButton.setVisibility(View.GONE);
			holder.lineLayout.setVisibility(View.GONE);
			holder.idView.setVisibility(View.VISIBLE);
		}

		// Every row's button takes the same icon, based on the service's overall playing state.
		if (playService.isPlaying()) {
			holder.playButton.setBackgroundResource(R.drawable.pause);
		} else {
			holder.playButton.setBackgroundResource(R.drawable.play);
		}

		RingCheckedChangeListener ringListener = new RingCheckedChangeListener(
				this);
		DeleteItemClickListener itemClickListener = new DeleteItemClickListener(
				this, position, ringListener);

		holder.rootLayout.setOnClickListener(itemClickListener);
		// The root listener is set first because performClick runs whichever listener is attached
		// at that moment.
		if (WodeFragment.scrollPending && items.size() > 0) {
			skipNextClick = true;
			holder.rootLayout.performClick();
		}
		holder.idView.setOnClickListener(itemClickListener);
		holder.playButton.setOnClickListener(itemClickListener);
		holder.shareLayout.setOnClickListener(itemClickListener);
		holder.collectLayout.setOnClickListener(itemClickListener);
		holder.settingLayout.setOnClickListener(itemClickListener);
		return convertView;
	}

}
