/*
 * Loads dictionary records from semicolon- and comma-delimited text read through
 * FileTools.readAssetsTXT into static lists and maps that stay cached for the life of the process.
 * Each category has a public getter. On its first call it runs a private init method to parse the
 * file, and after that it answers from the cache. Type 0 yields the records whose third field is
 * 0, and any other type yields the records whose third field equals it. Cities keep two separate
 * caches, chosen by file path. Part-time sub-classes are parsed again on every call, filtered by a
 * parent value and grouped by name.
 */
package com.cytavo.official.dictdialog;

import android.content.Context;

import com.cytavo.official.commons.CacheConfig;
import com.cytavo.official.util.FileTools;
import com.cytavo.official.util.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class DictUtil
{


	// 城市
	public static List<DictUnit> city1;
	public static List<DictUnit> city2;
	/**
	 * Keyed by a record's third field, and each list keeps the records with that value in file
	 * order; records with 0 there go to the matching List instead.
	 */
	public static HashMap<Integer, ArrayList<DictUnit>> citys1;
	public static HashMap<Integer, ArrayList<DictUnit>> citys2;

	// 行业
	public static List<DictUnit> industry;
	public static HashMap<Integer, ArrayList<DictUnit>> industrys;

	// 职位
	public static List<DictUnit> position;
	public static HashMap<Integer, ArrayList<DictUnit>> positions;

	// 证书
	public static List<DictUnit> certificateList;
	public static HashMap<Integer, ArrayList<DictUnit>> certificateMap;

	// 关系
	public static List<DictUnit> relationList;
	public static HashMap<Integer, ArrayList<DictUnit>> relationMap;

	public static List<DictUnit> partTimeSubClassList;
	/**
	 * Replaced on every getPartTimeSubClass call; its keys are group names in the order they were
	 * first seen.
	 */
	public static LinkedHashMap<String, ArrayList<DictUnit>> partTimeSubClassMap;

	/**
	 * Returns the cached list itself, so a change made by one caller is seen by every later
	 * caller.
	 */
	public static List<DictUnit> getCities(Context context, int type, String filePath)
	{
		List<DictUnit> list = null;
		// Only CacheConfig.CITY1 and CacheConfig.CITY2 are recognised; any other filePath reads
		// nothing and returns null.
		if(CacheConfig.CITY1.equals(filePath)){
			// The file is read only while city1 is null; after that, every later CITY1 call reuses
			// this cache.
			if(city1 == null)
			{
				initCities1(context, filePath);
			}
			if(type == 0)
			{
				list = city1;
			}
			else{
				// For the text 1,A,0;2,B,1;3,C,1, city1 holds A and citys1 maps 1 to B and C. Type
				// 1 then returns B and C, while type 5 finds no key and returns null.
				list = citys1.get(type);
			}
		}else if(CacheConfig.CITY2.equals(filePath)){
			if(city2 == null)
			{
				initCities2(context, filePath);
			}
			if(type == 0)
			{
				list = city2;
			}
			else{
				list = citys2.get(type);
			}
		}

		return list;
	}

	/**
	 * Puts fresh containers in city1 and citys1 and fills them from the file text; getCities calls
	 * it only while city1 is null.
	 */
	private static void initCities1(Context context, String filePath)
	{
		String encodeString = FileTools.readAssetsTXT(context, filePath);
		// Records are split on semicolons and fields on commas; String.split drops trailing empty
		// strings, so a final semicolon adds no record.
		String[] temp = encodeString.split(";");

		city1 = new ArrayList<DictUnit>();
		citys1 = new HashMap<Integer, ArrayList<DictUnit>>();
		for(int i = 0; i < temp.length; i++)
		{
			String s = temp[i];
			String[] t = s.split(",");
			DictUnit tmp = new DictUnit();
			// Fields are id, name and flag, in that order, and each record needs at least three
			// fields for this indexing. The name is kept as written, spaces included, while id and
			// flag are trimmed before parsing.
			tmp.id = TextUtil.parseInt(t[0].trim());
			tmp.name = t[1];
			tmp.flag = TextUtil.parseInt(t[2].trim());

			// Flag 0 marks a top-level entry; any other flag files the record in citys1 under that
			// value.
			if(tmp.flag == 0)
			{
				city1.add(tmp);
			}
			else{
				// The first record for a flag creates its list and later ones append to it, so the
				// list keeps file order.
				if(citys1.get(tmp.flag) == null)
				{
					ArrayList<DictUnit> temp2 = new ArrayList<DictUnit>();
					temp2.add(tmp);
					citys1.put(tmp.flag, temp2);
				}
				else{
					citys1.get(tmp.flag).add(tmp);
				}
			}
		}
	}

	/**
	 * Same format and steps as initCities1, but it fills city2 and citys2, so the two city files
	 * never share entries.
	 */
	private static void initCities2(Context context, String filePath)
	{
		String encodeString = FileTools.readAssetsTXT(context, filePath);
		String[] temp = encodeString.split(";");

		city2 = new ArrayList<DictUnit>();
		citys2 = new HashMap<Integer, ArrayList<DictUnit>>();
		for(int i = 0; i < temp.length; i++)
		{
			String s = temp[i];
			String[] t = s.split(",");
			DictUnit tmp = new DictUnit();
			tmp.id = TextUtil.parseInt(t[0].trim());
			tmp.name = t[1];
			tmp.flag = TextUtil.parseInt(t[2].trim());

			if(tmp.flag == 0)
			{
				city2.add(tmp);
			}
			else{
				if(citys2.get(tmp.flag) == null)
				{
					ArrayList<DictUnit> temp2 = new ArrayList<DictUnit>();
					temp2.add(tmp);
					citys2.put(tmp.flag, temp2);
				}
				else{
					citys2.get(tmp.flag).add(tmp);
				}
			}
		}
	}

	// 作为专业
	public static List<DictUnit> major;
	public static HashMap<Integer, ArrayList<DictUnit>> majors;

	// 实习薪资
	public static List<DictUnit> practice_salary2;
	public static HashMap<Integer, ArrayList<DictUnit>> practice_salary2s;


	/**
	 * filePath is read only on the first call, while practice_salary2 is null; later calls return
	 * the cached data even if they pass another path.
	 */
	public static List<DictUnit> getPracticeSalary2(Context context, int type, String filePath)
	{
		List<DictUnit> list = null;
		if(practice_salary2 == null)
		{
			initPracticeSalary2(context, filePath);
		}
		if(type == 0)
		{
			list = practice_salary2;
		}
		else{
			// Returns null when no record carries this flag.
			list = practice_salary2s.get(type);
		}
		return list;
	}

	/**
	 * Same lazy pattern: the first filePath given fixes what major and majors hold for the rest of
	 * the process.
	 */
	public static List<DictUnit> getMajors(Context context, int type, String filePath)
	{
		List<DictUnit> list = null;
		if(major == null)
		{
			initMajors(context, filePath);
		}

		if(type == 0)
		{
			list = major;
		}
		else{
			list = majors.get(type);
		}
		return list;
	}

	/**
	 * Flag 0 records go to major, and every other record goes into majors under its flag.
	 */
	private static void initMajors(Context context, String filePath)
	{
		String encodeString = FileTools.readAssetsTXT(context, filePath);
		String[] temp = encodeString.split(";");

		major = new ArrayList<DictUnit>();
		majors = new HashMap<Integer, ArrayList<DictUnit>>();
		for(int i = 0; i < temp.length; i++)
		{
			String s = temp[i];
			String[] t = s.split(",");
			DictUnit tmp = new DictUnit();
			tmp.id = TextUtil.parseInt(t[0].trim());
			tmp.name = t[1];
			tmp.flag = TextUtil.parseInt(t[2].trim());

			if(tmp.flag == 0)
			{
				major.add(tmp);
			}
			else{
				if(majors.get(tmp.flag) == null)
				{
					ArrayList<DictUnit> temp2 = new ArrayList<DictUnit>();
					temp2.add(tmp);
					majors.put(tmp.flag, temp2);
				}
				else{
					majors.get(tmp.flag).add(tmp);
				}
			}
		}
	}

	/**
	 * Uses the same three-field format; a flag of 0 puts the record in practice_salary2, and any
	 * other flag puts it in practice_salary2s.
	 */
	private static void initPracticeSalary2(Context context, String filePath)
	{
		String encodeString = FileTools.readAssetsTXT(context, filePath);
		String[] temp = encodeString.split(";");

		practice_salary2 = new ArrayList<DictUnit>();
		practice_salary2s = new HashMap<Integer, ArrayList<DictUnit>>();
		for(int i = 0; i < temp.length; i++)
		{
			String s = temp[i];
			String[] t = s.split(",");
			DictUnit tmp = new DictUnit();
			tmp.id = TextUtil.parseInt(t[0].trim());
			tmp.name = t[1];
			tmp.flag = TextUtil.parseInt(t[2].trim());

			if(tmp.flag == 0)
			{
				practice_salary2.add(tmp);
			}
			else{
				if(practice_salary2s.get(tmp.flag) == null)
				{
					ArrayList<DictUnit> temp2 = new ArrayList<DictUnit>();
					temp2.add(tmp);
					practice_salary2s.put(tmp.flag, temp2);
				}
				else{
					practice_salary2s.get(tmp.flag).add(tmp);
				}
			}
		}
	}

	// 在校学生专业
	public static List<DictUnit> stuMajor;
	public static HashMap<Integer, ArrayList<DictUnit>> stuMajors;

	/**
	 * Type 0 returns stuMajor; any other value returns the stuMajors list for that flag, or null
	 * if there is none.
	 */
	public static List<DictUnit> getStuMajors(Context context, int type, String filePath)
	{
		List<DictUnit> list = null;
		if(stuMajor == null)
		{
			initStuMajors(context, filePath);
		}

		if(type == 0)
		{
			list = stuMajor;
		}
		else{
			list = stuMajors.get(type);
		}
		return list;
	}

	/**
	 * Parses id,name,flag records the same way as initMajors, but into the separate stuMajor and
	 * stuMajors caches.
	 */
	private static void initStuMajors(Context context, String filePath)
	{
		String encodeString = FileTools.readAssetsTXT(context, filePath);
		String[] temp = encodeString.split(";");

		stuMajor = new ArrayList<DictUnit>();
		stuMajors = new HashMap<Integer, ArrayList<DictUnit>>();
		for(int i = 0; i < temp.length; i++)
		{
			String s = temp[i];
			String[] t = s.split(",");
			DictUnit tmp = new DictUnit();
			tmp.id = TextUtil.parseInt(t[0].trim());
			tmp.name = t[1];
			tmp.flag = TextUtil.parseInt(t[2].trim());

			if(tmp.flag == 0)
			{
				stuMajor.add(tmp);
			}
			else{
				if(stuMajors.get(tmp.flag) == null)
				{
					ArrayList<DictUnit> temp2 = new ArrayList<DictUnit>();
					temp2.add(tmp);
					stuMajors.put(tmp.flag, temp2);
				}
				else{
					stuMajors.get(tmp.flag).add(tmp);
				}
			}
		}
	}

	// 兼职岗位
	public static List<DictUnit> partTimeJob;
	public static HashMap<Integer, ArrayList<DictUnit>> partTimeJobs;

	/**
	 * The filePath from the first call decides the contents; later paths are ignored while
	 * partTimeJob is non-null.
	 */
	public static List<DictUnit> getPartTimeJob(Context context, int type, String filePath)
	{
		List<DictUnit> list = null;
		if(partTimeJob == null)
		{
			initPartTimeJobs(context, filePath);
		}

		if(type == 0)
		{
			list = partTimeJob;
		}
		else{
			list = partTimeJobs.get(type);
		}
		return list;
	}

	/**
	 * A flag of 0 goes to partTimeJob, and other flags are grouped in partTimeJobs.
	 */
	private static void initPartTimeJobs(Context context, String filePath)
	{
		String encodeString = FileTools.readAssetsTXT(context, filePath);
		String[] temp = encodeString.split(";");

		partTimeJob = new ArrayList<DictUnit>();
		partTimeJobs = new HashMap<Integer, ArrayList<DictUnit>>();
		for(int i = 0; i < temp.length; i++)
		{
			String s = temp[i];
			String[] t = s.split(",");
			DictUnit tmp = new DictUnit();
			tmp.id = TextUtil.parseInt(t[0].trim());
			tmp.name = t[1];
			tmp.flag = TextUtil.parseInt(t[2].trim());

			if(tmp.flag == 0)
			{
				partTimeJob.add(tmp);
			}
			else{
				if(partTimeJobs.get(tmp.flag) == null)
				{
					ArrayList<DictUnit> temp2 = new ArrayList<DictUnit>();
					temp2.add(tmp);
					partTimeJobs.put(tmp.flag, temp2);
				}
				else{
					partTimeJobs.get(tmp.flag).add(tmp);
				}
			}
		}
	}

	/**
	 * Loads industry and industrys on first use, then serves top-level records for type 0 or the
	 * group for any other flag.
	 */
	public static List<DictUnit> getIndustries(Context context, int type, String filePath)
	{
		List<DictUnit> list = null;
		if(industry == null)
		{
			initIndustries(context, filePath);
		}

		if(type == 0)
		{
			list = industry;
		}
		else{
			list = industrys.get(type);
		}
		return list;
	}

	/**
	 * Each id,name,flag record goes either to industry (flag 0) or into industrys under its flag.
	 */
	private static void initIndustries(Context context, String filePath)
	{
		String encodeString = FileTools.readAssetsTXT(context, filePath);
		String[] temp = encodeString.split(";");

		industry = new ArrayList<DictUnit>();
		industrys = new HashMap<Integer, ArrayList<DictUnit>>();
		for(int i = 0; i < temp.length; i++)
		{
			String s = temp[i];
			String[] t = s.split(",");
			DictUnit tmp = new DictUnit();
			tmp.id = TextUtil.parseInt(t[0].trim());
			tmp.name = t[1];
			tmp.flag = TextUtil.parseInt(t[2].trim());

			if(tmp.flag == 0)
			{
				industry.add(tmp);
			}
			else{
				if(industrys.get(tmp.flag) == null)
				{
					ArrayList<DictUnit> temp2 = new ArrayList<DictUnit>();
					temp2.add(tmp);
					industrys.put(tmp.flag, temp2);
				}
				else{
					industrys.get(tmp.flag).add(tmp);
				}
			}
		}
	}

	/**
	 * Same lazy cache as the other getters, backed by position and positions.
	 */
	public static List<DictUnit> getPositions(Context context, int type, String filePath)
	{
		List<DictUnit> list = null;
		if(position == null)
		{
			initPositions(context, filePath);
		}

		if(type == 0)
		{
			list = position;
		}
		else{
			list = positions.get(type);
		}
		return list;
	}

	/**
	 * Flag 0 records form position, and the rest are grouped in positions by flag.
	 */
	private static void initPositions(Context context, String filePath)
	{
		String encodeString = FileTools.readAssetsTXT(context, filePath);
		String[] temp = encodeString.split(";");

		position = new ArrayList<DictUnit>();
		positions = new HashMap<Integer, ArrayList<DictUnit>>();
		for(int i = 0; i < temp.length; i++)
		{
			String s = temp[i];
			String[] t = s.split(",");
			DictUnit tmp = new DictUnit();
			tmp.id = TextUtil.parseInt(t[0].trim());
			tmp.name = t[1];
			tmp.flag = TextUtil.parseInt(t[2].trim());

			if(tmp.flag == 0)
			{
				position.add(tmp);
			}
			else{
				if(positions.get(tmp.flag) == null)
				{
					ArrayList<DictUnit> temp2 = new ArrayList<DictUnit>();
					temp2.add(tmp);
					positions.put(tmp.flag, temp2);
				}
				else{
					positions.get(tmp.flag).add(tmp);
				}
			}
		}
	}

	// 职位类别(三级)
	public static List<DictUnit> job;
	public static HashMap<Integer, ArrayList<DictUnit>> jobs;

	/**
	 * Loads job and jobs on first call; a non-zero type returns the records whose flag equals it,
	 * or null.
	 */
	public static List<DictUnit> getJobs(Context context, int type, String filePath)
	{
		List<DictUnit> list = null;
		if(job == null)
		{
			initJobs(context, filePath);
		}

		if(type == 0)
		{
			list = job;
		}
		else{
			list = jobs.get(type);
		}
		return list;
	}

	/**
	 * Same three-field parse, with top-level records in job and flagged ones grouped in jobs.
	 */
	private static void initJobs(Context context, String filePath)
	{
		String encodeString = FileTools.readAssetsTXT(context, filePath);
		String[] temp = encodeString.split(";");

		job = new ArrayList<DictUnit>();
		jobs = new HashMap<Integer, ArrayList<DictUnit>>();
		for(int i = 0; i < temp.length; i++)
		{
			String s = temp[i];
			String[] t = s.split(",");
			DictUnit tmp = new DictUnit();
			tmp.id = TextUtil.parseInt(t[0].trim());
			tmp.name = t[1];
			tmp.flag = TextUtil.parseInt(t[2].trim());

			if(tmp.flag == 0)
			{
				job.add(tmp);
			}
			else{
				if(jobs.get(tmp.flag) == null)
				{
					ArrayList<DictUnit> temp2 = new ArrayList<DictUnit>();
					temp2.add(tmp);
					jobs.put(tmp.flag, temp2);
				}
				else{
					jobs.get(tmp.flag).add(tmp);
				}
			}
		}
	}

	/**
	 * certificateList being null is the only trigger for reading the file.
	 */
	public static List<DictUnit> getCertificate(Context context, int type, String filePath)
	{
		List<DictUnit> list = null;
		if(certificateList == null)
		{
			initCertificate(context, filePath);
		}

		if(type == 0)
		{
			list = certificateList;
		}
		else{
			list = certificateMap.get(type);
		}
		return list;
	}

	/**
	 * Splits id,name,flag records between certificateList (flag 0) and certificateMap.
	 */
	private static void initCertificate(Context context, String filePath)
	{
		String encodeString = FileTools.readAssetsTXT(context, filePath);
		String[] temp = encodeString.split(";");

		certificateList = new ArrayList<DictUnit>();
		certificateMap = new HashMap<Integer, ArrayList<DictUnit>>();
		for(int i = 0; i < temp.length; i++)
		{
			String s = temp[i];
			String[] t = s.split(",");
			DictUnit tmp = new DictUnit();
			tmp.id = TextUtil.parseInt(t[0].trim());
			tmp.name = t[1];
			tmp.flag = TextUtil.parseInt(t[2].trim());

			if(tmp.flag == 0)
			{
				certificateList.add(tmp);
			}
			else{
				if(certificateMap.get(tmp.flag) == null)
				{
					ArrayList<DictUnit> temp2 = new ArrayList<DictUnit>();
					temp2.add(tmp);
					certificateMap.put(tmp.flag, temp2);
				}
				else{
					certificateMap.get(tmp.flag).add(tmp);
				}
			}
		}
	}

	/**
	 * relationList being null is the only trigger for reading the file; a non-zero type returns
	 * the relationMap group or null.
	 */
	public static List<DictUnit> getRelationList(Context context, int type, String filePath)
	{
		List<DictUnit> list = null;
		if(relationList == null)
		{
			initRelationList(context, filePath);
		}

		if(type == 0)
		{
			list = relationList;
		}
		else{
			list = relationMap.get(type);
		}
		return list;
	}

	private static void initRelationList(Context context, String filePath)
	{
		String encodeString = FileTools.readAssetsTXT(context, filePath);
		String[] temp = encodeString.split(";");

		relationList = new ArrayList<DictUnit>();
		relationMap = new HashMap<Integer, ArrayList<DictUnit>>();
		for(int i = 0; i < temp.length; i++)
		{
			String s = temp[i];
			String[] t = s.split(",");
			DictUnit tmp = new DictUnit();
			// Unlike the other init methods, a record with fewer than three fields is still added.
			// It keeps the values a new DictUnit starts with and is filed by that flag.
			if(t.length >= 3){
				tmp.id = TextUtil.parseInt(t[0].trim());
				tmp.name = t[1];
				tmp.flag = TextUtil.parseInt(t[2].trim());
			}

			if(tmp.flag == 0)
			{
				relationList.add(tmp);
			}
			else{
				if(relationMap.get(tmp.flag) == null)
				{
					ArrayList<DictUnit> temp2 = new ArrayList<DictUnit>();
					temp2.add(tmp);
					relationMap.put(tmp.flag, temp2);
				}
				else{
					relationMap.get(tmp.flag).add(tmp);
				}
			}
		}
	}


	/**
	 * Parses the file on every call, so the map always reflects the latest parentType. If the text
	 * is null, the map from the previous call is returned, or null if none was ever built.
	 */
	public static LinkedHashMap<String, ArrayList<DictUnit>> getPartTimeSubClass(Context context, int parentType, String filePath){
		initPartTimeSubClass(context,parentType,filePath);
		return partTimeSubClassMap;
		
	}
	private static void initPartTimeSubClass(Context context, int parentType, String filePath)
	{
		String encodeString = FileTools.readAssetsTXT(context, filePath);
		String[] temp;
		String s;
		String[] t;
		DictUnit tmp;
		if(encodeString!=null){
			temp = encodeString.split(";");

			
			// A new map object is created here, so a map handed out by an earlier call is not
			// changed.
			partTimeSubClassMap = new LinkedHashMap<String, ArrayList<DictUnit>>();
			for(int i = 0; i < temp.length; i++){
				s = temp[i];
				t = s.split(",");
				tmp = new DictUnit();
				tmp.id = TextUtil.parseInt(t[0].trim());
				tmp.name = t[1];
				// This format has five fields: id, name, an unread third field, group name and
				// parent flag.
				tmp.groupName = t[3];
				tmp.flag = TextUtil.parseInt(t[4].trim());

					// Only records whose fifth field equals parentType are kept. With
					// 7,Waiter,x,Food,3;8,Cook,x,Food,3;9,Tutor,x,Edu,4 and parentType 3, the map
					// is Food to Waiter and Cook, and Tutor is skipped.
					if(tmp.flag == parentType)
					{
						if(partTimeSubClassMap.get(tmp.groupName) == null)
						{
							ArrayList<DictUnit> temp2 = new ArrayList<DictUnit>();
							temp2.add(tmp);
							partTimeSubClassMap.put(tmp.groupName, temp2);
						}
						else{
							partTimeSubClassMap.get(tmp.groupName).add(tmp);
						}
					}
				
			
				
			}
		}
	}
}
