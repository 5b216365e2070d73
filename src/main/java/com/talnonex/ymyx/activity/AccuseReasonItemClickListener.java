/*
 * Records the tapped reason's position as selectedIndex and refreshes the list, so
 * AccuseReasonAdapter moves the check mark to that row alone.
 */
package com.talnonex.ymyx.activity;

import android.view.View;
import android.widget.AdapterView;

class AccuseReasonItemClickListener implements AdapterView.OnItemClickListener {
	
	final ActAccuseUser accuse;
	
	AccuseReasonItemClickListener(ActAccuseUser accuse) {
		this.accuse=accuse;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		accuse.selectedIndex = position;			
		accuse.reasonAdapter.notifyDataSetChanged();
	}

}
