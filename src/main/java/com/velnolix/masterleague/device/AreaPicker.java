/*
 * Loads a province/city/district hierarchy from the bundled province_data XML and drives a
 * three-wheel options picker with it. parseProvinces builds nested Province, City and District
 * objects, buildAreaBean flattens them into three parallel lists whose indexes match the picker
 * wheels, and loadAreas runs both on an io thread and hands the result to a listener on the main
 * thread. showPicker, findIndexes and getAreaText all rely on that alignment: a position (i, j, k)
 * means province i, its city j and that city's district k. Ids are compared as strings with the
 * zipcode attributes.
 */
package com.velnolix.masterleague.device;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;
import android.view.View;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.bigkoo.pickerview.OptionsPickerView;
import com.velnolix.masterleague.R;
import com.velnolix.masterleague.bean.AreaBean;
import com.velnolix.masterleague.bean.AreaBean.City;
import com.velnolix.masterleague.bean.AreaBean.District;
import com.velnolix.masterleague.bean.AreaBean.Province;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AreaPicker {

    /**
     * Shared between the two Rx stages of loadAreas: written on an io thread in doOnNext and read
     * on the main thread in subscribe; each call overwrites it.
     */
    private AreaBean selectedArea;

    /**
     * Parsing runs off the main thread, and listener.onLoaded is called once, on the main thread,
     * only when building succeeds.
     */
    public void loadAreas(final Context context, final OnAreaLoadedListener listener) {
        // The single empty-string item only triggers the chain; both consumers ignore its value.
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        selectedArea = buildAreaBean(context);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        listener.onLoaded(selectedArea);
                    }
                });
    }

    public interface OnAreaLoadedListener {
        void onLoaded(AreaBean areaBean);
    }

    /**
     * Flattens the parsed tree for the picker: options1 keeps the Province objects,
     * options2.get(i) holds the city names of province i, and options3.get(i).get(j) the district
     * names of city j in that province. Example: if province 0 has city A with districts x and y
     * and city B with district z, options2[0] is [A, B] and options3[0] is [[x, y], [z]].
     */
    public AreaBean buildAreaBean(Context context) {
        AreaBean areaBean = new AreaBean();
        List<Province> list = parseProvinces(context);
        List<List<String>> options2Items = new ArrayList<>();
        List<List<List<String>>> options3Items = new ArrayList<>();
        for (Province province : list) {
            List<String> options2Item = new ArrayList<>();
            List<List<String>> options3Item = new ArrayList<>();
            for (City city : province.getCitys()) {
                options2Item.add(city.getName());
                List<District> districts = city.getDistricts();
                List<String> districtNameList = new ArrayList<>();
                for (District district : districts) {
                    districtNameList.add(district.getName());
                }
                options3Item.add(districtNameList);
            }
            options2Items.add(options2Item);
            options3Items.add(options3Item);
        }
        areaBean.setOptions1Items(list);
        areaBean.setOptions2Items(options2Items);
        areaBean.setOptions3Items(options3Items);
        return areaBean;
    }

    /**
     * Walks the XML with a pull parser, keeping the currently open province, city and district
     * list. A district is appended as soon as its start tag is read, while a city or province is
     * appended only at its end tag, after its children are collected, so districts must be nested
     * in cities and cities in provinces. On a parse or read error the stack trace is printed and
     * whatever was collected so far is returned.
     */
    public List<Province> parseProvinces(Context context) {
        List<Province> provinces = null;
        Province province = null;
        City city = null;
        District district = null;
        List<City> citys = null;
        List<District> districts = null;

        XmlResourceParser xml = context.getResources().getXml(R.xml.province_data);
        try {
            int eventType = xml.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String nodeName = xml.getName();
                switch (eventType) {
                    //文档开始
                    case XmlPullParser.START_DOCUMENT:
                        // The result list is created on the START_DOCUMENT event, which the parser
                        // reports before any tag.
                        provinces = new ArrayList<Province>();
                        break;
                    //开始元素事件
                    case XmlPullParser.START_TAG:
                        // A new object and a fresh child list per province keep one province's
                        // cities out of the next.
                        if ("province".equals(nodeName)) {
                            province = new Province();
                            citys = new ArrayList<>();

                            // Only the zipcode attribute (stored as id) and name are read; any
                            // other attribute is ignored.
                            int count = xml.getAttributeCount();
                            for (int i = 0; i < count; i++) {
                                String attributeName = xml.getAttributeName(i);
                                String attributeValue = xml.getAttributeValue(i);
                                if ("zipcode".equals(attributeName)) {
                                    province.setId(attributeValue);
                                } else if ("name".equals(attributeName)) {
                                    province.setName(attributeValue);
                                }
                            }
                        }
                        if ("city".equals(nodeName)) {
                            city = new City();
                            districts = new ArrayList<>();

                            int count = xml.getAttributeCount();
                            for (int i = 0; i < count; i++) {
                                String attributeName = xml.getAttributeName(i);
                                String attributeValue = xml.getAttributeValue(i);
                                if ("zipcode".equals(attributeName)) {
                                    city.setId(attributeValue);
                                } else if ("name".equals(attributeName)) {
                                    city.setName(attributeValue);
                                }
                            }
                        }
                        if ("district".equals(nodeName)) {
                            district = new District();

                            int count = xml.getAttributeCount();
                            for (int i = 0; i < count; i++) {
                                String attributeName = xml.getAttributeName(i);
                                String attributeValue = xml.getAttributeValue(i);
                                if ("zipcode".equals(attributeName)) {
                                    district.setId(attributeValue);
                                } else if ("name".equals(attributeName)) {
                                    district.setName(attributeValue);
                                }
                            }
                            // Districts have no children, so each is added to the current city's
                            // list at once.
                            districts.add(district);
                        }

                        break;
                    //结束元素事件
                    case XmlPullParser.END_TAG:
                        // The city joins its province's list only here, after all its districts
                        // have been read.
                        if ("city".equals(nodeName)) {
                            city.setDistricts(districts);
                            citys.add(city);
                        }

                        if ("province".equals(nodeName)) {
                            province.setCitys(citys);
                            provinces.add(province);
                        }
                        break;
                }
                //必须
                eventType = xml.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            xml.close();
        }
        return provinces;
    }

    /**
     * Builds and shows the picker over the three lists of bean, preselecting the wheels that
     * findIndexes returns for selectedAreaId. On confirm it reads names by the same three indexes
     * and reports the chosen district's id with the display text; the reported id is always a
     * district id, even when selectedAreaId named a province or city.
     */
    public static void showPicker(Context context, final AreaBean bean, final String selectedAreaId, final OnAreaSelectListener listener) {
        OptionsPickerView pickerView = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String province = bean.getOptions1Items().get(options1).getName();
                String city = bean.getOptions2Items().get(options1).get(options2);
                String district = bean.getOptions3Items().get(options1).get(options2).get(options3);
                StringBuffer str = new StringBuffer();
                // When the city name equals the province name it is shown once, e.g. "P D" instead
                // of "P P D".
                if (province.equals(city)) {
                    str.append(province).append(" ").append(district);
                } else {
                    str.append(province).append(" ").append(city).append(" ").append(district);
                }
                String areaId = bean.getOptions1Items().get(options1).getCitys().get(options2).getDistricts().get(options3).getId();
                listener.onSelected(areaId, str.toString());
            }
        }).build();
        pickerView.setPicker(bean.getOptions1Items(), bean.getOptions2Items(), bean.getOptions3Items());
        // An empty, non-positive or unmatched id yields {0, 0, 0}, so the first entry of each
        // wheel is preselected.
        int[] indexes = findIndexes(bean, selectedAreaId);
        pickerView.setSelectOptions(indexes[0], indexes[1], indexes[2]);
        pickerView.show();
    }

    /**
     * Looks for selectedAreaId at every level: a province match gives {i, 0, 0}, a city match {i,
     * j, 0}, a district match {i, j, k}. The loops keep going after a match, so a later match
     * replaces an earlier one. Example: an id found as the third district of the second city of
     * the first province gives {0, 1, 2}. The id must parse as an int, or parseInt throws
     * NumberFormatException.
     */
    public static int[] findIndexes(AreaBean areaBean, String selectedAreaId) {
        int[] indexes = new int[3];
        if (!TextUtils.isEmpty(selectedAreaId) && Integer.parseInt(selectedAreaId) > 0) {
            List<Province> list = areaBean.getOptions1Items();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                Province province = list.get(i);
                if (province.getId().equals(selectedAreaId)) {
                    indexes = new int[]{i, 0, 0};
                } else {
                    List<City> citys = province.getCitys();
                    int sizeCity = citys.size();
                    for (int j = 0; j < sizeCity; j++) {
                        City city = citys.get(j);
                        if (city.getId().equals(selectedAreaId)) {
                            indexes = new int[]{i, j, 0};
                        } else {
                            List<District> districts = city.getDistricts();

                            int sizeArea = districts.size();
                            for (int k = 0; k < sizeArea; k++) {
                                District district = districts.get(k);
                                if (district.getId().equals(selectedAreaId)) {
                                    indexes = new int[]{i, j, k};
                                }
                            }
                        }
                    }
                }
            }
        }
        return indexes;
    }

    /**
     * Always produces three parts, "province city district", at the indexes from findIndexes; a
     * province id therefore yields its first city and that city's first district. Unlike
     * showPicker, a city name equal to the province is not dropped.
     */
    public static String getAreaText(AreaBean areaBean, String areaId) {
        int[] indexes = findIndexes(areaBean, areaId);
        StringBuffer buffer = new StringBuffer();
        buffer.append(areaBean.getOptions1Items().get(indexes[0]).getName()).append(" ")
                .append(areaBean.getOptions2Items().get(indexes[0]).get(indexes[1])).append(" ")
                .append(areaBean.getOptions3Items().get(indexes[0]).get(indexes[1]).get(indexes[2]));
        return buffer.toString();
    }

    public interface OnAreaSelectListener {

        void onSelected(String areaId, String areaText);
    }
}
