/*
 * Sets the gender filter from the gender spinner and requests the list again. Position 0 clears
 * the filter to an empty string, which TechnicianAreaCallBack treats as no gender parameter. Any
 * other position uses the label itself as the value.
 */
package com.talnonex.ymyx.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

class TechnicianSpinnerSelectListener implements OnItemSelectedListener {
    final ActSelectTechnician technician;

    TechnicianSpinnerSelectListener(ActSelectTechnician technician) {
        this.technician = technician;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        if (position == 0) {
            technician.gender = "";
        } else {
            technician.gender = technician.genderItems.get(position);
        }
        technician.requestTechnicians();
    }


    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
