/*
 * Stores and reads the area hierarchy in the tbArea table, where each row points to its parent
 * through higherId and top-level rows use higherId 0. insertAllAreaRelate writes a batch as one
 * transaction. queryAllCountry then reads the top level and queryAllNextByPreviousId reads the
 * children of a chosen row, so callers can walk the tree one level at a time. queryAllCount
 * reports how many rows exist, for example to tell whether the table still needs filling. Every
 * method goes through the shared helper instance.
 */
package ca.ixraren.jiamenkou.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import ca.ixraren.jiamenkou.database.JMKSQLiteOpenHelper;
import ca.ixraren.jiamenkou.models.AreaModel;

import java.util.ArrayList;
import java.util.List;

public class AreaDAO {

    private static final String TAG = "AreaRelateDAO";

    private JMKSQLiteOpenHelper mJMKSQLiteOpenHelper;

    public AreaDAO(Context context) {
        // Passes the application context, so if this call is the one that creates the shared
        // helper, the helper keeps no reference to a short-lived Activity.
        mJMKSQLiteOpenHelper = JMKSQLiteOpenHelper.getInstance(context.getApplicationContext());
    }

    /**
     * Upserts each model: an update keyed on id runs first, and when it touches no row the same
     * values are inserted, so sending a batch twice replaces rows instead of duplicating them. Any
     * exception, including from a null list, skips setTransactionSuccessful, so endTransaction
     * rolls back the whole batch and the error is only printed, not thrown.
     */
    public void insertAllAreaRelate(List<AreaModel> dataList) {
        SQLiteDatabase db = mJMKSQLiteOpenHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            for (AreaModel model : dataList) {
                ContentValues cv = new ContentValues();
                cv.put("id", model.getId());
                cv.put("higherId", model.getHigherId());
                cv.put("name", model.getName());

                //最好使用id查选区域，因为创建id设置为主键
                String whereClause = "id=?";
                String[] whereArgs = {String.valueOf(cv.getAsInteger("id"))};
                int cnt = db.update(JMKSQLiteOpenHelper.TB_AREA_NAME, cv, whereClause, whereArgs);
                if (cnt <= 0) {
                    db.insert(JMKSQLiteOpenHelper.TB_AREA_NAME, null, cv);
                }
            }
            // Marks the transaction for commit; this is reached only after every model has been
            // written.
            db.setTransactionSuccessful();
            Log.d(TAG, "添加成功！");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }

    }


    /**
     * Returns null, not an empty list, when the table has no top-level rows. Once any top-level
     * row exists the list is created, so if the only such row is named 全球 the result is an empty
     * list.
     */
    public ArrayList<AreaModel> queryAllCountry() {
        ArrayList<AreaModel> mAreaModels = null;
        String sql = "select * from tbArea where higherId = 0";
        Log.d(TAG, "查询语句：" + sql);
        Cursor cursor = mJMKSQLiteOpenHelper.getReadableDatabase().rawQuery(sql, null);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            mAreaModels = new ArrayList<>();
            // Column positions are looked up once before the loop and reused for every row.
            final int id = cursor.getColumnIndex("id");
            final int nameId = cursor.getColumnIndex("name");
            final int higherId = cursor.getColumnIndex("higherId");
            while (!cursor.isAfterLast()) {
                AreaModel mAreaModel = new AreaModel();
                mAreaModel.setId(cursor.getInt(id));
                mAreaModel.setName(cursor.getString(nameId));
                mAreaModel.setHigherId(cursor.getInt(higherId));
                //screen out “全球”
                if (!"全球".equals(mAreaModel.getName())) {
                    mAreaModels.add(mAreaModel);
                }
                cursor.moveToNext();
            }
        }
        if (cursor != null) {
            // The cursor is closed on every path, including when it held no rows.
            cursor.close();
        }
        return mAreaModels;
    }


    public ArrayList<AreaModel> queryAllNextByPreviousId(int previousId) {
        ArrayList<AreaModel> mAreaModels = new ArrayList<>();
        // previousId is the id of the parent row. Unlike queryAllCountry, this always returns a
        // list, empty when the parent has no children. Passing 0 yields every top-level row,
        // including the one named 全球.
        String sql = "select * from tbArea where higherId = " + previousId;
        Log.d(TAG, "查询语句：" + sql);
        Cursor cursor = mJMKSQLiteOpenHelper.getReadableDatabase().rawQuery(sql, null);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            final int id = cursor.getColumnIndex("id");
            final int nameId = cursor.getColumnIndex("name");
            final int higherId = cursor.getColumnIndex("higherId");
            while (!cursor.isAfterLast()) {
                AreaModel mAreaModel = new AreaModel();
                mAreaModel.setId(cursor.getInt(id));
                mAreaModel.setName(cursor.getString(nameId));
                mAreaModel.setHigherId(cursor.getInt(higherId));
                mAreaModels.add(mAreaModel);
                cursor.moveToNext();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return mAreaModels;
    }

    /**
     * 查询所有区域的个数
     * @return 返回个数
     */
    public int queryAllCount(){
        int count = 0;
        String sql = "select count(*) from " + JMKSQLiteOpenHelper.TB_AREA_NAME;
        Cursor c = mJMKSQLiteOpenHelper.getReadableDatabase().rawQuery(sql, null);
        if (c != null && c.moveToFirst()){
            // The single result column is named after its expression, count(*), so that name
            // locates it; if no row comes back, the count stays 0.
            count = c.getInt(c.getColumnIndex("count(*)"));
        }
        if (c != null) {
            c.close();
        }
        return count;
    }
}
