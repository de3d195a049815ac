/*
 * Names the video table and its columns as constants. VideoEntry inherits the _ID and _COUNT names
 * from BaseColumns, so a table built from them gets an "_id" row key.
 */
package com.elvirix.database;

import android.provider.BaseColumns;

public class VideoContract {

    public static abstract class VideoEntry implements BaseColumns {
        public static final String TABLE_NAME = "tbl_video";

        public static final String COLUMN_VIDEO_ID = "video_id";
        public static final String COLUMN_VIDEO_TITLE = "video_title";
        public static final String COLUMN_VIDEO_DETAIL = "video_detail";
        public static final String COLUMN_VIDEO_TAG = "video_tag";
        public static final String COLUMN_VIDEO_DATE_CREATE = "video_create_date";
        public static final String COLUMN_VIDEO_DATE_MODIFIED = "video_modified_date";
        public static final String COLUMN_VIDEO_FILE_NAME = "video_file_name";
        public static final String COLUMN_VIDEO_EXTERNAL_URL = "video_external_url";
        /**
         * This is the same column name that CategoryDataSource uses for a category's id, so a
         * video row can be matched to its category.
         */
        public static final String COLUMN_CATEGORY_ID = "category_id";


    }
}
