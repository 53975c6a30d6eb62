// Stand-in for the PickerView library's item interface (not available here): text a picker shows for an item.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {

    String getPickerViewText();
}
