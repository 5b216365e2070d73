/*
 * Spinner adapter for the rating labels. Its drop-down rows are labelled from the activity's
 * ratingItems, not from the list given to the constructor, so the two lists must match.
 */
package com.talnonex.ymyx.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talnonex.ymyx.R;

import java.util.List;

class TechnicianFirstSpinnerAdapter extends ArrayAdapter<String> {
    final ActSelectTechnician technician;

    TechnicianFirstSpinnerAdapter(ActSelectTechnician technician, Context context, int resource, List<String> ratingItems) {
        super(context, resource, ratingItems);
        this.technician = technician;
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        // convertView is not reused, so each drop-down row is inflated fresh from
        // spinner_item_layout.
        View v = View.inflate(getContext(), R.layout.spinner_item_layout,
                null);
        TextView tvLabel = (TextView) v.findViewById(R.id.spinner_item_label);
        tvLabel.setText(technician.ratingItems.get(position));
        return v;
    }
}
