/*
 * Binds FavPager's favorites to list rows, reading the pager's type on every call. Type 0 uses
 * newsItems with the news_list_item layout and NewsItemHolder; other types use videoItems with a
 * video row and MessageItemHolder. Rows are recycled through the view tag. This stays consistent
 * because a pager's type is final, so each recycled row already carries the holder for the same
 * kind.
 */
package com.talnonex.ymyx.base.pager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.bean.NewsListItemBean;
import com.talnonex.ymyx.bean.VideoListBean;
import com.talnonex.ymyx.utils.CommonUtils;
import com.talnonex.ymyx.view.GlideCircleTransform;

class FavAdapter extends BaseAdapter {

	final FavPager pager;

	FavAdapter(FavPager favPager) {
		super();
		pager = favPager;
	}

	private void bindNewsItem(NewsItemHolder holder, NewsListItemBean data) {
		// 绑定数据
		holder.tagView.setText(data.category);
		holder.titleView.setText(data.title);
		CommonUtils.setTime(data.dateCreated, holder.timeView);
		// Counts are concatenated into strings because setText with an int would be taken as a
		// resource id.
		holder.favoriteView.setText(data.approNum + "");
		holder.readView.setText(data.browse + "");
		Glide.with(pager.mContext.getApplicationContext())
				.load(data.icon).centerCrop().into(holder.picView);
	}

	private void bindVideoItem(MessageItemHolder holder, VideoListBean data) {
		holder.tag.setText(data.category);
		holder.videoTitle.setText(data.title);
		CommonUtils.setTime(data.dateCreated, holder.postTime);
		holder.favComment.setText(data.commentNum + "");
		holder.favFav.setText(data.favNum + "");
		holder.videoDetail.setText(data.description);
		holder.msgName.setText(data.author.realName);
		holder.title.setText(data.author.title);
		// Only an exactly empty portrait string selects the default head. Otherwise Glide loads
		// the URL with GlideCircleTransform.
		if (data.author.portrait.equals("")) {
			holder.headImage.setImageResource(R.drawable.default_head);
		} else {
			Glide.with(pager.mContext.getApplicationContext())
					.load(data.author.portrait)
					.transform(new GlideCircleTransform(pager.mContext))
					.into(holder.headImage);
		}
		Glide.with(pager.mContext.getApplicationContext())
				.load(data.icon).centerCrop().into(holder.videoThumb);
	}

	@Override
	public int getCount() {
		return pager.type == 0 ? pager.newsItems.size()
				: pager.videoItems.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsItemHolder newsItemHolder = null;
		MessageItemHolder viedeoItemHolder = null;
		// A fresh row is inflated into parent with attachToRoot false, and its holder is built
		// once and stored as the tag. A recycled row just hands back that holder.
		if (convertView == null) {
			if (pager.type == 0) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.news_list_item, parent, false);
				newsItemHolder = new NewsItemHolder(pager,convertView);
				convertView.setTag(newsItemHolder);
			} else if (pager.type == 1) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.favorite_teach_type, parent, false);
				viedeoItemHolder = new MessageItemHolder(pager,convertView);
				convertView.setTag(viedeoItemHolder);
			}
		} else {
			if (pager.type == 0) {
				newsItemHolder = (NewsItemHolder) convertView.getTag();
			} else if (pager.type == 1) {
				viedeoItemHolder = (MessageItemHolder) convertView.getTag();
			}

		}
		// 绑定数据
		if (pager.type == 0) {
			bindNewsItem(newsItemHolder, pager.newsItems.get(position));
		} else {
			bindVideoItem(viedeoItemHolder, pager.videoItems.get(position));
		}

		return convertView;
	}
}
