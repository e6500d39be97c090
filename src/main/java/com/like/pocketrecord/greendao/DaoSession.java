package com.like.pocketrecord.greendao;

import com.like.pocketrecord.model.EssayModel;
import com.like.pocketrecord.model.RecordModel;

import java.util.Map;

import org.greenrobot.greendao.c_2;
import org.greenrobot.greendao.d.a_2;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoSession extends c_2 {

    private final a_2 recordModelDaoConfig;
    private final a_2 essayModelDaoConfig;

    private final RecordModelDao recordModelDao;
    private final EssayModelDao essayModelDao;

    public DaoSession(org.greenrobot.greendao.c.a_2 db, IdentityScopeType type, Map<Class<? extends org.greenrobot.greendao.a_2<?, ?>>,
            a_2 > daoConfigMap) {
        super(db);

        // Throws NullPointerException if RecordModelDao was not registered in DaoMaster's
        // constructor.
        recordModelDaoConfig = daoConfigMap.get(RecordModelDao.class).a();
        recordModelDaoConfig.a(type);

        // Same rule for EssayModelDao: it must be registered in DaoMaster.
        essayModelDaoConfig = daoConfigMap.get(EssayModelDao.class).a();
        essayModelDaoConfig.a(type);

        recordModelDao = new RecordModelDao(recordModelDaoConfig, this);
        essayModelDao = new EssayModelDao(essayModelDaoConfig, this);

        // Lets the session find a DAO from an entity's class. Each entity class maps to exactly
        // one DAO.
        registerDao(RecordModel.class, recordModelDao);
        registerDao(EssayModel.class, essayModelDao);
    }
    
    /**
     * Covers both DAO configs. A config added to this session belongs here too.
     */
    public void clear() {
        recordModelDaoConfig.c();
        essayModelDaoConfig.c();
    }

    public RecordModelDao getRecordModelDao() {
        return recordModelDao;
    }

    public EssayModelDao getEssayModelDao() {
        return essayModelDao;
    }

}
