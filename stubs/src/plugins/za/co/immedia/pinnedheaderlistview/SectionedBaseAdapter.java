// Stand-in for the PinnedHeaderListView library's SectionedBaseAdapter: a list of sections, each a header row followed by its items.
package plugins.za.co.immedia.pinnedheaderlistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Flattens sections into one list, each section taking a header row then its items, so positions
 * are mapped by walking the section counts on every call; header rows give a null item, id -1 and
 * view type 0, item rows type 1.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {
	private static final int HEADER_VIEW_TYPE = 0;
	private static final int ITEM_VIEW_TYPE = 1;

	public abstract Object getItem(int section, int position);

	public abstract long getItemId(int section, int position);

	public abstract int getSectionCount();

	public abstract int getCountForSection(int section);

	public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

	public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

	@Override
	public int getCount() {
		int count = 0;
		for (int section = 0; section < getSectionCount(); section++) {
			count += getCountForSection(section) + 1;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		int section = getSectionForPosition(position), inSection = getPositionInSectionForPosition(position);
		return inSection == -1 ? null : getItem(section, inSection);
	}

	@Override
	public long getItemId(int position) {
		int section = getSectionForPosition(position), inSection = getPositionInSectionForPosition(position);
		return inSection == -1 ? -1 : getItemId(section, inSection);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int section = getSectionForPosition(position), inSection = getPositionInSectionForPosition(position);
		if (inSection == -1) {
			return getSectionHeaderView(section, convertView, parent);
		}
		return getItemView(section, inSection, convertView, parent);
	}

	@Override
	public int getItemViewType(int position) {
		return isSectionHeader(position) ? HEADER_VIEW_TYPE : ITEM_VIEW_TYPE;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	// The section of a list position; -1 outside the list.
	public int getSectionForPosition(int position) {
		int start = 0;
		for (int section = 0; section < getSectionCount() && position >= 0; section++) {
			start += getCountForSection(section) + 1;
			if (position < start) {
				return section;
			}
		}
		return -1;
	}

	// The item index within its section; -1 for a section's header row and outside the list.
	public int getPositionInSectionForPosition(int position) {
		int start = 0;
		for (int section = 0; section < getSectionCount() && position >= 0; section++) {
			int end = start + getCountForSection(section) + 1;
			if (position < end) {
				return position - start - 1;
			}
			start = end;
		}
		return -1;
	}

	public boolean isSectionHeader(int position) {
		return getPositionInSectionForPosition(position) == -1;
	}
}
