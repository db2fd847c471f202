/*
 * Holds a school list read from a bundled JSON asset and answers filter queries over it in memory.
 * loadSchoolDict parses the asset with Gson into SchoolData and stores its universitylist in
 * dictUnits; every getter, search and filter method then scans that list. Until loading runs,
 * dictUnits is empty and every query returns an empty list. Each query builds a new list in
 * dictionary order. The distinctBy methods instead take a caller's list and keep one entry per
 * level, type or province.
 */
package com.cytavo.business.invite;

import android.content.Context;

import com.cytavo.business.rewardinvite.bean.response.SchoolData;
import com.cytavo.official.dictdialog.DictUnit;
import com.cytavo.official.util.AssetUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SchoolDictionary {

	/**
	 * Starts as an empty list so queries made before loading return empty results instead of
	 * failing; loadSchoolDict replaces it with the parsed list itself, not a copy.
	 */
	public List<DictUnit> dictUnits = new ArrayList<DictUnit>();

	/**
	 * 加载学校字典
	 * 
	 * @param activity
	 */
	public List<DictUnit> loadSchoolDict(Context activity) {

		String dict = AssetUtils.readAssetText(activity, "dict/school_dict.txt");

		Gson myGson = new Gson();
		// Gson throws if the text is not valid JSON for SchoolData, and returns null for null
		// input, in which case reading universitylist on the next line throws
		// NullPointerException.
		SchoolData schoolData = myGson.fromJson(dict, SchoolData.class);
		List<DictUnit> dictUnitList = schoolData.universitylist;
		// The field and the returned list are the same object, so a caller that edits the returned
		// list also changes what later queries see; if universitylist is null, every query later
		// fails on size().
		dictUnits = dictUnitList;
		return dictUnitList;

	}

	/**
	 * Matches with equals, so the test is exact and case-sensitive; units with a null type are
	 * skipped, and a null argument matches nothing.
	 */
	public List<DictUnit> getByType(String type) {
		List<DictUnit> list = new ArrayList<DictUnit>();
		for (int i = 0; i < dictUnits.size(); i++) {
			if (dictUnits.get(i).type != null && dictUnits.get(i).type.equals(type)) {
				list.add(dictUnits.get(i));
			}
		}
		return list;
	}

	/**
	 * Exact province match, skipping units whose province is null; getByProvinceName runs the same
	 * test.
	 */
	public List<DictUnit> getByProvince(String province) {
		List<DictUnit> list = new ArrayList<DictUnit>();
		for (int i = 0; i < dictUnits.size(); i++) {
			if (dictUnits.get(i).province != null && dictUnits.get(i).province.equals(province)) {
				list.add(dictUnits.get(i));
			}
		}
		return list;
	}
	
	
	/**
	 * Runs the same exact type test as getByType.
	 */
	public List<DictUnit> getByTypeName(String type) {
		List<DictUnit> list = new ArrayList<DictUnit>();
		for (int i = 0; i < dictUnits.size(); i++) {
			if (dictUnits.get(i).type != null && dictUnits.get(i).type.equals(type)) {
				list.add(dictUnits.get(i));
			}
		}
		return list;
	}
	
	
	/**
	 * Two-way substring test: a unit matches if its name contains the query or the query contains
	 * its name. For example, query "AB" matches the names "ABC" and "A" but not "B" or "C". An
	 * empty query matches every named unit, and a null query throws NullPointerException at the
	 * first unit that has a name.
	 */
	public List<DictUnit> searchByName(String name) {
		List<DictUnit> list = new ArrayList<DictUnit>();
		for (int i = 0; i < dictUnits.size(); i++) {
			if (dictUnits.get(i).name != null && (dictUnits.get(i).name.contains(name) || name.contains(dictUnits.get(i).name))) {
				list.add(dictUnits.get(i));
			}
		}
		return list;
	}
	
	
	/**
	 * Runs the same province test as getByProvince.
	 */
	public List<DictUnit> getByProvinceName(String province) {
		List<DictUnit> list = new ArrayList<DictUnit>();
		for (int i = 0; i < dictUnits.size(); i++) {
			if (dictUnits.get(i).province != null && dictUnits.get(i).province.equals(province)) {
				list.add(dictUnits.get(i));
			}
		}
		return list;
	}

	/**
	 * Exact level match; units with a null level are left out.
	 */
	public List<DictUnit> getByLevel(String level) {
		List<DictUnit> list = new ArrayList<DictUnit>();
		for (int i = 0; i < dictUnits.size(); i++) {
			if (dictUnits.get(i).level != null && dictUnits.get(i).level.equals(level)) {
				list.add(dictUnits.get(i));
			}
		}
		return list;
	}

	/**
	 * Both fields must be non-null and both must match, so a unit with the right type but a null
	 * level is dropped.
	 */
	public List<DictUnit> getByTypeAndLevel(String type, String level) {
		List<DictUnit> list = new ArrayList<DictUnit>();
		for (int i = 0; i < dictUnits.size(); i++) {
			if (dictUnits.get(i).type != null && dictUnits.get(i).level != null) {
				if (dictUnits.get(i).type.equals(type) && dictUnits.get(i).level.equals(level)) {
					list.add(dictUnits.get(i));
				}
			}
		}
		return list;
	}

	/**
	 * Both province and type must be non-null on the unit and equal to the arguments.
	 */
	public List<DictUnit> getByProvinceAndType(String province, String type) {
		List<DictUnit> list = new ArrayList<DictUnit>();
		for (int i = 0; i < dictUnits.size(); i++) {
			if (dictUnits.get(i).province != null && dictUnits.get(i).type != null) {
				if (dictUnits.get(i).province.equals(province) && dictUnits.get(i).type.equals(type)) {
					list.add(dictUnits.get(i));
				}
			}
		}
		return list;
	}

	/**
	 * Both province and level must be non-null on the unit and equal to the arguments.
	 */
	public List<DictUnit> getByProvinceAndLevel(String province, String level) {
		List<DictUnit> list = new ArrayList<DictUnit>();
		for (int i = 0; i < dictUnits.size(); i++) {
			if (dictUnits.get(i).province != null && dictUnits.get(i).level != null) {
				if (dictUnits.get(i).province.equals(province) && dictUnits.get(i).level.equals(level)) {
					list.add(dictUnits.get(i));
				}
			}
		}
		return list;
	}

	/**
	 * Keeps the first unit seen for each level and drops later ones, and LinkedHashMap keeps
	 * first-seen order. For levels [A, B, A, null] the result is the first A unit, the B unit and
	 * the null-level unit, because a null key is allowed. A null list throws.
	 */
	public List<DictUnit> distinctByLevel(List<DictUnit> list) {
		Map<String, DictUnit> map = new LinkedHashMap<String, DictUnit>();
		String key;
		for (DictUnit unit : list) {
			key = unit.level;
			if (!map.containsKey(key)) {
				map.put(key, unit);
			}
		}
		List<DictUnit> levels = new ArrayList<DictUnit>();
		for (String k : map.keySet()) {
			levels.add(map.get(k));
		}
		return levels;
	}
	
	
	/**
	 * Runs the same filter as getByLevel.
	 */
	public List<DictUnit> filterByLevel(String level){
		List<DictUnit> list = new ArrayList<DictUnit>();
		for (int i = 0; i < dictUnits.size(); i++) {
			if (dictUnits.get(i).level != null && dictUnits.get(i).level.equals(level)) {
				list.add(dictUnits.get(i));
			}
		}
		return list;
	}


	/**
	 * Uses the same first-wins reduction as distinctByLevel, keyed on type; units with a null type
	 * collapse into one entry.
	 */
	public List<DictUnit> distinctByType(List<DictUnit> list) {
		Map<String, DictUnit> map = new LinkedHashMap<String, DictUnit>();
		String key;
		for (DictUnit unit : list) {
			key = unit.type;
			if (!map.containsKey(key)) {
				map.put(key, unit);
			}
		}
		List<DictUnit> levels = new ArrayList<DictUnit>();
		for (String k : map.keySet()) {
			levels.add(map.get(k));
		}
		return levels;

	}

	/**
	 * Uses the same first-wins reduction as distinctByLevel, keyed on province.
	 */
	public List<DictUnit> distinctByProvince(List<DictUnit> list) {
		Map<String, DictUnit> map = new LinkedHashMap<String, DictUnit>();
		String key;
		for (DictUnit unit : list) {
			key = unit.province;
			if (!map.containsKey(key)) {
				map.put(key, unit);
			}
		}
		List<DictUnit> levels = new ArrayList<DictUnit>();
		for (String k : map.keySet()) {
			levels.add(map.get(k));
		}
		return levels;
	}

	/**
	 * An argument equal to its placeholder label means no filter on that field: province "地区",
	 * level "院校等级", type "院校类型". The eight branches cover every mix of set and unset fields. For
	 * example, a real province with the other two placeholders matches on province only. All three
	 * arguments must be non-null, since equals is called on each.
	 */
	public List<DictUnit> filterByProvinceLevelType(String province, String level, String type) {
		List<DictUnit> list = new ArrayList<DictUnit>();
		if (province.equals("地区") && level.equals("院校等级") && type.equals("院校类型")) {
			// With no field set, the result is a new list holding every unit, so editing it does
			// not change dictUnits.
			list.addAll(dictUnits);
		} else if (!province.equals("地区") && level.equals("院校等级") && type.equals("院校类型")) {
			for (int i = 0; i < dictUnits.size(); i++) {
				if (dictUnits.get(i).province != null) {
					if (dictUnits.get(i).province.equals(province)) {
						list.add(dictUnits.get(i));
					}
				}
			}
		} else if (province.equals("地区") && !level.equals("院校等级") && type.equals("院校类型")) {
			for (int i = 0; i < dictUnits.size(); i++) {
				if (dictUnits.get(i).level != null) {
					if (dictUnits.get(i).level.equals(level)) {
						list.add(dictUnits.get(i));
					}
				}
			}
		} else if (province.equals("地区") && level.equals("院校等级") && !type.equals("院校类型")) {
			for (int i = 0; i < dictUnits.size(); i++) {
				if (dictUnits.get(i).type != null) {
					if (dictUnits.get(i).type.equals(type)) {
						list.add(dictUnits.get(i));
					}
				}
			}
		} else if (!province.equals("地区") && !level.equals("院校等级") && type.equals("院校类型")) {
			for (int i = 0; i < dictUnits.size(); i++) {
				if (dictUnits.get(i).level != null && dictUnits.get(i).province != null) {
					if (dictUnits.get(i).level.equals(level) && dictUnits.get(i).province.equals(province)) {
						list.add(dictUnits.get(i));
					}
				}
			}
		} else if (!province.equals("地区") && level.equals("院校等级") && !type.equals("院校类型")) {
			for (int i = 0; i < dictUnits.size(); i++) {
				if (dictUnits.get(i).type != null && dictUnits.get(i).province != null) {
					if (dictUnits.get(i).type.equals(type) && dictUnits.get(i).province.equals(province)) {
						list.add(dictUnits.get(i));
					}
				}
			}
		} else if (province.equals("地区") && !level.equals("院校等级") && !type.equals("院校类型")) {
			for (int i = 0; i < dictUnits.size(); i++) {
				if (dictUnits.get(i).type != null && dictUnits.get(i).level != null) {
					if (dictUnits.get(i).type.equals(type) && dictUnits.get(i).level.equals(level)) {
						list.add(dictUnits.get(i));
					}
				}
			}
		} else if (!province.equals("地区") && !level.equals("院校等级") && !type.equals("院校类型")) {
			for (int i = 0; i < dictUnits.size(); i++) {
				// With all three fields set, a unit needs non-null type, level and province, and
				// all three must match.
				if (dictUnits.get(i).type != null && dictUnits.get(i).level != null && dictUnits.get(i).province != null) {
					if (dictUnits.get(i).type.equals(type) && dictUnits.get(i).level.equals(level)
							&& dictUnits.get(i).province.equals(province)) {
						list.add(dictUnits.get(i));
					}
				}
			}
		}
		return list;
	}

}
