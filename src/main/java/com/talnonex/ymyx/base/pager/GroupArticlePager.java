/*
 * Shows three GroupFocusPager pages, built with the arguments 2, 3 and 1, inside a
 * NoScrollViewPager that is driven by a RadioGroup of tabs. When a tab is checked, the pager jumps
 * to the index of the checked button. A page's initData runs only the first time that page is
 * selected, and visitedPages records which pages have run it. initViews must run before initData,
 * because initData uses the group, the pager and the list created there.
 */
package com.talnonex.ymyx.base.pager;

import android.app.Activity;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.talnonex.ymyx.R;
import com.talnonex.ymyx.base.BaseContentPager;
import com.talnonex.ymyx.base.BasePager;
import com.talnonex.ymyx.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class GroupArticlePager extends BasePager implements
		OnPageChangeListener, OnCheckedChangeListener {

	private RadioGroup tabGroup;
	private NoScrollViewPager viewPager;
	/**
	 * Starts at 0, which picks the tab checked in initData; afterwards it holds the last page
	 * loaded for the first time.
	 */
	private int currentPage = 0;
	/**
	 * Indexes of pages whose initData has already run.
	 */
	private ArrayList<Integer> visitedPages;
	/**
	 * Package-private because GroupArticlePagerAdapter reads it directly; the order of the list
	 * fixes which tab index maps to which page.
	 */
	List<BaseContentPager> pagers;

	public GroupArticlePager(Activity activity) {
		super(activity);
	}

	@Override
	public void initData() {
		pagers = new ArrayList<BaseContentPager>();
		pagers.add(new GroupFocusPager(mContext, 2));
		pagers.add(new GroupFocusPager(mContext, 3));
		pagers.add(new GroupFocusPager(mContext, 1));

		tabGroup.setOnCheckedChangeListener(this);
		viewPager.setAdapter(new GroupArticlePagerAdapter(this));
		// Three pages on each side are kept, so with three pages every page stays attached once
		// created.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setOnPageChangeListener(this);
		// The listener is already registered, so this check also runs onCheckedChanged and moves
		// the pager to the tab's index.
		tabGroup.check(tabGroup.getChildAt(currentPage).getId());
		// Page 0 is loaded here and marked visited, so onPageSelected will not load it a second
		// time.
		pagers.get(0).initData();
		visitedPages.add(0);
		((GroupFocusPager) pagers.get(0)).setPosition(0);
	}

	@Override
	public View initViews() {
		View view = View.inflate(mContext, R.layout.pager_group_artical, null);
		visitedPages = new ArrayList<Integer>();
		tabGroup = (RadioGroup) view.findViewById(R.id.rg_group_artical);
		viewPager = (NoScrollViewPager) view.findViewById(R.id.vp_group_circle);
		return view;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Stays 0 if no button is checked.
		int checkedViewIndex = 0;
		int childCount = group.getChildCount();
		// Every child must be a RadioButton or the cast fails; if several were checked, the last
		// one wins.
		for (int i = 0; i < childCount; i++) {
			RadioButton radioButton = (RadioButton) group.getChildAt(i);
			if (radioButton.isChecked()) {
				checkedViewIndex = i;
			}
		}
		viewPager.setCurrentItem(checkedViewIndex, false);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// load each page only the first time it is shown
		if (!visitedPages.contains(arg0)) {
			// Set only on a first visit, so it can differ from the shown page: after 0, then 2,
			// then back to 0, it still holds 2.
			currentPage = arg0;
			visitedPages.add(arg0);
			pagers.get(arg0).initData();
			((GroupFocusPager) pagers.get(arg0))
					.setPosition(GroupArticlePager.this.currentPage);
		}
	}
}
