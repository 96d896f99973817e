/*
 * Local SQLite store, built on SQLiteOpenHelper, for three lists of videos: downloaded, watched
 * and liked. The three tables have the same columns: an id, plus a videoid, video path and image
 * path held as text. The read methods copy every row of one table into a model list. The insert
 * methods add one row each. The Check methods say whether any row has a given videoid, and the two
 * delete methods remove one liked row, picked by videoid. Each method opens its own handle through
 * getWritableDatabase(), so callers need no setup call before using one.
 */
package com.veltera.Lovevideostatusforwhatsapps.database_helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.veltera.Lovevideostatusforwhatsapps.model.DownloadedVideo;
import com.veltera.Lovevideostatusforwhatsapps.model.LikedVideo;
import com.veltera.Lovevideostatusforwhatsapps.model.WatchedVideo;

import java.util.ArrayList;

public class database extends SQLiteOpenHelper {

    /**
     * onCreate runs only when the file is first made, and onUpgrade runs only after this number is
     * raised above the installed one.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "lovevideoStatus";

    private static final String TABLE_DOWNLOAD_VIDEO = "tbl_download_video";
    private static final String TABLE_WATCH_VIDEO = "tbl_watch_video";
    private static final String TABLE_LIKE_VIDEO = "tbl_liked_video";

    private static final String ID = "id";
    private static final String VIDEOID = "videoid";
    private static final String VIDEOPATH = "videopath";
    private static final String IMAGEPATH = "imagepath";

    public database(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // An INTEGER PRIMARY KEY column is an alias for SQLite's rowid, so SQLite fills in id when
        // an insert leaves it out.
        String table_download_video = "CREATE TABLE " + TABLE_DOWNLOAD_VIDEO + "(" + ID +
                " INTEGER PRIMARY KEY," + VIDEOID + " TEXT," + VIDEOPATH + " TEXT,"
                + IMAGEPATH + " TEXT)";
        db.execSQL(table_download_video);

        String table_watch_video = "CREATE TABLE " + TABLE_WATCH_VIDEO + "(" + ID +
                " INTEGER PRIMARY KEY," + VIDEOID + " TEXT," + VIDEOPATH + " TEXT,"
                + IMAGEPATH + " TEXT)";
        db.execSQL(table_watch_video);

        String table_like_video = "CREATE TABLE " + TABLE_LIKE_VIDEO + "(" + ID +
                " INTEGER PRIMARY KEY," + VIDEOID + " TEXT," + VIDEOPATH + " TEXT,"
                + IMAGEPATH + " TEXT)";
        db.execSQL(table_like_video);
    }


    /**
     * Called only when DATABASE_VERSION is higher than the version recorded in the existing file;
     * at version 1 it never runs.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db,int oldVersion, int newVersion) {
        // Create tables again
        onCreate(db);
    }


    public ArrayList<DownloadedVideo> onGetDownloadVideoData() {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM "+ TABLE_DOWNLOAD_VIDEO, null);
        ArrayList<DownloadedVideo> downloadedVideos = new ArrayList<>();
        // The cursor starts before the first row, so each moveToNext() steps onto the row to read.
        // For 3 rows the loop moves three times, reading rows 0 to 2, and an empty table skips the
        // loop and returns an empty list.
        if (cursor.getCount() > 0) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToNext();
                DownloadedVideo downloadedVideo = new DownloadedVideo();
                // The id is read as a string even though the column is an integer, because the
                // model setters take strings.
                downloadedVideo.setID(cursor.getString(cursor.getColumnIndex(ID)));
                downloadedVideo.setVideoID(cursor.getString(cursor.getColumnIndex(VIDEOID)));
                downloadedVideo.setVideoPath(cursor.getString(cursor.getColumnIndex(VIDEOPATH)));
                downloadedVideo.setImagePath(cursor.getString(cursor.getColumnIndex(IMAGEPATH)));
                downloadedVideos.add(downloadedVideo);
            }
        }
        cursor.close();
        sqLiteDatabase.close();
        return downloadedVideos;
    }


    public ArrayList<WatchedVideo> onGetwatchVideoData() {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM "+ TABLE_WATCH_VIDEO, null);
        ArrayList<WatchedVideo> watchedVideos = new ArrayList<>();
        if (cursor.getCount() > 0) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToNext();
                WatchedVideo watchedVideo = new WatchedVideo();
                watchedVideo.setID(cursor.getString(cursor.getColumnIndex(ID)));
                watchedVideo.setVideoID(cursor.getString(cursor.getColumnIndex(VIDEOID)));
                // The videopath and imagepath columns fill the model's URL fields here, while
                // downloads map them to path fields.
                watchedVideo.setVideoURL(cursor.getString(cursor.getColumnIndex(VIDEOPATH)));
                watchedVideo.setImageURL(cursor.getString(cursor.getColumnIndex(IMAGEPATH)));
                watchedVideos.add(watchedVideo);
            }
        }
        cursor.close();
        sqLiteDatabase.close();
        return watchedVideos;
    }


    public ArrayList<LikedVideo> onGetLikeVideoData() {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM "+ TABLE_LIKE_VIDEO, null);
        ArrayList<LikedVideo> likedVideos = new ArrayList<>();
        if (cursor.getCount() > 0) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToNext();
                LikedVideo likedVideo = new LikedVideo();
                likedVideo.setID(cursor.getString(cursor.getColumnIndex(ID)));
                likedVideo.setVideoID(cursor.getString(cursor.getColumnIndex(VIDEOID)));
                likedVideo.setVideoURL(cursor.getString(cursor.getColumnIndex(VIDEOPATH)));
                likedVideo.setImageURL(cursor.getString(cursor.getColumnIndex(IMAGEPATH)));
                likedVideos.add(likedVideo);
            }
        }
        cursor.close();
        sqLiteDatabase.close();
        return likedVideos;
    }

    /**
     * insert() returns -1 on failure, so true means a row was written. Nothing makes videoid
     * unique, so calling this twice for one video stores two rows; CheckRecentVideo can be used
     * first to avoid that.
     */
    public boolean InserWatchVideo(String videoid, String videourl, String imageurl) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(VIDEOID, videoid);
        contentValues.put(VIDEOPATH, videourl);
        contentValues.put(IMAGEPATH, imageurl);
        long status = sqLiteDatabase.insert(TABLE_WATCH_VIDEO, null, contentValues);
        return status != -1;
    }

    public boolean InsertDownloadVideo(String videoid, String videourl, String imageurl) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(VIDEOID, videoid);
        contentValues.put(VIDEOPATH, videourl);
        contentValues.put(IMAGEPATH, imageurl);
        long status = sqLiteDatabase.insert(TABLE_DOWNLOAD_VIDEO, null, contentValues);
        return status != -1;
    }

    /**
     * The insert result is discarded, so callers cannot tell whether the row was written.
     */
    public void InserLikedVideo(String videoid, String videourl, String imageurl) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(VIDEOID, videoid);
        contentValues.put(VIDEOPATH, videourl);
        contentValues.put(IMAGEPATH, imageurl);
        sqLiteDatabase.insert(TABLE_LIKE_VIDEO, null, contentValues);
    }

    /**
     * Deletes only one liked row for the video: its id is looked up first and then deleted by id.
     * For example, if rows with id 3 and id 5 both have videoid "7", only the row moveToFirst()
     * lands on goes, so CheckLikedVideo("7") still returns true.
     */
    public void DeleteLikedVideo(String videoId) {
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor curso = db.rawQuery("SELECT * FROM " + TABLE_LIKE_VIDEO +
                " WHERE videoid = ?", new String[]{String.valueOf(videoId)});
        curso.moveToNext();
        int id = 0;
        // moveToFirst() resets the position whatever moveToNext() did above. When nothing matches,
        // id stays 0 and the DELETE below targets id '0'.
        if(curso.moveToFirst())
        {
            id = curso.getInt(curso.getColumnIndex(ID));
            Log.v("isClick-",id+"");
        }
        curso.close();
        String Query = "DELETE FROM " + TABLE_LIKE_VIDEO + " WHERE " + ID+"='"+id+"'";

        db.execSQL(Query);
        db.close();
    }

    /**
     * Does the same lookup and single-row delete as DeleteLikedVideo, but reads the id as a string
     * (default "0") and logs nothing.
     */
    public void onRemoveTab(String videoId) {
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor curso = db.rawQuery("SELECT * FROM " + TABLE_LIKE_VIDEO +
                " WHERE videoid = ?", new String[]{String.valueOf(videoId)});
        curso.moveToNext();
        String id = "0";
        if(curso.moveToFirst())
        {
            id = curso.getString(curso.getColumnIndex(ID));
        }
        curso.close();
        String Query = "DELETE FROM " + TABLE_LIKE_VIDEO + " WHERE " + ID+"='"+id+"'";
        db.execSQL(Query);
        db.close();
    }



    /**
     * Returns true when at least one downloaded row has this videoid. String.valueOf turns a null
     * id into the text "null", which is then searched for literally.
     */
    public boolean Checkdownload(String videoId) {
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor curso = db.rawQuery("SELECT * FROM " + TABLE_DOWNLOAD_VIDEO +
                " WHERE videoid = ? ", new String[]{String.valueOf(videoId)});
        if (curso.getCount() <= 0) {
            curso.close();
            db.close();
            return false;
        }
        curso.close();
        db.close();
        return true;
    }

    /**
     * Same presence test as Checkdownload, run against the watched table.
     */
    public boolean CheckRecentVideo(String videoId) {
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor curso = db.rawQuery("SELECT * FROM " + TABLE_WATCH_VIDEO +
                " WHERE videoid = ? ", new String[]{String.valueOf(videoId)});
        if (curso.getCount() <= 0) {
            curso.close();
            db.close();
            return false;
        }
        curso.close();
        db.close();
        return true;
    }

    /**
     * Only logs how many liked rows match and returns nothing, so callers get no answer from it.
     */
    public void CheckLikedVideoo(String videoId) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_LIKE_VIDEO +
                " WHERE videoid = ? ", new String[]{String.valueOf(videoId)});
        Log.v("getcountt",cursor.getCount()+"");
        cursor.close();
    }
    /**
     * Returns true when the video has at least one liked row, and logs the count under the same
     * tag as CheckLikedVideoo.
     */
    public boolean CheckLikedVideo(String videoId) {
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor curso = db.rawQuery("SELECT * FROM " + TABLE_LIKE_VIDEO +
                " WHERE videoid = ? ", new String[]{String.valueOf(videoId)});
        Log.v("getcountt",curso.getCount()+"");
        if (curso.getCount() <= 0) {
            curso.close();
            db.close();
            return false;
        }
        curso.close();
        db.close();
        return true;
    }
}
