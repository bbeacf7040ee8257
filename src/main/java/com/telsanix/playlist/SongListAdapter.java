/*
 * Binds song items to recycled list rows and marks the row at playingPosition as active, showing
 * its controls, while other rows show only their number. Each bind builds a fresh click listener
 * for its row; that listener writes selection state back into this adapter's package fields and
 * posts messages through the supplied handler. Ring choices from the settings dialog gather in the
 * three boolean flags. While the category fragment's static flag is set, binding a row fires a
 * programmatic click that replays the stored clickedPosition.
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

import com.telsanix.category.CategoryFragment;
import com.telsanix.model.MusicItem;
import com.telsanix.musiclot.R;
import com.telsanix.utils.MyString;
import com.pellezo.service.MusicPlayService;

import java.util.ArrayList;

public class SongListAdapter extends BaseAdapter {
    /**
     * Package-visible so that row listeners can read items by index. Entries are cast to
     * MusicItem.
     */
    ArrayList songs;
    Context context;
    Handler handler;
    LayoutInflater inflater;
    boolean comeRingChecked;
    boolean messageRingChecked;
    boolean armRingChecked;
    ListPositionListener positionListener;
    /**
     * A value of -1 means no row is active. The row listener sets it when a different row is
     * clicked.
     */
    public int playingPosition;
    public static int stateIdle = 0;
    /**
     * Static, so it is shared by every adapter instance. getView treats 0 as idle, and any other
     * value shows the progress bar on the active row.
     */
    public static int statePlaying = 1;
    /**
     * Set to the tapped row's position, except during an automatic click, when it keeps its
     * earlier value and that row is replayed.
     */
    public int clickedPosition;
    /**
     * Set just before a programmatic click so the row listener keeps clickedPosition instead of
     * taking the bound row's position; that listener clears it.
     */
    boolean pendingAutoClick;
    private MusicPlayService playService;
    private SongListViewHolder holder;

    public SongListAdapter(Context context, ArrayList songs, Handler handler,
            MusicPlayService playService) {
        this.holder = null;
        this.comeRingChecked = false;
        this.messageRingChecked = false;
        this.armRingChecked = false;
        this.playingPosition = -1;
        this.pendingAutoClick = false;
        this.playService = playService;
        this.handler = handler;
        this.context = context;
        this.songs = songs;
        this.inflater = LayoutInflater.from(context);
    }

    public void setPositionListener(ListPositionListener positionListener) {
        this.positionListener = positionListener;
    }

    public int getCount() {
        return this.songs.size();
    }

    public Object getItem(int position) {
        return this.songs.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.zuire_listview, null);
            holder = new SongListViewHolder(this);

            holder.itemLayout = ((RelativeLayout) convertView.findViewById(R.id.relat));
            holder.idText = ((TextView) convertView.findViewById(R.id.music_id));
            holder.progressBar = ((ProgressBar) convertView.findViewById(R.id.progress));
            holder.playButton = ((Button) convertView.findViewById(R.id.button));
            holder.nameText = ((TextView) convertView.findViewById(R.id.music_name));
            holder.timeText = ((TextView) convertView.findViewById(R.id.music_time));
            holder.singerText = ((TextView) convertView.findViewById(R.id.music_singer));
            holder.countText = ((TextView) convertView.findViewById(R.id.music_count));
            holder.contentLayout = ((RelativeLayout) convertView.findViewById(R.id.lin));
            holder.shareLayout = ((LinearLayout) convertView.findViewById(R.id.fenxiang_rela));
            holder.favoriteLayout = ((LinearLayout) convertView.findViewById(R.id.shoucang_rela));
            holder.settingsLayout = ((LinearLayout) convertView.findViewById(R.id.shezhi_rela));
            convertView.setTag(holder);
        } else {
            holder = ((SongListViewHolder) convertView.getTag());
        }

        // For this row the next block keeps the progress bar hidden, and shows it only while the
        // song loads.
        if ((this.playingPosition == position) && (statePlaying == 0)) {
            holder.progressBar.setVisibility(View.GONE);
            holder.playButton.setVisibility(View.VISIBLE);
        }

        if (this.playingPosition == position) {
            // For example, the active row in state 1 shows the progress bar, while in state 0 the
            // bar stays hidden and the play button shown above remains.
            holder.progressBar.setVisibility(statePlaying == 0 ? View.GONE : View.VISIBLE);
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.idText.setVisibility(View.GONE);
        } else {
            // Inactive rows hide every control and show the row number, which overrides any state
            // left on a recycled view.
            holder.progressBar.setVisibility(View.GONE);
            holder.playButton.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.GONE);
            holder.idText.setVisibility(View.VISIBLE);
        }

        // The icon follows the service's current playback and is the same on every row.
        if (this.playService.isPlaying()) {
            holder.playButton.setBackgroundResource(R.drawable.pause);
        } else {
            holder.playButton.setBackgroundResource(R.drawable.play);
        }

        // Numbers are one-based, so position 0 shows 1.
        holder.idText.setText(position + 1 + "");

        holder.nameText.setText(((MusicItem) this.songs.get(position)).getName());

        String songTime = ((MusicItem) this.songs.get(position)).getTime();
        holder.timeText.setText(MyString.getTime(songTime));

        holder.singerText.setText(((MusicItem) this.songs.get(position)).getSinger());

        holder.countText.setText(((MusicItem) this.songs.get(position)).getPlayCount());

        // Listeners are rebuilt on every bind because a recycled view must point at its new
        // position.
        RingCheckedListener songListener = new RingCheckedListener(this);
        SongClickListener clickListener = new SongClickListener(this, position, songListener);
        // Attached before the automatic click below so that performClick reaches this row's
        // listener.
        holder.itemLayout.setOnClickListener(clickListener);

        if (CategoryFragment.scrolledToNext) {
            // performClick runs the listener at once, and the listener clears the category flag,
            // so only the first row bound while the flag is set clicks.
            pendingAutoClick = true;
            holder.itemLayout.performClick();
        }
        holder.idText.setOnClickListener(clickListener);
        holder.playButton.setOnClickListener(clickListener);
        holder.shareLayout.setOnClickListener(clickListener);
        holder.favoriteLayout.setOnClickListener(clickListener);
        holder.settingsLayout.setOnClickListener(clickListener);

        return convertView;
    }
}
