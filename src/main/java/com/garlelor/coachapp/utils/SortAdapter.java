/*
 * Lists cities and shows a letter header on the first city of each letter group. The section of a
 * row is the upper-cased first character of its sort letters, or '#' when there are none. A header
 * appears only where a row's section first occurs, so the list must already be sorted by those
 * letters.
 */
package com.garlelor.coachapp.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.garlelor.coachapp.R;
import com.garlelor.coachapp.bean.WoDe_ChengShiBean;

import java.util.List;

/** Cities in the order of their sort letters, the letter shown above the first city of each. */
public class SortAdapter extends BaseAdapter implements SectionIndexer {
	private final Context context;
	private final List<WoDe_ChengShiBean> cities;

	public SortAdapter(Context context, List<WoDe_ChengShiBean> cities) {
		this.context = context;
		// The list is held by reference. Changing it means calling notifyDataSetChanged, and
		// keeping it sorted.
		this.cities = cities;
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.wode_chengshi_item, null);
		}
		TextView letter = (TextView) convertView.findViewById(R.id.tv_zimu);
		// For the list [Beijing B, Baoding B, Chengdu C], position 1 has section 'B', whose first
		// position is 0, so its header is hidden. Each call scans from the top.
		boolean first = position == getPositionForSection(getSectionForPosition(position));
		letter.setVisibility(first ? View.VISIBLE : View.GONE);
		// The header shows the raw sort letters, while grouping uses their upper-cased first
		// character.
		letter.setText(cities.get(position).getSortLetters());
		((TextView) convertView.findViewById(R.id.title)).setText(cities.get(position).getCnm());
		return convertView;
	}

	/** The first position whose sort letter is the given character, or -1. */
	@Override
	public int getPositionForSection(int section) {
		// section is a character code, not an index. For example, 'C' (67) finds the first city
		// whose letters start with c or C.
		for (int i = 0; i < cities.size(); i++) {
			if (getSectionForPosition(i) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		String letters = cities.get(position).getSortLetters();
		// A null or empty value counts as '#'.
		return letters == null || letters.isEmpty() ? '#' : Character.toUpperCase(letters.charAt(0));
	}

	@Override
	public Object[] getSections() {
		// No section array is given, so the list's fast-scroll labels have nothing to show.
		return null;
	}
}
