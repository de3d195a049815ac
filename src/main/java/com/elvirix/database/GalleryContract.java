/*
 * Names the gallery table and its columns as constants. GalleryEntry inherits the _ID and _COUNT
 * names from BaseColumns.
 */
package com.elvirix.database;

import android.provider.BaseColumns;

public class GalleryContract {

    public static abstract class GalleryEntry implements BaseColumns {
        public static final String TABLE_NAME = "tbl_gallery";

        public static final String COLUMN_GALLERY_ID = "gallery_id";
        /**
         * The constant named for a name holds the column "gallery_tag".
         */
        public static final String COLUMN_GALLERY_NAME = "gallery_tag";
        public static final String COLUMN_GALLERY_DATE_CREATE = "gallery_create_date";
        public static final String COLUMN_GALLERY_DATE_UPDATE = "gallery_modified_date";
        public static final String COLUMN_GALLERY_TIMESTAMP = "gallery_modified_timestamp";

    }
}
