/*
 * Fixed storage locations: directories under the device's external storage root, computed once
 * when the class loads, and the relative paths of dictionary text files, grouped by subject. The
 * directory constants build on each other by string concatenation, so each piece carries its own
 * leading slash and no trailing one. The dictionary paths stay relative because no root is joined
 * to them here.
 */
package app.constants;

import android.os.Environment;

public class StoragePaths {

    // ==================== External Storage Roots ====================
    public static final String EXTERNAL_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Starts with a slash and ends without one, so appending it to EXTERNAL_ROOT and then
     * appending /cache gives a well-formed path; keep that shape if it changes.
     */
    public static final String APP_DIR = "/Cytavo";

    // ==================== Application-specific Directories ====================
    public static final String CACHE_DIR = APP_DIR + "/cache";
    /**
     * Joins the root, the application directory and the cache directory, then adds /download,
     * giving the external root followed by the application directory and /cache/download.
     */
    public static final String DOWNLOAD_DIR = EXTERNAL_ROOT + CACHE_DIR + "/download";
    /**
     * Writes the application directory as a literal instead of using APP_DIR, so changing APP_DIR
     * moves the cache and download directories but not this one.
     */
    public static final String IMAGE_CACHE_DIR = EXTERNAL_ROOT + "/Cytavo/image_cache";

    // ==================== Dictionary Files (dict/) ====================
    // 城市相关
    public static final String CITY1_FILE = "dict/city1.txt";
    /**
     * The dictionary paths have no leading slash and are not joined to EXTERNAL_ROOT, so they are
     * relative and resolve against whatever base the caller opens them from.
     */
    public static final String CITY2_FILE = "dict/city2.txt";
    
    // 学历学位相关
    public static final String CERTIFICATE_FILE = "dict/certificate.txt";  // 证书
    public static final String DEGREE_FILE = "dict/degree.txt";           // 学位
    
    // 公司相关
    public static final String GUIMO_FILE = "dict/guimo.txt";             // 公司规模
    /**
     * GUIMO_FILE and COMPANY_SCALE_FILE carry the same descriptive comment but point to different
     * files, so a change to company size options must say which one it edits.
     */
    public static final String COMPANY_FILE = "dict/company.txt";         // 公司
    public static final String INDUSTRY_NEW_FILE = "dict/industry_new.txt";  // 行业
    public static final String NATURE_COMPANY_FILE = "dict/naturecompany.txt"; // 公司性质
    
    // 薪资相关
    public static final String NEW_SALARY_FILE = "dict/newsalary.txt";    // 新薪资
    /**
     * The new, current and old salary files are separate files; nothing here links them, so the
     * caller chooses between them.
     */
    public static final String SALARY_FILE = "dict/salary.txt";           // 薪资
    public static final String SALARY_OLD_FILE = "dict/salary_old.txt";   // 旧薪资
    public static final String PRACTICE_SALARY_FILE = "dict/practicesalary.txt";    // 实习薪资
    public static final String PRACTICE_SALARY2_FILE = "dict/practicesalary2.txt";  // 实习薪资2
    public static final String PRACTICE_MONTH_SALARY_FILE = "dict/practice_month_salary.txt"; // 实习月薪资
    
    // 工作经验相关
    public static final String NEW_WORK_YEARS_FILE = "dict/newwork_years.txt"; // 新工作年限
    public static final String WORK_YEARS_FILE = "dict/work_years.txt";        // 工作年限
    public static final String WORK_YEARS_OLD_FILE = "dict/work_years_old.txt"; // 旧工作年限
    
    // 用户/关系相关
    public static final String RELATION_FILE = "dict/relation.txt";       // 关系
    public static final String SEX_FILE = "dict/sex.txt";                 // 性别
    public static final String SEXUAL_FILE = "dict/sexual.txt";
    
    // 学校相关
    public static final String SCHOOL_FILE = "dict/school.txt";              // 学校
    /**
     * SCHOOL_FILE and SCHOOL_DICT_FILE are distinct paths even though their comments label similar
     * content.
     */
    public static final String SCHOOL_DICT_FILE = "dict/school_dict.txt";    // 学校字典
    public static final String SCHOOL_LEVEL_FILE = "dict/school_level.txt";  // 学校级别
    
    // 专业相关
    public static final String STUDENT_MAJOR_FILE = "dict/student_major.txt"; // 学生专业
    
    // 职位/工作类型相关
    public static final String JOB_TYPE_FILE = "dict/job_type.txt";           // 职位类型
    public static final String SO_JOB_TYPE_FILE = "dict/so_job_type.txt";
    public static final String JOB_TYPE2_FILE = "dict/job_type2.txt";         // 职位类型2
    public static final String JOB_TYPE3_FILE = "dict/job_type3.txt";         // 职位类型3
    public static final String JOB_TYPE4_FILE = "dict/job_type4.txt";         // 职位类型4
    public static final String JOB_DICT_FILE = "dict/job_dict.txt";           // 职位字典
    
    // 兼职/实习相关
    public static final String PARTTIME_JOB_FILE = "dict/parttimejob.txt";    // 兼职职位
    public static final String PART_TIME_FILE = "dict/part_time.txt";         // 兼职
    public static final String PART_TIME_SUB_CLASS_FILE = "dict/part_time_sub_class.txt"; // 兼职子类
    public static final String PART_JIESUAN_FILE = "dict/partjiesuan.txt";    // 兼职结算
    /**
     * The Web and App variants of each salary-unit list are separate files, so updating one leaves
     * its counterpart unchanged.
     */
    public static final String PARTTIME_SALARY_UNIT_WEB_FILE = "dict/parttime_salary_unit_web.txt"; // 兼职薪资单位(Web)
    public static final String PRACTICE_SALARY_UNIT_WEB_FILE = "dict/practice_salary_unit_web.txt"; // 实习薪资单位(Web)
    public static final String PRACTICE_SALARY_UNIT_APP_FILE = "dict/practice_salary_unit_app.txt"; // 实习薪资单位(App)
    public static final String PARTTIME_SALARY_UNIT_APP_FILE = "dict/parttime_salary_unit_app.txt"; // 兼职薪资单位(App)
    public static final String PRACTICE_DAYS_WEB_FILE = "dict/practice_days_web.txt";  // 实习天数(Web)
    public static final String PARTTIME_JOB_TYPE_WEB_FILE = "dict/parttime_job_type_web.txt"; // 兼职类型(Web)
    
    // 经验相关
    public static final String EXPERIENCE_WEB_FILE = "dict/experience_web.txt";     // 经验(Web)
    public static final String WORK_EXPERIENCE_FILE = "dict/work_experience.txt";   // 工作经验
    
    // 薪资(全职)
    public static final String FULLTIME_SALARY_WEB_FILE = "dict/fulltime_salary_web.txt"; // 全职薪资(Web)
    
    public static final String CAREER_TIME_MODE_FILE = "dict/career_time_mode.txt";
    
    // 公司规模
    public static final String COMPANY_SCALE_FILE = "dict/company_scale.txt";  // 公司规模
    
    // 岗位相关
    public static final String POSITION_FUNCTION_FILE = "dict/position_function.txt";
    public static final String POSITION_LEVEL_FILE = "dict/position_level.txt";       // 岗位级别
    
    public static final String CAREER_TAG_FILE = "dict/career_tag.txt";
}
