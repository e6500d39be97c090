package com.like.pocketrecord;

import static org.junit.Assert.assertEquals;

import com.like.pocketrecord.greendao.RecordModelDao;
import com.like.pocketrecord.model.RecordModel;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The notebook's records go through the first commit's greenDAO classes, joined as App joins them. */
@RunWith(RobolectricTestRunner.class)
public class RecordStoreTest {

    @Test
    public void insertedRecordIsFoundByItsUsersPhone() {
        App.getApplication().getDaoSession().insert(
                new RecordModel(null, "学习", "读书", "08:00-09:30", "2026年12月17日", "13800000001"));
        App.getApplication().getDaoSession().insert(
                new RecordModel(null, "运动", "跑步", "18:00-19:00", "2026年12月17日", "13800000002"));

        List<RecordModel> mine = App.getApplication().getDaoSession().getRecordModelDao().queryBuilder()
                .where(RecordModelDao.Properties.UserPhone.eq("13800000001"),
                        RecordModelDao.Properties.DateSelet.like("%2026年12月17日%"))
                .list();

        assertEquals(1, mine.size());
        assertEquals("读书", mine.get(0).getMarkContent());
        assertEquals("08:00-09:30", mine.get(0).getTimeSelect());
    }
}
