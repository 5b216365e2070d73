/*
 * Fragment screen with two swipeable tabs backed by BasePager pages, plus a pencil button that
 * opens an action sheet for starting a recording or a post. initViews inflates and caches the root
 * layout once, attaches it to the base class's flContent, and calls lazyLoad. lazyLoad builds the
 * pagers, the adapter and the tab strip only when the fragment is prepared, visible and not yet
 * loaded. The tab strip relays page changes back to this class, and action-sheet choices arrive in
 * onItemClick by position.
 */
package com.talnonex.ymyx.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.activity.ActivityRecordVideo;
import com.talnonex.ymyx.activity.MainActivity;
import com.talnonex.ymyx.activity.ReleaseArtical;
import com.talnonex.ymyx.base.BaseFragment;
import com.talnonex.ymyx.base.BasePager;
import com.talnonex.ymyx.base.pager.ActivityPager;
import com.talnonex.ymyx.base.pager.GroupArticlePager;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.widget.alertdialog.AlertItemListener;
import com.talnonex.ymyx.widget.alertdialog.AlertView;

import java.util.ArrayList;
import java.util.List;

//主界面中的群组
public class GroupFragment extends BaseFragment implements OnPageChangeListener,
		OnClickListener, AlertItemListener {
	private PagerSlidingTabStrip tabGroup;
	private ViewPager vpGroup;
	/**
	 * Titles are read by position, so their order must match the pagers added to lists: index 0
	 * goes with GroupArticlePager and index 1 with ActivityPager.
	 */
	String[] tabName = { "圈子", "活动" };
	List<BasePager> lists = new ArrayList<BasePager>();
	private DisplayMetrics dm;
	private View root;
	private static String FRAGMENT_INDE = "GroupFragment";
	/**
	 * isPrepared becomes true once the views exist. mHasLoadedOnce stops lazyLoad from adding the
	 * pagers to lists a second time.
	 */
	private boolean isPrepared;
	private boolean mHasLoadedOnce;

	private void initListener() {
		pencil_artical.setOnClickListener(this);
		btnBack.setOnClickListener(new OnClickListener() {
			private MainActivity mainUI;

			public void onClick(View v) {
				mainUI = (MainActivity) getActivity();
				// This local RadioGroup shadows the tabGroup field. The cast requires the host
				// activity to be MainActivity, and the group needs at least three children for
				// index 2 to exist.
				RadioGroup tabGroup = mainUI.getTabGroup();
				tabGroup.check(tabGroup.getChildAt(2).getId());
			}
		});
	}

	public static GroupFragment newInstance(int index) {
		Bundle bundle = new Bundle();
		// The index is kept in the fragment's arguments under the key GroupFragment.
		bundle.putInt(FRAGMENT_INDE, index);
		GroupFragment fragment = new GroupFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	/** 点击右上角笔图标时收缩展开选项 */
	public void alertShow(View v) {
		new AlertView(null, null, "取消", null, new String[] { "小视频", "照片" },
				mActivity, AlertView.Style.ActionSheet, this).setCancelable(true).show();
	}

	@Override
	public void initViews() {
		super.initViews();
		LogUtils.e("初始化圈子界面了");
		// Display metrics must be set before lazyLoad runs, because it uses them to size the tab
		// text.
		dm = getResources().getDisplayMetrics();
		pencil_artical.setVisibility(View.VISIBLE);
		btnSearch.setVisibility(View.INVISIBLE);
		// The root is inflated only on the first call. Later calls reuse it and skip lazyLoad.
		if (root == null) {
			isPrepared = true;
			root = View.inflate(mActivity, R.layout.fm_group, null);
			tabGroup = (PagerSlidingTabStrip) root
					.findViewById(R.id.group_indictor);
			vpGroup = (ViewPager) root.findViewById(R.id.vp_group);
			lazyLoad();
		}
		initListener();
		// A view may have only one parent, so the cached root is detached from any earlier
		// container before it is added to flContent.
		ViewGroup parent = (ViewGroup) root.getParent();
		if (parent != null) {
			parent.removeView(root);
		}
		flContent.addView(root);

	}

	/**
	 * 懒加载布局
	 * */
	@Override
	public void lazyLoad() {
		// If the fragment is not yet visible, nothing is built and mHasLoadedOnce stays false, so
		// a later call can still load.
		if (!isPrepared || !isVisible || mHasLoadedOnce) {
			return;
		}
		lists.add(new GroupArticlePager(getActivity()));
		lists.add(new ActivityPager(getActivity()));
		vpGroup.setAdapter(new PagerAdapter() {

			@Override
			public CharSequence getPageTitle(int position) {
				// If lists ever held more pagers than tabName has entries, this lookup would throw
				// for the extra positions.
				return tabName[position];
			}

			@Override
			public int getCount() {
				return lists.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				container.removeView((View) object);
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// With two pages and an offscreen limit of 2, both pages stay attached, so this
				// normally runs once per page. initData runs on every instantiation, not once per
				// pager.
				BasePager basePager = lists.get(position);
				container.addView(basePager.mRootView);
				basePager.initData();
				return basePager.mRootView;
			}
		});

		// 给ViewPager绑定指示器
		vpGroup.setOffscreenPageLimit(2);
		tabGroup.setViewPager(vpGroup);
		tabGroup.setOnPageChangeListener(this);
		// 16sp is converted to pixels and then truncated; for example, a scaledDensity of 1.5
		// gives 24.
		tabGroup.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 16, dm));
		mHasLoadedOnce = true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {// 点击头部笔的图标触发的方法
		case R.id.iv_pencil_article:
			alertShow(v);

			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(Object o, int position) {
		// Positions follow the option order built in alertShow: 0 starts the recording screen and
		// 1 opens ReleaseArtical. Any other position is ignored.
		switch (position) {
		case 0:
			startActivity(new Intent(mActivity, ActivityRecordVideo.class));
			break;
		case 1:
			Intent intent = new Intent(getActivity(), ReleaseArtical.class);
			intent.putExtra("videoMode", false);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		vpGroup.setCurrentItem(position);
	}

}
