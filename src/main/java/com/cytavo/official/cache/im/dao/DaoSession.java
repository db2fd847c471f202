/*
 * Builds the per-session DAO objects for the three registered tables and exposes them through
 * getters. Each DaoConfig from the master map is cloned and given its own identity scope of the
 * requested type, so sessions do not share cached entities. registerDao links each entity class to
 * its DAO for the session's generic methods, and clear() empties the identity scopes.
 */
package com.cytavo.official.cache.im.dao;

import android.database.sqlite.SQLiteDatabase;

import com.cytavo.official.cache.im.model.MConversation;
import com.cytavo.official.cache.im.model.MMessageIdInfo;
import com.cytavo.official.cache.im.model.MProfile;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig mConversationDaoConfig;
    private final DaoConfig mProfileDaoConfig;
    private final DaoConfig mLastestMessageIdDaoConfig;
    private final MConversationDao mConversationDao;
    private final ProfileDao mProfileDao;
    private final MLastestMessageIdDao mLastestMessageIdDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // daoConfigMap.get must find the class, which DaoMaster's constructor registers; cloning
        // keeps this session's identity scope separate from the master's config.
        mConversationDaoConfig = daoConfigMap.get(MConversationDao.class).clone();
        mConversationDaoConfig.initIdentityScope(type);

        mProfileDaoConfig = daoConfigMap.get(ProfileDao.class).clone();
        mProfileDaoConfig.initIdentityScope(type);

        mLastestMessageIdDaoConfig = daoConfigMap.get(MLastestMessageIdDao.class).clone();
        mLastestMessageIdDaoConfig.initIdentityScope(type);

        mConversationDao = new MConversationDao(mConversationDaoConfig, this);
        mProfileDao = new ProfileDao(mProfileDaoConfig, this);
        mLastestMessageIdDao = new MLastestMessageIdDao(mLastestMessageIdDaoConfig, this);

        // MLastestMessageIdDao is registered for the entity class MMessageIdInfo, so generic
        // session calls with that class go to this DAO.
        registerDao(MConversation.class, mConversationDao);
        registerDao(MProfile.class, mProfileDao);
        registerDao(MMessageIdInfo.class, mLastestMessageIdDao);
    }
    
    public void clear() {
		// Any exception, including a null scope left by IdentityScopeType.None, is swallowed, so
		// clear() never throws; a throw on one line skips the lines after it.
		try {
			mProfileDaoConfig.getIdentityScope().clear();
			mConversationDaoConfig.getIdentityScope().clear();
			mLastestMessageIdDaoConfig.getIdentityScope().clear();
		} catch (Exception e) {
		}
	}

    public MConversationDao getMConversationDao() {
        return mConversationDao;
    }

    public ProfileDao getMProfileDao() {
        return mProfileDao;
    }

	public MLastestMessageIdDao getMLastestMessageIdDao() {
		return mLastestMessageIdDao;
	}

}
