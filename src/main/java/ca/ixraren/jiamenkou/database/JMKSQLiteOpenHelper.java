/*
 * Owns the app's SQLite database file and its schema, and hands one shared helper to the DAO
 * classes through getInstance. onCreate builds five tables: areas, industries, and three user
 * lists (fans, followed users, contacts) that share the same columns keyed by username. The DAOs
 * open the database through this shared object, so all of them read and write the same file.
 */
package ca.ixraren.jiamenkou.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class JMKSQLiteOpenHelper extends SQLiteOpenHelper {

    private static final String DBNAME = "jiamenkou.db";// 数据库名称
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on devices that already have the
     * file, and onUpgrade here only logs, leaving the existing tables as they are.
     */
    private static int DBVERSION = 1;// 版本号
    /*
     * 省市表
     */
    public static final String TB_AREA_NAME = "tbArea";

    public static final String TA_ALL_INDUSTRY = "tb_industry";
    public static final String TB_ATTENTION = "tb_attention";
    public static final String TB_FANS = "tb_fans";
    public static final String TB_CONTACTS = "tb_contacts";

    public static final String TAG = "JMKSQLiteOpenHelper";

    /** 单例模式 */
    private volatile static JMKSQLiteOpenHelper instance = null;

    /**
     * Double-checked locking on the volatile field builds the helper once. The context from the
     * first call is kept, and any context passed later is ignored.
     */
    public static JMKSQLiteOpenHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (JMKSQLiteOpenHelper.class) {
                if (instance == null) {
                    instance = new JMKSQLiteOpenHelper(context);
                }
            }
        }
        return instance;
    }

    public JMKSQLiteOpenHelper(Context context) {
        super(context, DBNAME, null, DBVERSION);
    }

    /**
     * SQLiteOpenHelper runs this only when the database file is first created, so schema changes
     * made here do not reach devices that already have the file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        System.out.println("数据库创建");
        //省市表
        String sql_1 = "CREATE TABLE " + TB_AREA_NAME + " ( " +
                "id INT(4) UNIQUE PRIMARY KEY NOT NULL," +// 编号
                "name VARCHAR(32)," + //name
                "higherId INT(4)" + //higherId
                ");";
        db.execSQL(sql_1);

        //行业表
        String sql_5 = "CREATE TABLE " + TA_ALL_INDUSTRY + " ( " +
                "Id INT(4) UNIQUE PRIMARY KEY NOT NULL,"
                + "IndustryId INT(4)," + "Name VARCHAR(32),"
                + "Level INT(4)" + ");";
        db.execSQL(sql_5);

        //粉丝数据表
        String sql_15 = "CREATE TABLE " + TB_FANS +" (nick TEXT, userid TEXT, avatar TEXT, username TEXT PRIMARY KEY);";
        db.execSQL(sql_15);

        //关注数据表
        String sql_16 = "CREATE TABLE " + TB_ATTENTION +" (nick TEXT, userid TEXT, avatar TEXT, username TEXT PRIMARY KEY);";
        db.execSQL(sql_16);

        //好友数据表
        db.execSQL("CREATE TABLE " + TB_CONTACTS + " (nick TEXT, userid TEXT, avatar TEXT, username TEXT PRIMARY KEY);");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i(TAG, "数据库的版本变化了....");
    }


}
