/*
 * Turns a three-level ordered map (first-level name to second-level name to list of third-level
 * names) into the parallel lists a CharacterPickerView wheel expects, and wraps that in a
 * CharacterPickerWindow. The builder method fills the window through setPickerData and starts
 * every wheel at index 0. On a selection it rebuilds the text with getPickerData and splits it for
 * the listener. setPickerData keeps its lists in static fields, so each call overwrites what
 * earlier windows built. LinkedHashMap iterates in insertion order, which lets a wheel index map
 * back to the same key.
 */
package com.talravel.benefittoagritrue.utils;

import android.app.Activity;

import com.talravel.benefittoagritrue.widget.Roller.CharacterPickerView;
import com.talravel.benefittoagritrue.widget.Roller.CharacterPickerWindow;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OptionsWindowHelper {

    private OptionsWindowHelper() {
    }

    /**
     * The builder method reports a selection by calling onOptionsSelectdata with the text first,
     * then onOptionsSelectId with the wheel indices.
     */
    public interface OnOptionsSelectListener {
        void onOptionsSelectId(int options1, int option2, int options3);
        void onOptionsSelectdata(String province, String city, String area);
    }

    /**
     * These stay null until setPickerData first runs. Entry i of options2Items and options3Items
     * holds the children of entry i of options1Items.
     */
    private static List<String> options1Items = null;
    private static List<List<String>> options2Items = null;
    private static List<List<List<String>>> options3Items = null;

    /**
     * Walks the map once, adding each outer key plus one list of its inner keys and one list of
     * their value lists, so positions line up across all three. Example: {A:{B:[C,D]}} gives [A],
     * [[B]], [[[C,D]]].
     */
    public static void setPickerData(CharacterPickerView pickerView, LinkedHashMap<String, LinkedHashMap<String, List<String>>> map, int numberOfWheels) {
        options1Items = new ArrayList<>();
        options2Items = new ArrayList<>();
        options3Items = new ArrayList<>();

        for (Map.Entry<String, LinkedHashMap<String, List<String>>> entry1 : map.entrySet()) {
            String key1 = entry1.getKey();
            LinkedHashMap<String, List<String>> value1 = entry1.getValue();

            options1Items.add(key1);

            ArrayList<String> options2Items01 = new ArrayList<>();
            List<List<String>> options3Items01 = new ArrayList<>();
            for (Map.Entry<String, List<String>> entry2 : value1.entrySet()) {
                String key2 = entry2.getKey();
                List<String> value2 = entry2.getValue();

                options2Items01.add(key2);
                options3Items01.add(value2);
            }

            options2Items.add(options2Items01);
            options3Items.add(options3Items01);
        }

        // A value of 2 passes no third level, 3 passes null for the first list, and any other
        // value passes all three lists.
        if (numberOfWheels == 2){
            pickerView.setPicker(options1Items, options2Items, null);
        }else if (numberOfWheels == 3){
            pickerView.setPicker(null,options2Items,options3Items);
        }else
        pickerView.setPicker(options1Items, options2Items, options3Items);
    }


    //获取当前选中文字
    public static String getPickerData(LinkedHashMap<String, LinkedHashMap<String, List<String>>> map, int options1, int option2, int options3) {
        // Rebuilds the same parallel lists as setPickerData, but in local variables so the static
        // fields are untouched. An index out of range throws IndexOutOfBoundsException.
        List<String> optionsItems1 = new ArrayList<>();
        List<List<String>> optionsItems2 = new ArrayList<>();
        List<List<List<String>>> optionsItems3 = new ArrayList<>();

        for (Map.Entry<String, LinkedHashMap<String, List<String>>> entry1 : map.entrySet()) {
            String key1 = entry1.getKey();
            LinkedHashMap<String, List<String>> value1 = entry1.getValue();

            optionsItems1.add(key1);

            ArrayList<String> options2Items01 = new ArrayList<>();
            List<List<String>> options3Items01 = new ArrayList<>();
            for (Map.Entry<String, List<String>> entry2 : value1.entrySet()) {
                String key2 = entry2.getKey();
                List<String> value2 = entry2.getValue();

                options2Items01.add(key2);
                options3Items01.add(value2);
            }

            optionsItems2.add(options2Items01);
            optionsItems3.add(options3Items01);
        }

        String province = optionsItems1.get(options1);
        String city = optionsItems2.get(options1).get(option2);
        List<String> areas = optionsItems3.get(options1).get(option2);
        // A null or empty third-level list yields an empty area instead of indexing into it.
        String area = areas == null || areas.isEmpty() ? "" : areas.get(options3);

        // The parts are joined with ", ", which the builder method splits on later, so names must
        // not themselves contain ", ". Example: indices 0,0,0 over {A:{B:[C,D]}} give "A, B, C".
        return province + ", " + city + ", " + area;
    }


    /**
     * The listener captures this map and numberOfWheels, so it reads from this map rather than
     * from the static lists, which a later setPickerData call may replace.
     */
    public static CharacterPickerWindow builder(Activity activity, OnOptionsSelectListener listener, LinkedHashMap<String, LinkedHashMap<String, List<String>>> map,int numberOfWheels) {
        // ----------------------------------------------- Wheel options
        final CharacterPickerWindow mOptions = new CharacterPickerWindow(activity);
        // ----------------------------------------------- LinkageWheel
        // Data
        setPickerData(mOptions.getPickerView(), map,numberOfWheels);
        // ----------------------------------------------- default Selection
        mOptions.setSelectOptions(0, 0, 0);
        // ------------------------------------------------- Listener click
        // event
        mOptions.setOnoptionsSelectListener(new CharacterPickerWindow.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {

                // With a null listener, a selection is ignored.
                if (listener != null) {
                    // Split on the ", " that getPickerData joins with: "A, B, D" gives "A", "B", "D".
                    String[] split = getPickerData(map, options1, option2, options3).split(", ");

                    if(numberOfWheels ==2){
                        // The third value is the literal "2"; an empty or missing area list gives no area.
                        listener.onOptionsSelectdata(split[0],split[1],"2");
                    } else{
                        listener.onOptionsSelectdata(split[0],split[1],split[2]);
                    }

                    // The indices are passed as the wheel reported them, independent of the text
                    // split above.
                    listener.onOptionsSelectId(options1, option2, options3);
                }
            }
        });
        return mOptions;
    }


    private static void setLength(CharacterPickerView pickerView) {

        List<String> maxlenList = new ArrayList<>();
        int maxlength = 0;

        for (int i = 0; i < options2Items.size(); i++) {

            List<String> list = new ArrayList<>();
            list.addAll(options2Items.get(i));

            for (int j = 0; j < list.size(); j++) {
                String item = list.get(j);

                if (item.length() > maxlength) {
                    maxlenList.add(0, i + "," + j);
                }

                maxlength = item.length();
            }


        }

        if (maxlenList.size() > 0) {

            String[] ids = maxlenList.get(0).split(",");
            int id0 = Integer.parseInt(ids[0]);
            int id1 = Integer.parseInt(ids[1]);


        }


    }
}
