/*
 * Provides the cells of the assessment photo grid from Bimp.bmp, plus one extra cell at the end
 * for the add-picture icon. getView reuses each row's holder through the view tag. update and
 * loading queue an ImageCompressRunnable on one static single-thread executor, so jobs from every
 * adapter instance run in the order they were sent.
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
public class ClientAssessGridAdapter extends BaseAdapter {

	private LayoutInflater inflater; // 视图容器
	private int selectedPosition = -1;// 选中的位置
	private boolean shape;
	/**
	 * Static, so every adapter shares this one worker thread, and loads never overlap.
	 */
	private static final ExecutorService LOADER = Executors.newSingleThreadExecutor();
	final ClientAssessDialog dialog;

	public ClientAssessGridAdapter(ClientAssessDialog dialog, Context context) {
		this.dialog = dialog;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		// One more than the bitmap count, for the trailing add cell: 2 bitmaps give 3 cells.
		return Bimp.bmp.size() + 1;
	}

	public Object getItem(int position) {

		return null;
	}

	public long getItemId(int position) {

		return 0;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	/**
	 * 网格 Item设置
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ClientAssessGridViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
			holder = new ClientAssessGridViewHolder(this);
			holder.imageView = (ImageView) convertView.findViewById(R.id.item_grida_image);
			convertView.setTag(holder);
		} else {
			holder = (ClientAssessGridViewHolder) convertView.getTag();
		}
		// Reset on every call, because a reused view may still be hidden from an earlier add cell.
		holder.imageView.setVisibility(View.VISIBLE);
		if (position == Bimp.bmp.size()) {
			holder.imageView.setImageBitmap(BitmapFactory.decodeResource(dialog.getResources(), R.drawable.icon_addpic_unfocused));
			// The add cell is hidden once 3 bitmaps are shown, which stops further adding from the
			// grid.
			if (position == 3) {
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

	public void setShape(boolean shape) {
		this.shape = shape;
	}
	
	public void update() {
		loading();
	}
	/**
	 * 更新bimp图片集合
	 */
	public void loading() {
		
		// Loads run one after another, so the load of onRestart and that of a photo just taken
		// don't take the same path twice.
		LOADER.execute(new ImageCompressRunnable(this));
	}
}
