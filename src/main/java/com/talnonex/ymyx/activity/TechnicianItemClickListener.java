/*
 * Handles taps in the technician grid. With type 2 it opens ActAccountInfo for the tapped
 * technician's id and nickname. Otherwise it toggles the selection: a new row becomes
 * selectedIndex, and tapping the selected row again sets it to -1. The adapter is then refreshed
 * so the select icons redraw.
 */
package com.talnonex.ymyx.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class TechnicianItemClickListener implements OnItemClickListener {
    final ActSelectTechnician technician;

    TechnicianItemClickListener(ActSelectTechnician technician) {
        this.technician = technician;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (technician.type == 2) {
            Intent intent = new Intent(technician, ActAccountInfo.class);
            intent.putExtra("userId", technician.technicians.get(position).id);
            intent.putExtra("userNick", technician.technicians.get(position).nickname);

            technician.startActivity(intent);
        } else {
            if (technician.selectedIndex != position) {
                technician.selectedIndex = position;
            } else {
                technician.selectedIndex = -1;
            }
            technician.technicianAdapter.notifyDataSetChanged();
        }
    }
}
