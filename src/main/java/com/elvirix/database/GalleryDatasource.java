/*
 * Caches the gallery list in a static field shared by all instances. The first getList parses it
 * with GalleryParser, and later calls return that same list until setArrayListNull clears it.
 */
package com.elvirix.database;

import com.elvirix.entity.Gallery;
import com.elvirix.json.GalleryParser;

import java.util.ArrayList;

public class GalleryDatasource {

    private static ArrayList<Gallery> static_array_list;

    public void setArrayListNull() {
        static_array_list = null;
    }


    public ArrayList<Gallery> getList() {

        ArrayList<Gallery> array_list;
        if (static_array_list != null) {
            array_list = static_array_list;
        } else {
            array_list = new ArrayList<>();
            // If parsing throws, an empty list is returned and nothing is cached, so the next call
            // tries again.
            try {
                GalleryParser jParser = new GalleryParser();
                array_list = jParser.parseGallery();
                static_array_list = array_list;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return array_list;
    }

}
