/*
 * Feeds the hot-term grid from fragment.items, showing each term with its 1-based rank and reusing
 * cell views through a GridItemHolder kept in each view's tag.
 */
package com.telsanix.category;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsanix.musiclot.R;

/**
 * Reads fragment.items on every call, so replacing that list, as FetchTask does, shows on the next
 * refresh.
 */
class ResultGridAdapter extends BaseAdapter {
	final MusicSearchFragment fragment;

	ResultGridAdapter(MusicSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.items.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GridItemHolder holder = null;
		// A new cell is inflated against the parent without being attached, and its two TextViews
		// are looked up once and cached.
		if (convertView == null) {
			holder = new GridItemHolder(fragment);
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(
					R.layout.gridview_adapter_item, parent, false);
			holder.countView = ((TextView) convertView
					.findViewById(R.id.sou_ling_count));
			holder.nameView = ((TextView) convertView
					.findViewById(R.id.sou_ling_name));
			convertView.setTag(holder);
		} else {
			holder = (GridItemHolder) convertView.getTag();
		}
		// Position 0 is shown as rank "1".
		holder.countView.setText((position + 1) + "");
		// Entries are cast to CharSequence, so items must hold strings.
		holder.nameView.setText((CharSequence) fragment.items.get(position));
		return convertView;
	}
}
