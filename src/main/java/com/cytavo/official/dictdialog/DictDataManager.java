/*
 * Reads code-name dictionaries from text assets and turns them into DictUnit lists for picker
 * dialogs. Each DictType names one asset file. The static helpers parse a flat list of
 * "id,name[,flag]" entries separated by ";" and scan it to look up names, ids and flag groups,
 * rereading the asset on every call. Multi-level lists go through DictUtil via the instance
 * methods, and the get... methods at the end only forward to the others.
 */
package com.cytavo.official.dictdialog;

import android.content.Context;

import com.cytavo.business.candidate.bean.entity.FilterConditionType;
import com.cytavo.official.util.AssetUtils;
import com.cytavo.official.util.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

public final class DictDataManager {
    private static DictDataManager instance;
    
    private DictDataManager(){}
    
    /**
     * Lazy, unsynchronized singleton; only the non-static loaders need an instance.
     */
    public static DictDataManager getInstance() {
        if (instance == null) {
            instance = new DictDataManager();
        }
        return instance;
    }
    
    /**
     * 根据id查找字典项
     * @param context
     * @param type
     * @param id
     * @return 找不到时返回null
     */
    public static DictUnit findUnitById(Context context, DictType type, int id) {
        // Reparses the asset on each call and returns the first unit whose id matches.
        List<DictUnit> list = parseDictFile(context, type);
        if (list.isEmpty()) {
            return null;
        }
        for (DictUnit dictUnit : list) {
            if (dictUnit.id == id)
                return dictUnit;
        }
        return null;
    }
    
    public static String findNameById(Context context, DictType type, int id) {
        // Returns "" when nothing matches, except that id 0 yields "不限" when no entry in the file
        // claims 0; a file entry with id 0 takes precedence. Example: id 0 absent gives "不限", id
        // 99 absent gives "".
        List<DictUnit> list = parseDictFile(context, type);
        if (list.isEmpty()) {
            return "";
        }
        for (DictUnit dictUnit : list) {
            if (dictUnit.id == id)
                return dictUnit.name;
        }
        if (id == 0) {
            return "不限";
        }
        return "";
    }
    
    public static int findIdByName(Context context, String name) {
        // Always searches CITY1 and matches the name exactly, without trimming, since names are
        // stored as written. The result 0 means not found, so a real entry with id 0 looks the
        // same. name must be non-null.
        List<DictUnit> list = parseDictFile(context, DictType.CITY1);
        if (list.isEmpty()) {
            return 0;
        }
        for (int i = 0; i < list.size(); i++) {
            if (name.equals(list.get(i).name)) {
                return list.get(i).id;
            }
        }
        return 0;
    }
    
