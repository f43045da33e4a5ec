package com.app.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.app.b.ProfileOptionCache;
import com.app.model.IdNamePair;
import com.app.widget.pickerView.PickerView;

import java.util.List;

/**
 * Picks a residence with three pickers, province, city and district, from the area data; a
 * province change reloads the cities and districts, a city change the districts. Ok hands the
 * three ids to the caller's listener.
 */
public class ChangeResidenceDialog extends BaseDialog {

    /** Hears the ids chosen when the user confirms. */
    public interface OnResidenceChangeListener {
        void onResidenceChange(String provinceId, String cityId, String districtId);
    }

    ProfileOptionCache areaProvider = ProfileOptionCache.getInstance();
    List<IdNamePair> provinceList, cityList, districtList;
    String[] cityAdapter, districtAdapter;
    int provinceIndex, cityIndex;
    /** Only logged by the city listener. */
    int indexCity;
    PickerView provincePicker, cityPicker, districtPicker;
    private OnResidenceChangeListener listener;

    public static ChangeResidenceDialog newInstance(OnResidenceChangeListener listener) {
        ChangeResidenceDialog dialog = new ChangeResidenceDialog();
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        provinceList = areaProvider.getAreas();
        cityList = areaProvider.getCities(provinceList.get(0).getId());
        districtList = areaProvider.getDistricts(provinceList.get(0).getId(), cityList.get(0).getId());
        LinearLayout layout = new LinearLayout(getActivity());
        provincePicker = new PickerView(getActivity());
        cityPicker = new PickerView(getActivity());
        districtPicker = new PickerView(getActivity());
        layout.addView(provincePicker, new LinearLayout.LayoutParams(0, -2, 1));
        layout.addView(cityPicker, new LinearLayout.LayoutParams(0, -2, 1));
        layout.addView(districtPicker, new LinearLayout.LayoutParams(0, -2, 1));
        provincePicker.setDisplayedValues(names(provinceList));
        cityAdapter = buildCityAdapter(null);
        refreshCityPicker();
        districtAdapter = buildDistrictAdapter(null);
        refreshDistrictPicker();
        provincePicker.setOnValueChangedListener(new ChangeResidenceProvinceListener(this));
        cityPicker.setOnValueChangedListener(new ChangeResidenceCityListener(this));
        return new AlertDialog.Builder(getActivity())
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A typed entry is taken when its field loses the focus, so it counts
                        // before the values are read.
                        provincePicker.clearFocus();
                        cityPicker.clearFocus();
                        districtPicker.clearFocus();
                        listener.onResidenceChange(provinceList.get(provincePicker.getValue()).getId(),
                                cityList.get(cityPicker.getValue()).getId(),
                                districtList.get(districtPicker.getValue()).getId());
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    /**
     * The city picker's values: the names in list, or in cityList when list is null.
     */
    String[] buildCityAdapter(List<IdNamePair> list) {
        return names(list != null ? list : cityList);
    }

    /**
     * The district picker's values: the names in list, or in districtList when list is null.
     */
    String[] buildDistrictAdapter(List<IdNamePair> list) {
        return names(list != null ? list : districtList);
    }

    void refreshCityPicker() {
        cityPicker.setDisplayedValues(cityAdapter);
    }

    void refreshDistrictPicker() {
        districtPicker.setDisplayedValues(districtAdapter);
    }

    private static String[] names(List<IdNamePair> list) {
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = list.get(i).getName();
        }
        return names;
    }
}
