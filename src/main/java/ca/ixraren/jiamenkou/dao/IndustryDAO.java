/*
 * Saves and reads industry entries in the tb_industry table, where each entry carries its own Id,
 * the IndustryId it is grouped under, a name and a level. insertAll writes a list as one
 * transaction, and queryItemIndustry returns the entries filed under one IndustryId, both through
 * the shared helper.
 */
package ca.ixraren.jiamenkou.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import ca.ixraren.jiamenkou.database.JMKSQLiteOpenHelper;
import ca.ixraren.jiamenkou.models.IndustryModel;

import java.util.ArrayList;
import java.util.List;

public class IndustryDAO {

    private static final String TAG = "IndustryDAO";

    private JMKSQLiteOpenHelper mJMKSQLiteOpenHelper;

    public IndustryDAO(Context context) {
        // Passes the context as given. The shared helper keeps whichever context first reaches
        // getInstance, so if this runs first, an Activity passed here stays referenced by the
        // static instance.
        mJMKSQLiteOpenHelper = JMKSQLiteOpenHelper.getInstance(context);
    }

    /**
     * Uses the same upsert scheme as the area table: update by the primary key Id, and insert when
     * no row changed, so re-sending an entry overwrites it. An exception anywhere leaves the
     * transaction unmarked, so endTransaction rolls back every row and the error is only printed.
     */
    public void insertAll(List<IndustryModel> list) {
        SQLiteDatabase db = mJMKSQLiteOpenHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            for (IndustryModel model : list) {
                ContentValues cv = new ContentValues();
                cv.put("Id", model.getId());
                cv.put("IndustryId", model.getIndustryId());
                cv.put("Name", model.getName());
                cv.put("Level", model.getLevel());

                // 最好使用Id查询行业，因为创建Id设置为主键
                String whereCluace = "Id" + "=?";
                String[] whereArgs = {String.valueOf(cv.getAsInteger("Id"))};
                int cnt = db.update(JMKSQLiteOpenHelper.TA_ALL_INDUSTRY, cv, whereCluace,
                        whereArgs);
                if (cnt <= 0) {
                    db.insert(JMKSQLiteOpenHelper.TA_ALL_INDUSTRY, null, cv);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns a new list even when nothing matches, so callers never receive null; an IndustryId
     * with no entries yields an empty list.
     */
    public ArrayList<IndustryModel> queryItemIndustry(int industryId) {
        String sql = "select * from " + JMKSQLiteOpenHelper.TA_ALL_INDUSTRY + " where IndustryId = "
                + industryId;
        Log.d(TAG, "查询语句：" + sql);
        Cursor cursor = mJMKSQLiteOpenHelper.getReadableDatabase().rawQuery(sql, null);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            ArrayList<IndustryModel> dataList = new ArrayList<>();
            final int id = cursor.getColumnIndex("Id");
            final int IndustryId = cursor.getColumnIndex("IndustryId");
            final int Level = cursor.getColumnIndex("Level");
            final int Name = cursor.getColumnIndex("Name");
            while (!cursor.isAfterLast()) {
                IndustryModel model = new IndustryModel();
                model.setId(cursor.getInt(id));
                model.setLevel(cursor.getInt(Level));
                model.setIndustryId(cursor.getInt(IndustryId));
                model.setName(cursor.getString(Name));
                dataList.add(model);
                cursor.moveToNext();
            }
            // This branch closes the cursor itself because it returns before reaching the close
            // further down.
            cursor.close();
            return dataList;
        }
        if (cursor != null) {
            cursor.close();
        }
        return new ArrayList<>();
    }


}
