/*
 * Backs a row of title tabs, each drawn as a label over a line image that marks the selected tab.
 * The constructors turn titles into GalleryInfo entries with only the first one selected. getView
 * paints the highlighted line for the selected entry and a divider colour for the rest, and
 * changeStatus moves the selection.
 */
package com.selsalor.mr.hug.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsalor.mr.hug.R;

import java.util.ArrayList;
import java.util.List;

public class DataTitleAdapter extends BaseAdapter {
	/**
	 * Default titles; the constructor that takes only a context uses all seven.
	 */
	private String[] effectTitle={"原图", "柔光", "LOMO", "复古", "古典", "黑白", "淡雅"};
	/**
	 * Seven identical drawables; their length bounds the loops in the first and third
	 * constructors.
	 */
	private int[] effectDrawable={ 
			R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher}; 
	private LayoutInflater inflater;
	private ArrayList<GalleryInfo> list = new ArrayList<GalleryInfo>();
	
	public DataTitleAdapter (Context context){
		this.inflater=LayoutInflater.from(context);
	
		for(int i=0;i<effectDrawable.length;i++){
			GalleryInfo info = new GalleryInfo();
			info.title = effectTitle[i];
			info.drawable = effectDrawable[i];
			if(i==0){
				info.isSelect=true;
			}else{
				info.isSelect=false;
				}
			list.add(info);
		}
	}
	
	/**
	 * listTitle may hold at most seven entries, since each index also reads effectDrawable; an
	 * empty list gives no tabs and none selected.
	 */
	public DataTitleAdapter (Context context,List<String> listTitle){
		this.inflater=LayoutInflater.from(context);
	
		for(int i=0;i<listTitle.size();i++){
			GalleryInfo info = new GalleryInfo();
			info.title = listTitle.get(i);
			info.drawable = effectDrawable[i];
			if(i==0){
				info.isSelect=true;
			}else{
				info.isSelect=false;
				}
			list.add(info);
		}
	}
	
	/**
	 * The effectTitle parameter shadows the field, which keeps its defaults; the array needs at
	 * least seven entries, because the loop runs to effectDrawable.length.
	 */
	public DataTitleAdapter(Context context, String[] effectTitle) {
		this.inflater=LayoutInflater.from(context);
		for(int i=0;i<effectDrawable.length;i++){
			GalleryInfo info = new GalleryInfo();
			info.title = effectTitle[i];
			info.drawable = effectDrawable[i];
			if(i==0){
				info.isSelect=true;
			}else{
				info.isSelect=false;
				}
			list.add(info);
		}
	}

	public String[] getEffectTitle() {
		return effectTitle;
	}

	/**
	 * Replaces the array only; tabs already built in list keep their titles.
	 */
	public void setEffectTitle(String[] effectTitle) {
		this.effectTitle = effectTitle;
	}

	public int[] getEffectDrawable() {
		return effectDrawable;
	}

	public void setEffectDrawable(int[] effectDrawable) {
		this.effectDrawable = effectDrawable;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the GalleryInfo.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			convertView=inflater.inflate(R.layout.data_title_gallery_item, null);
			holder=new ViewHolder();
			holder.effectTitle=(TextView) convertView.findViewById(R.id.data_title);
			holder.effectDrawable=(ImageView) convertView.findViewById(R.id.data_line);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.effectTitle.setText(list.get(position).title);
		// The selected tab shows the huangline drawable; the others get the calendar_divider
		// colour as their image.
		if(list.get(position).isSelect){
			holder.effectDrawable.setImageResource(R.drawable.huangline);
		}else{
			holder.effectDrawable.setImageResource(R.color.calendar_divider);
		}
		return convertView;
	}
	
	/**
	 * Clears every flag, then sets one, so exactly one tab is selected. select must be a valid
	 * index, and callers must call notifyDataSetChanged for the lines to repaint.
	 */
	public void changeStatus(int select){
		for(int i=0;i<list.size();i++){
		  list.get(i).isSelect=false;
		}
		list.get(select).isSelect=true;
	}

	/**
	 * Per-tab state: title, a drawable id that getView does not draw, and the selection flag.
	 */
	class GalleryInfo {
		public boolean isSelect;
		public String title;
		public int drawable;
	}
	
	private class ViewHolder{
		TextView effectTitle;
		ImageView effectDrawable;
	}

}
