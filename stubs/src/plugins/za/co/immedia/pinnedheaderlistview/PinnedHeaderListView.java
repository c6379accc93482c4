// Stand-in for the PinnedHeaderListView library's list: a ListView that draws the header of the top section over its first row.
package plugins.za.co.immedia.pinnedheaderlistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedHeaderListView extends ListView {
	private SectionedBaseAdapter mAdapter;
	private View mHeader;
	private int mHeaderSection = -1;
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mHeaderSection = -1;
		}

		@Override
		public void onInvalidated() {
			mHeaderSection = -1;
		}
	};

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		mHeader = null;
		mHeaderSection = -1;
		super.setAdapter(adapter);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int first = getFirstVisiblePosition() - getHeaderViewsCount();
		if (mAdapter == null || first < 0 || first >= mAdapter.getCount() || getChildCount() == 0) {
			return;
		}
		int section = mAdapter.getSectionForPosition(first);
		if (section != mHeaderSection) {
			mHeader = mAdapter.getSectionHeaderView(section, mHeader, this);
			mHeaderSection = section;
		}
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		mHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		mHeader.layout(0, 0, width, mHeader.getMeasuredHeight());
		// The next section's header pushes the pinned one up as it arrives.
		int offset = 0;
		if (getChildCount() > 1 && first + 1 < mAdapter.getCount() && mAdapter.isSectionHeader(first + 1)) {
			offset = Math.min(0, getChildAt(1).getTop() - mHeader.getMeasuredHeight());
		}
		canvas.save();
		canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
		mHeader.draw(canvas);
		canvas.restore();
	}

	// Maps a raw list position (list header views included) to a section and an item, -1 being a section's header row.
	public static abstract class OnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int rawPosition, long id) {
			PinnedHeaderListView list = (PinnedHeaderListView) adapterView;
			int position = rawPosition - list.getHeaderViewsCount();
			if (list.mAdapter == null || position < 0 || position >= list.mAdapter.getCount()) {
				return;
			}
			int section = list.mAdapter.getSectionForPosition(position);
			int inSection = list.mAdapter.getPositionInSectionForPosition(position);
			if (inSection == -1) {
				onSectionClick(adapterView, view, section, id);
			} else {
				onItemClick(adapterView, view, section, inSection, id);
			}
		}

		public abstract void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id);

		public abstract void onSectionClick(AdapterView<?> adapterView, View view, int section, long id);
	}
}
