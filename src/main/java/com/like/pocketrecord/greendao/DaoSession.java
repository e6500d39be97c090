/*
 * Gives one session its own pair of DAOs, one for RecordModel rows and one for EssayModel rows.
 * Each DAO gets a cloned copy of the master config, so the entity cache is not shared with other
 * sessions. Registering each DAO by entity class lets the base session's generic methods find the
 * right DAO. clear() empties both caches.
 */
package com.like.pocketrecord.greendao;

import com.like.pocketrecord.model.EssayModel;
import com.like.pocketrecord.model.RecordModel;

import java.util.Map;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig recordModelDaoConfig;
    private final DaoConfig essayModelDaoConfig;

    private final RecordModelDao recordModelDao;
    private final EssayModelDao essayModelDao;

    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>,
            DaoConfig > daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope, and initIdentityScope then builds
        // that cache for the requested scope type.
        recordModelDaoConfig = daoConfigMap.get(RecordModelDao.class).clone();
        recordModelDaoConfig.initIdentityScope(type);

        essayModelDaoConfig = daoConfigMap.get(EssayModelDao.class).clone();
        essayModelDaoConfig.initIdentityScope(type);

        recordModelDao = new RecordModelDao(recordModelDaoConfig, this);
        essayModelDao = new EssayModelDao(essayModelDaoConfig, this);

        registerDao(RecordModel.class, recordModelDao);
        registerDao(EssayModel.class, essayModelDao);
    }
    
    public void clear() {
        // Drops only the cached entity objects; rows in the database are not touched.
        recordModelDaoConfig.clearIdentityScope();
        essayModelDaoConfig.clearIdentityScope();
    }

    public RecordModelDao getRecordModelDao() {
        return recordModelDao;
    }

    public EssayModelDao getEssayModelDao() {
        return essayModelDao;
    }

}
