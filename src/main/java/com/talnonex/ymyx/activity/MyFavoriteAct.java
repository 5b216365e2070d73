/*
 * Shows the signed-in user's saved items as a two-tab pager, with one tab per entry in titles,
 * each backed by a FavPager that gets its own list URL. initViews inflates the layout, reads the
 * logged-in user id and creates the empty pagerItems list. initDate then builds both request URLs
 * from that id, fills pagerItems and wires the ViewPager to its adapter and tab strip. Because
 * initDate uses userId, pagerItems, viewPager, indicatorStrip and displayMetrics, initViews must
 * run before it.
 */
package com.talnonex.ymyx.activity;

import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.astuetz.PagerSlidingTabStrip;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.base.BaseActivity;
import com.talnonex.ymyx.base.pager.FavPager;
import com.talnonex.ymyx.dao.UserDao;

import java.util.ArrayList;

public class MyFavoriteAct extends BaseActivity {
	/**
	 * Tab labels; their order must match the order of the URLs built in initDate, because the loop
	 * pairs them by index.
	 */
	public String titles[] = { "资讯", "教学" };
	private ViewPager viewPager;
	private FavoritePagerAdapter pagerAdapter;
	private PagerSlidingTabStrip indicatorStrip;
	private DisplayMetrics displayMetrics;
	private View favoriteView;
	private String userId;

	/**
	 * Filled in initDate in tab order, so index 0 is the first tab's pager.
	 */
	ArrayList<FavPager> pagerItems;

	@Override
	public void initDate() {
		super.initDate();
		String url0 = RequestSigner.getInstance().buildRequestUrl(this,
				"user/favart?");
		url0 += "id=" + userId;
		String url1 = RequestSigner.getInstance().buildRequestUrl(this,
				"user/favedu?");
		url1 += "id=" + userId;
		ArrayList<String> urls = new ArrayList<String>();
		urls.add(url0);
		urls.add(url1);
		// Pairs each title index with the URL at the same index: i = 0 gets the user/favart URL
		// and i = 1 gets user/favedu. urls.get(i) fails if titles ever has more entries than urls.
		for (int i = 0; i < titles.length; i++) {
			FavPager favPager = new FavPager(this, i, urls.get(i));
			pagerItems.add(favPager);
		}
		pagerAdapter = new FavoritePagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
		indicatorStrip.setViewPager(viewPager);
		// Converts 16sp to whole pixels with the screen's scaled density, truncated by the cast;
		// at a scaledDensity of 2.0 this gives 32 px.
		indicatorStrip.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 16, displayMetrics));
	}

	@Override
	public void initViews() {
		super.initViews();
		tvTitle.setText("我的收藏");
		UserDao dao = new UserDao(this);
		// The id comes from the stored login state and is appended raw to both request URLs in
		// initDate.
		userId = (String) dao.getLoginState().get("id");
		pagerItems=new ArrayList<FavPager>();

		displayMetrics = getResources().getDisplayMetrics();
		favoriteView = View.inflate(this, R.layout.act_me_favorite, null);
		indicatorStrip = (PagerSlidingTabStrip) favoriteView
				.findViewById(R.id.favorite_indictor);
		viewPager = (ViewPager) favoriteView.findViewById(R.id.vp_me_favorite);
		flContent.addView(favoriteView);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
