/*
 * Gson TypeToken subclass that captures List<TechnicianInfo> as a runtime type, so a JSON array
 * can be parsed into a technician list.
 */
package com.talnonex.ymyx.activity;

import com.google.gson.reflect.TypeToken;
import com.talnonex.ymyx.bean.TechnicianInfo;

import java.util.List;

class TechnicianListTypeToken extends
        TypeToken<List<TechnicianInfo>> {
    final ActSelectTechnician technician;

    TechnicianListTypeToken(ActSelectTechnician technician) {
        this.technician = technician;
    }
}
