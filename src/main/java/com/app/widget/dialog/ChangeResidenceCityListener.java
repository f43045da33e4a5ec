/*
 * Reacts to a new city position in the residence dialog: it stores the index, resolves the city id
 * and the current province id from the dialog's lists, loads that pair's districts from the area
 * provider, then rebuilds and refreshes the district picker.
 */
package com.app.widget.dialog;

import com.app.model.IdNamePair;
import com.app.widget.pickerView.OnPickerValueChangeListener;
import com.app.widget.pickerView.PickerView;
import com.base.util.Logger;
import com.base.util.text.StringUtils;

class ChangeResidenceCityListener implements OnPickerValueChangeListener {

    final ChangeResidenceDialog dialog;

    ChangeResidenceCityListener(ChangeResidenceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onValueChange(PickerView picker, int oldVal, int newVal) {
        dialog.cityIndex = newVal;
        Logger.info("pickerCity ====pickerProvince=onValueChange====indexCity= "+dialog.indexCity);
        String cityId = null;
        // Each bounds check leaves its id null when the list is absent or shorter than the index,
        // and the district lookup below is then skipped.
        if (dialog.cityList != null && dialog.cityList.size() > dialog.cityIndex) {
            IdNamePair currentCity = dialog.cityList.get(dialog.cityIndex);
            if(currentCity != null) {
                cityId = currentCity.getId();
            }
        }
        if (dialog.provinceList != null && dialog.provinceList.size() > dialog.provinceIndex) {
            String provinceId = null;
            IdNamePair currentProvince = dialog.provinceList.get(dialog.provinceIndex);
            if(currentProvince != null) {
                provinceId = currentProvince.getId();
            }

            if (dialog.areaProvider != null && !StringUtils.isEmpty(cityId) && !StringUtils.isEmpty(provinceId)) {
                dialog.districtList = dialog.areaProvider.getDistricts(provinceId, cityId);
            }
            // Runs whenever the province index is in range, even if the lookup above was skipped,
            // so the adapter is rebuilt even when districtList was not replaced.
            dialog.districtAdapter = dialog.buildDistrictAdapter(null);
            dialog.refreshDistrictPicker();
        }

    }
}
