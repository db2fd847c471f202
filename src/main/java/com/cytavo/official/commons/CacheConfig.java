/*
 * Central path constants: storage directories built from the external storage root, plus relative
 * dictionary file paths. Each absolute path is concatenated once when the class is initialised, so
 * SD_PATH feeds CYTAVO_CAMPUS_ROOT_DIR_DJ, DOWNLOAD_SD_PATH and IMAGE_PATH, which in turn feed
 * STRATEGY_PATH and the two temp image names. Most fields are non-final, so code can reassign
 * them, but dependants keep the values they copied at load.
 */
package com.cytavo.official.commons;

import android.os.Environment;

public class CacheConfig {

	/* 路径缓存大街的路径 */
	public final static String CYTAVO_CAMPUS_ROOT_DIR = "/Cytavo";
	/**
	 * Repeats the root literal instead of appending to CYTAVO_CAMPUS_ROOT_DIR, so the two can
	 * drift apart if one is edited.
	 */
	public final static String CYTAVO_CAMPUS_CACHE_DIR = "/Cytavo/cache"; // 缓存大街的路径
	/**
	 * Read from Environment once, at class initialisation; a storage root that changes later is
	 * not seen by this or any path derived from it.
	 */
	public final static String SD_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath();

	/**
	 * With SD_PATH /storage/emulated/0, this is /storage/emulated/0/Cytavo/cache.
	 */
	public static final String CYTAVO_CAMPUS_ROOT_DIR_DJ = SD_PATH
			+ CYTAVO_CAMPUS_CACHE_DIR; // /sdCard/Cytavo/cache
	/**
	 * Non-final; with SD_PATH /storage/emulated/0 this is
	 * /storage/emulated/0/Cytavo/cache/download, and STRATEGY_PATH below copies it at load as
	 * .../download/job_strategy, so reassigning this later leaves STRATEGY_PATH unchanged.
	 */
	public static String DOWNLOAD_SD_PATH = SD_PATH + CYTAVO_CAMPUS_CACHE_DIR
			+ "/download";// 下载目录 /sdCard/Cytavo/cache/download
	public static String STRATEGY_PATH = DOWNLOAD_SD_PATH + "/job_strategy";
	/**
	 * Built from a literal rather than CYTAVO_CAMPUS_ROOT_DIR, so changing that constant leaves
	 * this path alone. TMP_IMAGE_NAME and TMP_IMAGE_CROP_NAME copy its value at class load.
	 */
	public static String IMAGE_PATH = SD_PATH + "/Cytavo/image_cache";
	public static String TMP_IMAGE_NAME = IMAGE_PATH + "/tmp.jpg";
	public static String TMP_IMAGE_CROP_NAME = IMAGE_PATH + "/tmp_crop.jpg";
	/**
	 * From here on the paths are relative and carry no SD_PATH prefix, so whoever opens them
	 * supplies the base; all sit in the dict/ folder.
	 */
	public static String CITY1 = "dict/city1.txt";
	public static String CITY2 = "dict/city2.txt";
	public static String ASSETS_CERTIFICATE = "dict/certificate.txt";// 证书数据更新
	public static String ASSETS_DEGREE = "dict/degree.txt"; // webhome 学历

	public static String GUIMO = "dict/guimo.txt";
	public static String COMPANY = "dict/company.txt";
	public static String INDUSTRY_NEW = "dict/industry_new.txt";
	public static String NATURECOMPANY = "dict/naturecompany.txt";

	public static String NEWSALARY = "dict/newsalary.txt";// 薪资数据更新

	public static String RELATION = "dict/relation.txt";
	public static String SALARY = "dict/salary.txt";
	public static String OLDSALARY = "dict/salary_old.txt";
	public static String PRACTICE_SALARY = "dict/practicesalary.txt";
	public static String PRACTICE_SALARY2 = "dict/practicesalary2.txt"; // webhome
																		// 薪资职位
	public static String PRACTICE_MONTH_SALARY = "dict/practice_month_salary.txt"; // webhome
																					// 月薪

	public static String NEWWORKYEARS = "dict/newwork_years.txt";// 年限数据更新

	public static String WORK_YEARS = "dict/work_years.txt";
	public static String OLDWORK_YEARS = "dict/work_years_old.txt";
	public static String PARTJIESUAN = "dict/partjiesuan.txt";
	public static String PARTTIMEJOB = "dict/parttimejob.txt";
	public static String POSITION_LEVEL = "dict/position_level.txt";
	public static String JOB_TYPE = "dict/job_type.txt";
	public static String SO_JOB_TYPE = "dict/so_job_type.txt";
	public static String JOB_TYPE2 = "dict/job_type2.txt";
	public static String ASSETS_SCHOOL = "dict/school.txt";
	public static String ASSETS_SEX = "dict/sexual.txt";
	public static String ASSETS_STU_MAJOR = "dict/student_major.txt";

	public static String POSITION_FUNCTION = "dict/position_function.txt";
	public static String CAREER_TIME_MODE = "dict/career_time_mode.txt";
	public static String CAREER_TAG = "dict/career_tag.txt";
	public static String JOB_TYPE3 = "dict/job_type3.txt";// webhome 所属行业 +
															// 项目经历
	public static String PART_TIME = "dict/part_time.txt";
	public static String PART_TIME_SUB_CLASS = "dict/part_time_sub_class.txt";
	public static String EXPERIENCE_WEB = "dict/experience_web.txt";
	public static String FULLTIME_SALARY_WEB = "dict/fulltime_salary_web.txt";
	public static String PARTTIME_SALARY_UNIT_WEB = "dict/parttime_salary_unit_web.txt";
	public static String PRACTICE_SALARY_UNIT_WEB = "dict/practice_salary_unit_web.txt";

	public static String PRACTICE_DAYS_WEB = "dict/practice_days_web.txt";
	public static String PARTTIME_JOB_TYPE_WEB = "dict/parttime_job_type_web.txt";

	/**
	 * The _APP and _WEB salary unit entries name different files, so the two lists can differ.
	 */
	public static String PARTTIME_SALARY_UNIT_APP = "dict/parttime_salary_unit_app.txt";
	public static String PRACTICE_SALARY_UNIT_APP = "dict/practice_salary_unit_app.txt";
	public static String JOB_TYPE4 = "dict/job_type4.txt"; // 二级行业
}
