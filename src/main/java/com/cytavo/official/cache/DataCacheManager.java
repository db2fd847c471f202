package com.cytavo.official.cache;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 数据缓存管理
 */
public class DataCacheManager {

    private DatabaseHelper mDatabaseHelper;
    
    private static DataCacheManager mCacheManager;

    private DataCacheManager(Context context) {
        mDatabaseHelper = new DatabaseHelper(context);
    }

    /**
     * Lazy singleton guarded by the class lock. Only the Context from the first call is used;
     * later arguments are ignored.
     */
    public static synchronized DataCacheManager getInstance(Context context) {
        if (mCacheManager == null) {
            mCacheManager = new DataCacheManager(context);
        }
        return mCacheManager;
    }

    public void clearDataCache() {
        mDatabaseHelper.clearDataCache();
    }
    
    /**
     * Any SQLException is printed and swallowed, so the caller cannot tell whether the table was
     * cleared.
     */
    public void clearTableDataCache(Class<?> clazz){
    	try {
			TableUtils.clearTable(mDatabaseHelper.getConnectionSource(), clazz);
		} catch (SQLException e) {
			
			e.printStackTrace();
		}
    	
    }

    /**
     * 批量缓存数据
     * 
     * @param cacheBeans
     * @param cacheClass
     */
    public <T> void insert(final Class<T> cacheClass, final List<T> cacheBeans,
            final boolean isClearFirst) {
        // A null or empty list returns before anything else, so the table is neither created nor
        // cleared.
        if (cacheBeans == null || cacheBeans.isEmpty()) {
            return;
        }

        try {
            // Create, the optional clear and the inserts share one lock on this manager, so two
            // batch inserts do not interleave. The single-item methods do not take this lock.
            synchronized (this) {
                // OrmLite自动创建表(如果不存在)
                TableUtils.createTableIfNotExists(mDatabaseHelper.getConnectionSource(),
                        cacheClass);

                // One transaction wraps the clear and the inserts. If an insert fails midway,
                // the whole batch is rolled back and the table keeps its previous rows.
                TransactionManager.callInTransaction(mDatabaseHelper.getConnectionSource(),
                        new Callable<Void>() {
                            @Override
                            public Void call() throws Exception {
                                if (isClearFirst) {
                                    TableUtils.clearTable(mDatabaseHelper.getConnectionSource(), cacheClass);
                                }

                                // 获得dao
                                Dao<T, Integer> dao = mDatabaseHelper.<Dao<T, Integer>, T> getDao(cacheClass);
                                for (T cacheBean : cacheBeans) {

                                    // 插入数据
                                    dao.create(cacheBean);
                                }
                                return null;
                            }
                        });

            }
        } catch (Exception e) {
        	// Catches every exception, not only SQLException, and gives the caller no failure
        	// signal.
        	e.printStackTrace();
        	
        }
    }

    /**
     * 删除bean
     */
    public <T> int delete(T cacheBean, Class<T> cacheClass) {
        // Returns 0 for null, -1 on a database error, and otherwise the row count reported by the
        // Dao.
        if (cacheBean == null) {
            return 0;
        }
        try {
            // OrmLite会自己判断如果表不存在，则创建
            TableUtils.createTableIfNotExists(mDatabaseHelper.getConnectionSource(), cacheBean.getClass());
            Dao<T, Integer> dao = mDatabaseHelper.<Dao<T, Integer>, T> getDao(cacheClass);
            return dao.delete(cacheBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public <T> void insert(T cacheBean, Class<T> cacheClass) {
        if (cacheBean == null) {
            return;
        }

        try {
            TableUtils.createTableIfNotExists(mDatabaseHelper.getConnectionSource(), cacheBean.getClass());
            Dao<T, Integer> dao = mDatabaseHelper.<Dao<T, Integer>, T> getDao(cacheClass);
            dao.create(cacheBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新并检测是否存在此对象，不存在则创建
     * 
     * @param cacheBean
     */
    public <T> void saveOrUpdate(Class<T> clazz, T cacheBean) {
        if (cacheBean == null) {
            return;
        }

        try {
            TableUtils.createTableIfNotExists(mDatabaseHelper.getConnectionSource(), clazz);
            Dao<T, Integer> dao = mDatabaseHelper.<Dao<T, Integer>, T> getDao(clazz);
            dao.createOrUpdate(cacheBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询全部
     * 
     * @param cacheClass
     * @return
     */
    public <T> List<T> selectAll(Class<T> cacheClass) {
        try {
            Dao<T, Integer> dao = mDatabaseHelper.<Dao<T, Integer>, T> getDao(cacheClass);
            return dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Failure gives null, not an empty list, so callers must check. selectAll does not create
        // the table, so a missing table also ends here.
        return null;
    }

    public <T> List<T> selectAllForEq(Class<T> cacheClass, String key, Object value) {
        try {
            Dao<T, Integer> dao = mDatabaseHelper.<Dao<T, Integer>, T> getDao(cacheClass);
            return dao.queryForEq(key, value);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据id查询
     * 
     * @param cacheClass
     * @param id
     * @return
     */
    public <T> T selectByID(Class<T> cacheClass, int id) {
        try {
            Dao<T, Integer> dao = mDatabaseHelper.<Dao<T, Integer>, T> getDao(cacheClass);
            return dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 清空缓存数据
     */
    public void clearDataCache(Class<?> clazz) {
        try {
        	TableUtils.clearTable(mDatabaseHelper.getConnectionSource(), clazz);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

}
