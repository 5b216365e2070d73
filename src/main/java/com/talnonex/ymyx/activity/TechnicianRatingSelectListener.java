/*
 * Stores the chosen rating spinner position as ratingFilter and requests the technician list
 * again. The position itself is the filter value, so the third entry gives ratingFilter 2.
 * Clearing the selection does nothing.
 */
package com.talnonex.ymyx.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

class TechnicianRatingSelectListener implements OnItemSelectedListener {
    final ActSelectTechnician technician;

    TechnicianRatingSelectListener(ActSelectTechnician technician) {
        this.technician = technician;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        technician.ratingFilter = position;
        technician.requestTechnicians();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
