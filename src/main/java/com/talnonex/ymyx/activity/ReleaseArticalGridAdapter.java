/*
 * Feeds the post screen's photo grid from the static Bimp.bmp bitmap list and adds one add-photo
 * cell at the end. update() queues a BitmapLoadTask on one background thread shared by every
 * adapter instance. View holders are reused through the view tag.
 */
package com.talnonex.ymyx.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talnonex.ymyx.R;
import com.talnonex.ymyx.utils.Bimp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressLint("HandlerLeak")
public class ReleaseArticalGridAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * -1 means nothing is selected. It is only stored and returned here.
	 */
	private int selectedPosition = -1;
	private boolean shape;
	/**
	 * Static, so tasks from every instance, including one left over from an earlier screen, share
	 * the one queue.
	 */
	private static final ExecutorService LOADER = Executors.newSingleThreadExecutor();
	final ReleaseArtical activity;

	public ReleaseArticalGridAdapter(ReleaseArtical activity, Context context) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		// One extra cell for the add button. With 3 bitmaps there are 4 cells: 0 to 2 show photos
		// and 3 is the add cell.
		return Bimp.bmp.size() + 1;
	}

	/**
	 * Items have no objects or ids; the grid click listener works from the position.
	 */
	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int arg0) {
		return 0;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ReleaseArticalGridViewHolder holder = null;
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.item_published_grida,
					parent, false);
			holder = new ReleaseArticalGridViewHolder(this);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.item_grida_image);
			convertView.setTag(holder);
		} else {
			holder = (ReleaseArticalGridViewHolder) convertView.getTag();
		}
		// Reset on every bind, because a recycled view may have been hidden as the add cell at
		// position 9.
		holder.imageView.setVisibility(View.VISIBLE);
		if (position == Bimp.bmp.size()) {
			// 给图片类上本地资源的图片
			holder.imageView.setImageBitmap(BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.icon_addpic_unfocused));
			// 当选择到第9个时，不再显示“增添按钮”
			if (position == 9) {
				holder.imageView.setVisibility(View.GONE);
			}
		} else {
			holder.imageView.setImageBitmap(Bimp.bmp.get(position));
		}
		return convertView;
	}

	public boolean isShape() {
		return shape;
	}

	public void loading() {
		// Loads run one after another, so the load of onRestart and that of a photo just taken
		// don't take the same path twice.
		LOADER.execute(new BitmapLoadTask(this));
	}

	public void setShape(boolean shape) {
		this.shape = shape;
	}

	public void update() {
		loading();
	}

}
