/*
 * Binds news items into news_list_item rows through one holder type, marking the favourite control
 * for articles the logged-in user has already liked. The liked ids are loaded once in the
 * constructor from ApproInfoDao. setData only stores the list, so the caller refreshes it.
 */
package com.talnonex.ymyx.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.bean.NewsListItemBean;
import com.talnonex.ymyx.dao.ApproInfoDao;
import com.talnonex.ymyx.dao.UserDao;
import com.talnonex.ymyx.utils.CommonUtils;
import com.talnonex.ymyx.utils.LogUtils;

import java.util.ArrayList;

/***
 * 新闻界面适配器
 */
public class NewsAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<NewsListItemBean> list;
	/**
	 * Public snapshot of the liked ids, taken at construction; it changes only if other code edits
	 * this list.
	 */
	public ArrayList<Integer> newsAppLists;
	private ApproInfoDao approInfo;

	public NewsAdapter(Activity context) {
		this.mContext = context;
		UserDao userDao = new UserDao(context);
		String account = (String) userDao.getLoginState().get("account");
		approInfo = new ApproInfoDao(context);
		newsAppLists = approInfo.getApproIds(account, 0);//得到该用户点过的赞的集合
		LogUtils.d("该用户点过的赞的集合=="+ newsAppLists);
	}

	@Override
	public int getCount() {
		return list.size();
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
	public View getView(int position, View view, ViewGroup parent) {
		NewsHolder holder = null;
		if (view == null) {
			// Inflated with no parent, then the holder is kept in the view tag for reuse.
			view = View.inflate(mContext, R.layout.news_list_item, null);
			holder = new NewsHolder(this, view);
			view.setTag(holder);
		} else {
			holder = (NewsHolder) view.getTag();
		}

		setItemData(position, holder);

		return view;
	}

	private void setItemData(int position, NewsHolder holder) {
		NewsListItemBean bean = list.get(position);

		// The image loads into a custom target sized 100×80 dp, converted to pixels, with a
		// placeholder while loading and a fallback drawable on error.
		Glide.with(mContext.getApplicationContext()).load(bean.icon)
				.placeholder(R.drawable.pictures)
				.error(R.drawable.pictures_default)
				.into(new NewsImageTarget(this, CommonUtils.dip2px(mContext, 100),
						CommonUtils.dip2px(mContext, 80), holder));
		
		holder.titleText.setText(bean.title);
		// Both branches set the selected state, so a recycled row never keeps the previous item's
		// highlight.
		if(newsAppLists.contains(bean.id)){
			holder.favoriteText.setSelected(true);
		}else{
			holder.favoriteText.setSelected(false);
		}
		holder.favoriteText.setText(bean.approNum+"");
		holder.tagText.setText(bean.category);
		holder.readText.setText(String.valueOf(bean.browse));
		CommonUtils.setTime(bean.dateCreated, holder.timeText);
	}

	public void setData(ArrayList<NewsListItemBean> list) {
		// Does not call notifyDataSetChanged, so the caller must refresh the list after setting
		// data.
		this.list = list;
	}
}
