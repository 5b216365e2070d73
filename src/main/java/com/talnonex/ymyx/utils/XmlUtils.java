/*
 * Parses the province, city and district tree from assets/province_data.xml into static arrays and
 * maps shared across the app, then looks up postal codes in them. Lists are collected while the
 * parser is inside a province or city element and are frozen into arrays at its end tag, so the
 * maps fill only as elements close. The current-selection fields are static state kept for
 * callers.
 */
package com.talnonex.ymyx.utils;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 省市区及邮编数据, 从 assets/province_data.xml 读取
 */
public class XmlUtils {
	private static XmlUtils instance;

	/** 所有省 */
	public static String[] mProvinceDatas = new String[0];
	/** key - 省 value - 市 */
	public static Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	/** key - 市 value - 区 */
	public static Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();
	/** key - 市 value - (key - 区 value - 邮编) */
	public static Map<String, Map<String, String>> mZipcodeDatasMap = new HashMap<String, Map<String, String>>();

	/** 当前选中的省、市、区和邮编 */
	public static String mCurrentProviceName;
	public static String mCurrentCityName;
	public static String mCurrentDistrictName = "";
	public static String mCurrentZipCode = "";

	public static XmlUtils getInstance() {
		if (instance == null) {
			instance = new XmlUtils();
		}
		return instance;
	}

	/** 解析省市区数据 */
	public void initProvinceDatas(Context context) {
		List<String> provinces = new ArrayList<String>();
		List<String> cities = null;
		List<String> districts = null;
		String province = null;
		String city = null;
		try {
			InputStream in = context.getAssets().open("province_data.xml");
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			// A pull-parser loop; getName is read for both start and end tags.
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser
					.next()) {
				String tag = parser.getName();
				if (event == XmlPullParser.START_TAG) {
					String name = parser.getAttributeValue(null, "name");
					if ("province".equals(tag)) {
						// province and city remember the enclosing names, so child elements and
						// end tags know which map entry they belong to.
						province = name;
						provinces.add(name);
						cities = new ArrayList<String>();
					} else if ("city".equals(tag)) {
						city = name;
						cities.add(name);
						districts = new ArrayList<String>();
						// A city name that appears again under another province replaces the
						// earlier entry in every map keyed by city.
						mZipcodeDatasMap.put(city, new HashMap<String, String>());
					} else if ("district".equals(tag)) {
						districts.add(name);
						mZipcodeDatasMap.get(city).put(name,
								parser.getAttributeValue(null, "zipcode"));
					}
				} else if (event == XmlPullParser.END_TAG) {
					if ("city".equals(tag)) {
						// The array is built at the closing tag, once every district of the city
						// has been read.
						mDistrictDatasMap.put(city, districts.toArray(new String[0]));
					} else if ("province".equals(tag)) {
						mCitisDatasMap.put(province, cities.toArray(new String[0]));
					}
				}
			}
			in.close();
			// This is set only after the whole file parses; on an error it keeps its previous
			// value while the maps may hold a partial result.
			mProvinceDatas = provinces.toArray(new String[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 按市名、区名的前缀查邮编(定位得到的名字去掉了最后的"市"、"区"), 没有时返回 "" */
	public String getZipcodeByAddress(String city, String district) {
		for (Map.Entry<String, Map<String, String>> cityEntry : mZipcodeDatasMap
				.entrySet()) {
			// Matching is by prefix, and HashMap iteration order is unspecified, so when several
			// cities match, which one is checked first is not fixed.
			if (cityEntry.getKey().startsWith(city)) {
				for (Map.Entry<String, String> distEntry : cityEntry.getValue()
						.entrySet()) {
					// An empty district prefix matches whichever district is iterated first.
					if (distEntry.getKey().startsWith(district)) {
						return distEntry.getValue();
					}
				}
			}
		}
		return "";
	}
}
