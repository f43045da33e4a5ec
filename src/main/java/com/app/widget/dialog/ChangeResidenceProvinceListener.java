/*
 * Handles a new province position: it reloads the city list for that province and refreshes the
 * city picker, then reloads districts for the new province and the city at the unchanged
 * cityIndex.
 */
package com.app.widget.dialog;

import com.app.model.IdNamePair;
import com.app.widget.pickerView.OnPickerValueChangeListener;
import com.app.widget.pickerView.PickerView;

class ChangeResidenceProvinceListener implements OnPickerValueChangeListener {

    final ChangeResidenceDialog dialog;

    ChangeResidenceProvinceListener(ChangeResidenceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onValueChange(PickerView picker, int oldVal, int newVal) {
        dialog.provinceIndex = newVal;
        // A null cityList means the city level is not in use, so cities are reloaded only once a
        // list exists; districtList is gated the same way below.
        if (dialog.cityList != null) {
            IdNamePair province = dialog.provinceList.get(dialog.provinceIndex);

            dialog.cityList = dialog.areaProvider.getCities(province.getId());

            dialog.cityAdapter = dialog.buildCityAdapter(null);
            dialog.refreshCityPicker();

        }
        if (dialog.districtList != null) { // 街区pick

            if (dialog.provinceList != null && dialog.provinceList.size() > dialog.provinceIndex) {
                // cityIndex is not reset, and cities were reloaded first, so it is checked against
                // the new, possibly shorter list before use.
                if (dialog.cityIndex < dialog.cityList.size()) {
                    IdNamePair city = dialog.cityList.get(dialog.cityIndex);
                    dialog.districtList = dialog.areaProvider.getDistricts(dialog.provinceList.get(dialog.provinceIndex).getId(), city.getId());
                    dialog.districtAdapter = dialog.buildDistrictAdapter(null);
                    dialog.refreshDistrictPicker();
                }
            }
        }
    }
}
