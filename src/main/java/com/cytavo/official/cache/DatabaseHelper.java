package com.cytavo.official.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cytavo.business.login.bean.LoginResponseBean;
import com.cytavo.business.me.bean.entity.MeData;
import com.cytavo.business.talentsearch.bean.entity.CandidateSearchKeyword;
import com.cytavo.business.talentsearch.bean.entity.TalentSearchKeyword;
import com.cytavo.official.bean.AddressesInternResponseBean;
import com.cytavo.official.bean.BaseUserInfoBean;
import com.cytavo.official.bean.Cookie;
import com.cytavo.official.bean.CorpCardModel;
import com.cytavo.official.bean.CorpSearchKeyword;
import com.cytavo.official.bean.DisCompanyBean;
import com.cytavo.official.bean.FilterInfoBean;
import com.cytavo.official.bean.GetMeResponseBean;
import com.cytavo.official.bean.GoudaJobResponseBean;
import com.cytavo.official.bean.MessageIndexBean;
import com.cytavo.official.bean.PersonSearchKeyword;
import com.cytavo.official.bean.PositionSearchKeyword;
import com.cytavo.official.bean.PostionListBean;
import com.cytavo.official.bean.ProfileBean;
import com.cytavo.official.bean.ProfileCardInfo;
import com.cytavo.official.bean.SchoolBean;
import com.cytavo.official.bean.StrategyBean;
import com.cytavo.official.bean.User;
import com.cytavo.official.bean.WorkAndEdu;
import com.cytavo.official.bean.XiaozhaoSearchKeyword;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * OrmLite helper for the shared cache database named DB_NAME. Every class in CACHE_BEAN_CLASS gets
 * one table.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    /** 数据库名字,数据库版本号 */
    public static final String DB_NAME = "cytavo_business";
    /**
     * Raising this makes onUpgrade drop and recreate every cache table on existing installs,
     * keep-list tables included, so all cached rows are lost.
     */
    public static final int DB_VERSION = 8;

    // =============================缓存数据字段==================================
    private static final Class<?>[] CACHE_BEAN_CLASS = new Class<?>[] {

    MessageIndexBean.class, ProfileBean.class, BaseUserInfoBean.class, PostionListBean.class,
            SchoolBean.class, DisCompanyBean.class, StrategyBean.class, User.class, Cookie.class,
            WorkAndEdu.class, FilterInfoBean.class, GoudaJobResponseBean.class, CorpCardModel.class,
            GetMeResponseBean.class, PositionSearchKeyword.class, XiaozhaoSearchKeyword.class,
            CorpSearchKeyword.class, PersonSearchKeyword.class, CandidateSearchKeyword.class,
            TalentSearchKeyword.class, ProfileCardInfo.class, AddressesInternResponseBean.class,
            LoginResponseBean.class, MeData.class

    };
    
    //以下数据表缓存时将不被清空
    private static final Class<?>[] CACHE_BEAN_CLASS_DO_NOT_DROP = new Class<?>[] {

        GetMeResponseBean.class, PositionSearchKeyword.class, XiaozhaoSearchKeyword.class,
        CorpSearchKeyword.class, PersonSearchKeyword.class, CandidateSearchKeyword.class,
        TalentSearchKeyword.class, ProfileCardInfo.class, AddressesInternResponseBean.class,
        LoginResponseBean.class, MeData.class

};

    // ====================================================================

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * 缓存删除数据，只需要删除，此方法不必创建表
     */
    public void clearDataCache() {
        // Each table is cleared in its own try, so one failure does not stop the remaining tables.
        for (Class<?> class1 : CACHE_BEAN_CLASS) {
            try {
                boolean flag = true;
                for (Class<?> keepClass : CACHE_BEAN_CLASS_DO_NOT_DROP) {
                    if (class1 == keepClass) {
                        flag = false;
                        break;
                    }
                }
                if(flag){
                    TableUtils.clearTable(getConnectionSource(), class1);
                }
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * 创建表
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            for (Class<?> class1 : CACHE_BEAN_CLASS) {
                // A failure aborts with RuntimeException, leaving the later tables in the list
                // uncreated.
                TableUtils.createTable(this.connectionSource, class1);
            }
        } catch (java.sql.SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 删除表，再次创建
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion,
            int newVersion) {
        try {
            for (Class<?> class1 : CACHE_BEAN_CLASS) {
                // Errors are ignored on drop, so a table absent from the old version does not stop
                // the loop.
                TableUtils.dropTable(this.connectionSource, class1, true);
            }

            onCreate(sqLiteDatabase, this.connectionSource);
        } catch (java.sql.SQLException e) {
            throw new RuntimeException(e);
        }

    }
}
