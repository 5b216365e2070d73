/*
 * Lists the activity's services as banner images, one row per item of activity.services. Rows
 * reuse their inflated view through a ServiceViewHolder kept in the view's tag. The holder sizes
 * its image from imageWidth, and loadBanner fetches each banner with Glide.
 */
package com.talnonex.ymyx.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.bean.TopServiceBean;
import com.talnonex.ymyx.utils.CommonUtils;
import com.talnonex.ymyx.view.GlideRoundTransform;

class ServiceListAdapter extends BaseAdapter {
	final ActServiceList activity;
	int imageWidth;// 图片的宽

	public ServiceListAdapter(ActServiceList activity) {
		super();
		this.activity = activity;
		// Screen width minus dip2px(10). For example, if dip2px gives 30 on a 1080-pixel screen,
		// imageWidth is 1050.
		imageWidth = CommonUtils.getScreenW(activity.getApplicationContext())
				- CommonUtils.dip2px(activity.getApplicationContext(), 10);
	}

	@Override
	public int getCount() {
		return activity.services.size();
	}

	@Override
	public Object getItem(int position) {
		// Always returns null, so callers cannot get a service item through the adapter.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ServiceViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.item_service_list,
					null);
			holder = new ServiceViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ServiceViewHolder) convertView.getTag();
		}
		loadBanner(position, holder);
		return convertView;
	}

	private void loadBanner(int position, ServiceViewHolder holder) {
		String url = ((TopServiceBean) activity.services.get(position)).banner;
		// Shows the placeholder while the banner loads and the default picture if it fails. The
		// corners are rounded with radius 8.
		Glide.with(activity.getApplicationContext())
				.load(url)
				.placeholder(R.drawable.pictures)
				.error(R.drawable.pictures_default)
				.transform(new GlideRoundTransform(activity, 8))
				.into(holder.image);
	}

}
