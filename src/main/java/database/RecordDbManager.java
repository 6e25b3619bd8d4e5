/*
 * Holds one process-wide greenDAO database for the record.db file, opened writable once and
 * wrapped in a master object and a session. getInstance creates it lazily with double-checked
 * locking on the volatile field. Only the first caller's Context is used, and later Contexts are
 * ignored.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bj.lexueying.alliance.db.greendao.AllianceDaoMaster;
import com.bj.lexueying.alliance.db.greendao.AllianceDaoSession;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 数据库管理类
 *
 */
public class RecordDbManager {

    private static volatile RecordDbManager instance;

    private AllianceDaoMaster daoSession;

    private AllianceDaoSession recordDao;

    private RecordDbManager(Context context) {
        AllianceDaoMaster.UpgradeDropOpenHelper devOpenHelper =
                new AllianceDaoMaster.UpgradeDropOpenHelper(context, "record.db", null);
        SQLiteDatabase writableDatabase = devOpenHelper.getWritableDatabase();
        daoSession = new AllianceDaoMaster(writableDatabase);
        recordDao = daoSession.newSession();
        //显示SQL语句及参数日志
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
    }

    public static RecordDbManager getInstance(Context context) {
        if (instance == null) {
            synchronized (RecordDbManager.class) {
                if (instance == null) {
                    instance = new RecordDbManager(context);
                }
            }
        }
        return instance;
    }

    public AllianceDaoMaster getDaoSession() {
        return daoSession;
    }

    public AllianceDaoSession getRecordDao() {
        return recordDao;
    }
}
