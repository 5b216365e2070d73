/*
 * Routes a tap on a news banner image to its detail screen, using the position tag BannerAdapter
 * set on the view to pick the banner.
 */
package com.talnonex.ymyx.adapter;

import android.content.Intent;
import android.view.View;

import com.talnonex.ymyx.activity.ActNewsDetail;
import com.talnonex.ymyx.activity.SportsDetail;

class BannerClickListener implements View.OnClickListener
{
	final BannerAdapter adapter;

	 BannerClickListener(BannerAdapter adapter)
	{

		this.adapter = adapter;

	}
	@Override
	public void onClick(View v)
	{
		int position = (Integer) v.getTag();
		// The placeholder page of an empty list has tag 0 but no banner, so the click is ignored.
		if( adapter.newsBanners.size()>0)
		{
			if(adapter.newsBanners.get(position).type.equals("活动"))
			{
				Intent intent = new Intent(adapter.activity,SportsDetail.class);
				// The two detail screens take the article id under different keys, "id" and
				// "articalId".
				intent.putExtra("id", adapter.newsBanners.get(position).articleId);
				adapter.activity.startActivity(intent);
			}else
			{
				Intent intent = new Intent(adapter.activity,ActNewsDetail.class);
				intent.putExtra("articalId", adapter.newsBanners.get(position).articleId);
				adapter.activity.startActivity(intent);
			}
		}
	}
}