    public static String joinIdsByFlag(Context context, DictType type, int flag) {
        List<DictUnit> list = parseDictFile(context, type);
        if (list.isEmpty()) {
            return "";
        }
        StringBuilder s = new StringBuilder();
        
        // length only records whether the first id has been written, so commas go between ids and
        // never at the front. Example: units (1, flag 2), (3, flag 1), (5, flag 2) with flag 2
        // give "1,5"; no match gives "".
        int length = 0;
        
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).flag == flag) {
                if (length == 0) {
                    s.append(list.get(i).id);
                    length++;
                }
                else {
                    s.append(",");
                    s.append(list.get(i).id);
                }
            }
        }
        return new String(s);
    }
    
    /**
     * Each constant carries the asset path for its dictionary; the same path feeds parseDictFile
     * and the DictUtil loaders.
     */
    public enum DictType {
        
        CITY1("dict/city1.txt"),
        CITY2("dict/city2.txt"),
        INDUSTRY("dict/industry_new.txt"),
        ASSETS_DEGREE("dict/degree.txt"),
        NEWSALARY("dict/newsalary.txt"),
        OLDSALARY("dict/salary_old.txt"),
        PRACTICE_SALERY("dict/practicesalary.txt"),
        ASSETS_SEX("dict/sexual.txt"),
        PRACTICE_SALARY2("dict/practicesalary2.txt"),
        PRACTICE_MONTH_SALARY("dict/practice_month_salary.txt"),
        ASSETS_STU_MAJOR("dict/student_major.txt"),
        SALARY("dict/salary.txt"),
        WORKYEAR("dict/work_years.txt"),
        NEWWORKYEARS("dict/newwork_years.txt"),
        OLDWORKYEARS("dict/work_years_old.txt"),
        PARTJIESUAN("dict/partjiesuan.txt"),
        PARTTIMEJOB("dict/parttimejob.txt"),
        POSITION_LEVEL("dict/position_level.txt"),
        POSITION_FUNCTION("dict/position_function.txt"),
        ASSETS_CERTIFICATE("dict/certificate.txt"),
        NATURECOMPANY("dict/naturecompany.txt"),
        JOB_TYPE("dict/job_type.txt"),
        SO_JOB_TYPE("dict/so_job_type.txt"),
        GUIMO("dict/guimo.txt"),
        JOB_TYPE2("dict/job_type2.txt"),
        CAREER_TIME_MODE("dict/career_time_mode.txt"),
        RELATION("dict/relation.txt"),
        CAREER_TAG("dict/career_tag.txt"),
        JOB_TYPE3("dict/job_type3.txt"),
        SEX("dict/sex.txt"), PARTTIME("dict/part_time.txt"),
        PARTTIMESUBCLASS("dict/part_time_sub_class.txt"),
        EXPERIENCE_WEB("dict/experience_web.txt"),
        FULLTIME_SALARY_WEB("dict/fulltime_salary_web.txt"),
        INVITE_WORK_EXPERIENCE("dict/work_experience.txt"),
        PARTTIME_SALARY_UNIT_WEB("dict/parttime_salary_unit_web.txt"),
        // 实习期望薪资单位
        PRACTICE_SALARY_UNIT_WEB("dict/practice_salary_unit_web.txt"),
        PRACTICE_DAYS_WEB("dict/practice_days_web.txt"),
        PARTTIME_JOB_TYPE_WEB("dict/parttime_job_type_web.txt"),
        PARTTIME_SALARY_UNIT_APP("dict/parttime_salary_unit_app.txt"),
        PRACTICE_SALARY_UNIT_APP("dict/practice_salary_unit_app.txt"),
        JOB_TYPE4("dict/job_type4.txt"),
        COMPANY_SCALE("dict/company_scale.txt"),
        SCHOOL_DICT("dict/school_dict.txt"),
        SCHOOL_LEVEL("dict/school_level.txt"),
        JOB_DICT("dict/job_dict.txt");
        
        String fileName;
        
        private DictType(String fileName){
            this.fileName = fileName;
        }
        
        public String getFileName() {
            return fileName;
        }
    }
    
    public List<DictUnit> loadUnits(Context context, DictType type, int id) {
        // Only JOB_DICT takes the getJobs route; POSITION_FUNCTION and every other type go to
        // getPositions with that type's file.
        switch (type) {
            case POSITION_FUNCTION:
                return DictUtil.getPositions(context, id, type.getFileName());
            case JOB_DICT:
                return DictUtil.getJobs(context, id, type.getFileName());
            default: {
                return DictUtil.getPositions(context, id, type.getFileName());
            }
                
        }
    }
    
    /**
     * 根据type加载所有数据
     * @param context
     * @param type
     * @param id
     * @return 不支持的type返回null
     * 
     */
    public List<DictUnit> loadUnitsByType(Context context, DictType type, int id) {
        // Types without a case give null, not an empty list, so callers must check. CITY1 and
        // CITY2 share the city parser, and PARTTIME_JOB_TYPE_WEB reuses the PARTTIMEJOB parser
        // with its own file.
        List<DictUnit> units = null;
        switch (type) {
                // 城市
            case CITY1:
            case CITY2:
                units = DictUtil.getCities(context, id, type.getFileName());
                break;
            // 行业
            case INDUSTRY:
                units = DictUtil.getIndustries(context, id, type.getFileName());
                break;
            // 专业
            case ASSETS_STU_MAJOR:
                units = DictUtil.getStuMajors(context, id, type.getFileName());
                break;
            // 实习期望月薪
            case PRACTICE_SALARY2:
                units = DictUtil.getPracticeSalary2(context, id, type.getFileName());
                break;
            // 兼职工作类型
            case PARTTIMEJOB:
                units = DictUtil.getPartTimeJob(context, id, type.getFileName());
                break;
            // 证书
            case ASSETS_CERTIFICATE:
                units = DictUtil.getCertificate(context, id, type.getFileName());
                break;
            case RELATION:
                units = DictUtil.getRelationList(context, id, type.getFileName());
                break;
            case PARTTIME_JOB_TYPE_WEB:
                units = DictUtil.getPartTimeJob(context, id, type.getFileName());
                break;
            default:
                break;
        }
        return units;
    }
    
    public static List<DictUnit> parseDictFile(Context context, DictType type) {
        // Entries are separated by ";" and fields by ",": id, name, optional flag. Example:
        // "1,A;2,B,3" gives (id 1, "A", flag 0) and (id 2, "B", flag 3). Ids and flags are
        // trimmed, so line breaks between entries are tolerated, but names are kept as written.
        // Every entry must contain a comma, or arr[1] throws; a trailing ";" is harmless because
        // String.split drops trailing empty strings.
        List<DictUnit> list = new ArrayList<DictUnit>();
        String str = AssetUtils.readAsset(context, type.getFileName());
        String[] arrString = str.split(";");
        for (int i = 0; i < arrString.length; i++) {
            String[] arr = arrString[i].split(",");
            DictUnit dictUnit = new DictUnit();
            dictUnit.id = StringUtils.toInt(arr[0].trim());
            dictUnit.name = arr[1];
            if (arr.length > 2) {
                dictUnit.flag = StringUtils.toInt(arr[2].trim());
            }
            list.add(dictUnit);
        }
        return list;
    }
    
    public LinkedHashMap<String, ArrayList<DictUnit>> loadGroupedUnits(Context context, int id,
            DictType dictType) {
        // The LinkedHashMap keeps iteration in the order DictUtil inserted the groups.
        LinkedHashMap<String, ArrayList<DictUnit>> map = DictUtil.getPartTimeSubClass(context, id,
                dictType.getFileName());
        return map;
    }
    
    /**
     *  获取年限列表
     * @return
     * 
     */
    public static List<DictUnit> getYearUnits() {
        // One unit per year from 1971 through the current calendar year inclusive, so thisYear -
        // 1971 + 1 units; only name is set, to the year text, and id stays 0.
        List<DictUnit> results = new ArrayList<DictUnit>();
        int year = 1971;
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        while(year <= thisYear) {
            DictUnit unit = new DictUnit();
            unit.name = year + "";
            results.add(unit);
            year++;
        }
        return results;
    }
    
    /**
     * 解析dict字符串
     * @param context
     * @param str
     * @return
     * 
     */
    public static List<DictUnit> parseDictString(Context context, String str) {
        List<DictUnit> list = new ArrayList<DictUnit>();
        // Same parsing as parseDictFile but on a caller-supplied string; input that
        // StringUtils.isEmpty rejects gives an empty list rather than an exception.
        if (StringUtils.isEmpty(str)) {
            return list;
        }
        
        String[] arrString = str.split(";");
        for (int i = 0; i < arrString.length; i++) {
            String[] arr = arrString[i].split(",");
            DictUnit dictUnit = new DictUnit();
            dictUnit.id = StringUtils.toInt(arr[0].trim());
            dictUnit.name = arr[1];
            if (arr.length > 2) {
                dictUnit.flag = StringUtils.toInt(arr[2].trim());
            }
            list.add(dictUnit);
        }
        
        return list;
    }
    
    public static List<DictUnit> convertFilterConditions(Context context,
            List<FilterConditionType> fctList) {
        // Copies each condition's value into idStr and its name into name; id stays 0. A null or
        // empty input gives an empty list.
        List<DictUnit> units = new ArrayList<DictUnit>();
        if (fctList == null || fctList.isEmpty()) {
            return units;
        }
        for (int i = 0; i < fctList.size(); i++) {
            FilterConditionType fct = fctList.get(i);
            DictUnit unit = new DictUnit();
            unit.idStr = fct.value;
            unit.name = fct.name;
            units.add(unit);
        }
        return units;
    }

    /**
     * This and the methods below only forward to the methods above and add no logic of their own.
     */
    public static List<DictUnit> getSingleColumnData(Context context, DictType type) {
        return parseDictFile(context, type);
    }
    
    public List<DictUnit> getDubbleColumnData(Context context, DictType type, int id) {
        return loadUnitsByType(context, type, id);
    }
    
    /**
     * 三级联动的职位类别
     */
    public List<DictUnit> getTripleColumnData(Context context, int id) {
        // Always reads POSITION_FUNCTION, so the three-level list comes from getPositions.
        return loadUnits(context, DictType.POSITION_FUNCTION, id);
    }
    
    public static List<DictUnit> getDynamicSingleColumnData(Context context, String str) {
        return parseDictString(context, str);
    }
    
    public static List<DictUnit> getDynamicListSingleColumnData(Context context,
            List<FilterConditionType> fctList) {
        return convertFilterConditions(context, fctList);
    }
    
    public LinkedHashMap<String, ArrayList<DictUnit>> getPartTimeSubClassData(Context context, int id,
            DictType dictType) {
        return loadGroupedUnits(context, id, dictType);
    }
    
    public static String getNameById(Context context, DictType type, int id) {
        return findNameById(context, type, id);
    }
    
    public static int getCityIdByName(Context context, String name) {
        return findIdByName(context, name);
    }
    
    public static String getIdListByFlag(Context context, DictType type, int flag) {
        return joinIdsByFlag(context, type, flag);
    }
}
