/*
 * Plain models for channel data: categories and channels each carry a categoryId, and HomeModel
 * groups both lists, which the tests query through Realm.
 */
package com.bririfen.tv.commonlib.model;

import java.util.ArrayList;

public class Json {

    public static class CategoryList {
        public String categoryId;
        public String categoryName;
        public String categoryResolvedUrl;
    }

    public static class ChannelList {
        public String categoryId;
        public String channelName;
        public String channelUrl;
    }

    public static class HomeModel {
        public ArrayList<CategoryList> categoryList;
        public ArrayList<ChannelList> channelList;
    }
}
