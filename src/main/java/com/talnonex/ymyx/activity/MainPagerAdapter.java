/*
 * Serves the main screen's five tab fragments from the activity's fragments list, which the
 * constructor creates in tab order, so this adapter must be built before anything reads that list.
 */
package com.talnonex.ymyx.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.talnonex.ymyx.fragment.GroupFragment;
import com.talnonex.ymyx.fragment.MySelfFragment;
import com.talnonex.ymyx.fragment.NewsFragment;
import com.talnonex.ymyx.fragment.TeachVedioFragment;
import com.talnonex.ymyx.fragment.YimeiServiceFragment;

import java.util.ArrayList;

class MainPagerAdapter extends FragmentPagerAdapter {
	
    MainActivity mainActivity;

    public MainPagerAdapter(MainActivity activity, FragmentManager fm) {
		super(fm);
		mainActivity = activity;
		// Each construction starts a new list, so getCount returns 5 and position n gets the
		// fragment built with newInstance(n).
		mainActivity.fragments = new ArrayList<Fragment>();
		mainActivity.fragments.add(NewsFragment.newInstance(0));
		mainActivity.fragments.add(TeachVedioFragment.newInstance(1));
		mainActivity.fragments.add(YimeiServiceFragment.newInstance(2));
		mainActivity.fragments.add(GroupFragment.newInstance(3));
		mainActivity.fragments.add(MySelfFragment.newInstance(4));
	}

	@Override
    public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
		return mainActivity.fragments.size();
	    
    }


    @Override
    public Fragment getItem(int position) {
    	
		// FragmentPagerAdapter calls getItem only when its FragmentManager has no fragment for
		// that position yet; the remaining overrides just delegate to super.
		return mainActivity.fragments.get(position);
    }

  
    @Override
    public int getItemPosition(Object object) {
    	
		return super.getItemPosition(object);
    	
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
    	

		return super.instantiateItem(container, position);
    }
 
}
