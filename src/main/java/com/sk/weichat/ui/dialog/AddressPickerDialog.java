/*
 * Chains one list dialog per level: showPicker starts at the provinces, each tap stores the chosen
 * area in picked at its level and opens the next dialog on that area's children, and the third tap
 * reports all three names and IDs to the listener. setData and setListener must be called before
 * showPicker, since showPicker reads data and the last tap calls listener.
 */
package com.sk.weichat.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.sk.weichat.bean.store.ShippingAddressEntivity.AreaBean;
import com.sk.weichat.bean.store.ShippingAddressEntivity;

import java.util.List;

/**
 * Picks a region in three steps: a province, then one of its cities, then one of its districts.
 */
public class AddressPickerDialog {
    /**
     * Indexed by level 0 to 2, so each dialog's title matches the step it asks for.
     */
    private static final String[] TITLES = {"选择省份", "选择城市", "选择区县"};

    private Context context;
    private ShippingAddressEntivity data;
    private OnAddressPickedListener listener;
    /**
     * One slot per level; a slot is overwritten whenever its level is picked again, so the report
     * uses the latest choice of each step.
     */
    private AreaBean[] picked = new AreaBean[3];

    public AddressPickerDialog(Context context) {
        this.context = context;
    }

    public void setData(ShippingAddressEntivity data) {
        this.data = data;
    }

    public void setListener(OnAddressPickedListener listener) {
        this.listener = listener;
    }

    public void showPicker() {
        pick(0, data.getProvinces());
    }

    private void pick(final int level, final List<AreaBean> areas) {
        String[] names = new String[areas.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = areas.get(i).getName();
        }
        // names and areas share indexes, so which, the tapped row, selects areas.get(which); e.g.
        // tapping row 2 of the cities stores that city in picked[1] and opens a dialog on its
        // districts.
        new AlertDialog.Builder(context).setTitle(TITLES[level]).setItems(names, (dialog, which) -> {
            picked[level] = areas.get(which);
            if (level < 2) {
                pick(level + 1, picked[level].getChildren());
            } else {
                listener.onAddressPicked(picked[0].getName(), picked[1].getName(), picked[2].getName(),
                        picked[0].getId(), picked[1].getId(), picked[2].getId());
            }
        }).show();
    }

    public interface OnAddressPickedListener {
        void onAddressPicked(String province, String city, String district, int provinceId, int cityId, int districtId);
    }
}
