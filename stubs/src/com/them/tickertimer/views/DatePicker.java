// Stand-in for the tickertimer library's DatePicker: draws the given days as cells, seven a row; a tap picks or unpicks a day.
package com.them.tickertimer.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.them.tickertimer.interfaces.OnDateSelected;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class DatePicker extends View {
	private static final int COLUMNS = 7;
	private final List<DataParse> days = new ArrayList<DataParse>();
	private final List<String> selected = new ArrayList<String>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnDateSelected onDateSelected;

	public DatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * getResources().getDisplayMetrics().density);
	}

	public void setOnDateSelected(OnDateSelected onDateSelected) {
		this.onDateSelected = onDateSelected;
	}

	// Days by month ("yyyy-MM"), as the app's quota parsers group them.
	public void setData(Map<String, List<DataParse>> months) {
		days.clear();
		selected.clear();
		for (List<DataParse> list : months.values()) {
			for (DataParse day : list) {
				if (day.getStr_data() != null) {
					days.add(day);
				}
			}
		}
		Collections.sort(days, new Comparator<DataParse>() {
			@Override
			public int compare(DataParse a, DataParse b) {
				return a.getStr_data().compareTo(b.getStr_data());
			}
		});
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int rows = (days.size() + COLUMNS - 1) / COLUMNS;
		setMeasuredDimension(width, resolveSize(rows * width / COLUMNS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cell = getWidth() / (float) COLUMNS;
		for (int i = 0; i < days.size(); i++) {
			DataParse day = days.get(i);
			float left = i % COLUMNS * cell, top = i / COLUMNS * cell;
			if (selected.contains(day.getStr_data())) {
				paint.setColor(Color.rgb(255, 136, 0));
				canvas.drawRect(left + 2, top + 2, left + cell - 2, top + cell - 2, paint);
			}
			paint.setColor(Color.BLACK);
			canvas.drawText(day.getStr_data().substring(5), left + cell / 2, top + cell / 2, paint);
			if (day.getStr_num() != null) {
				canvas.drawText(day.getStr_num(), left + cell / 2, top + cell / 2 + paint.getTextSize(), paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			float cell = getWidth() / (float) COLUMNS;
			int column = (int) (event.getX() / cell), index = (int) (event.getY() / cell) * COLUMNS + column;
			if (column < COLUMNS && index >= 0 && index < days.size()) {
				String date = days.get(index).getStr_data();
				if (!selected.remove(date)) {
					selected.add(date);
				}
				invalidate();
				if (onDateSelected != null) {
					onDateSelected.selected(new ArrayList<String>(selected));
				}
			}
			performClick();
		}
		return true;
	}
}
