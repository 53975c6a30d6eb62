/*
 * Picker item with public id, pId and name fields; its picker label comes from getPickerViewText,
 * which returns null.
 */
package com.talravel.benefittoagritrue.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

public class CityData implements IPickerViewData {
    public String id;
    public String pId;
    public String name;

    @Override
    public String getPickerViewText() {
        return null;
    }
}
