/*
 * Grid adapter for ActSelectTechnician's technician list. setTechnicians swaps the list and
 * refreshes. getView reuses rows through TechnicianViewHolder and reads the activity's type and
 * selectedIndex for the select icon. It also loads the portrait as a circle with Glide, joins the
 * areas with slashes and shows a count summed from three counters.
 */
package com.talnonex.ymyx.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.bean.TechnicianInfo;
import com.talnonex.ymyx.view.GlideCircleTransform;

import java.util.ArrayList;

class TechnicianListAdapter extends BaseAdapter {
    /**
     * This is null until setTechnicians is called; getCount then reports 0, so no rows are
     * requested.
     */
    ArrayList<TechnicianInfo> technicians;
    final ActSelectTechnician technician;

    TechnicianListAdapter(ActSelectTechnician technician) {
        this.technician = technician;
    }

    public void setTechnicians(ArrayList<TechnicianInfo> technicians) {
        this.technicians = technicians;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (technicians == null || technicians.size() <= 0) ? 0
                : technicians.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TechnicianViewHolder holder;
        // A row is inflated only when no recycled one is offered; the holder is stored as the tag,
        // so recycled rows skip the view lookups.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.grid_engineer_item,
                    null);
            holder = new TechnicianViewHolder(this,convertView);
            convertView.setTag(holder);
        } else {
            holder = (TechnicianViewHolder) convertView.getTag();
        }

        // Type 2 hides the icon entirely, because the item click in that mode opens account info
        // instead of selecting.
        if (technician.type == 2) {
            holder.selectIcon.setVisibility(View.GONE);
        } else {
            holder.selectIcon.setVisibility(View.VISIBLE);

            if (technician.selectedIndex == position) {
                holder.selectIcon.setImageResource(R.drawable.select_teachnician);
            } else {
                holder.selectIcon
                        .setImageResource(0xffffffff);
            }
        }
        TechnicianInfo technicianInfo = technicians.get(position);
        // An empty portrait string shows the default head image instead of starting a Glide load.
        if (technicianInfo.portrait.equals("")) {
            holder.headIcon.setImageResource(R.drawable.default_head);
        } else {
            Glide.with(technician.getApplicationContext())
                    .load(technicianInfo.portrait)
                    .transform(new GlideCircleTransform(technician))
                    .into(holder.headIcon);
        }

        holder.nameView.setText(technicianInfo.realName);

        StringBuffer areaBuffer = new StringBuffer();
        // Empty area strings are skipped, and "/" is added only between the kept entries; for
        // example, ["A","","B"] becomes "A/B".
        for (int i = 0; i < technicianInfo.areas.size(); i++) {
            if (technicianInfo.areas.get(i).equals("")) {
                // 空字符不显示
                continue;
            }
            if (areaBuffer.length() != 0) {
                areaBuffer.append("/");
            }
            areaBuffer.append(technicianInfo.areas.get(i));

        }
        holder.areaView.setText(areaBuffer.toString());
        // For example, 10 finished orders, 4 assessments and 2 replies display as 16.
        int totalOrders = technicianInfo.finishedOrderCount
                + technicianInfo.assessmentCount
                + technicianInfo.repliedCount;
        holder.numView.setText(String.valueOf(totalOrders));
        holder.ratingBar.setRating(technicianInfo.rating);

        return convertView;
    }
}
