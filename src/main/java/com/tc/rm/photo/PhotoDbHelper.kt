package com.tc.rm.photo

import ai.tc.core.BaseApp
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * Opens photo.db with photo_table, the store PhotoManager reads and writes. path is unique, so
 * PhotoManager.insert's replace swaps out a row saved again under the same path.
 */
class PhotoDbHelper(context: Context = BaseApp.instance) :
    SQLiteOpenHelper(context, "photo.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS photo_table (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "path TEXT UNIQUE, " +
                    "camera_code TEXT, " +
                    "photo_date INTEGER, " +
                    "type INTEGER, " +
                    "video_path TEXT, " +
                    "ratio_type INTEGER, " +
                    "status INTEGER, " +
                    "delete_date INTEGER DEFAULT 0, " +
                    "index1 TEXT, " +
                    "index2 TEXT, " +
                    "index3 TEXT)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }
}
