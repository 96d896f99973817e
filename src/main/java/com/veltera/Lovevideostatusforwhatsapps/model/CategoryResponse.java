/*
 * Holds a parsed category answer: a success code and the list of categories, each with an int id
 * and a name. Every field has a getter but no setter.
 */
package com.veltera.Lovevideostatusforwhatsapps.model;

import java.util.List;

public class CategoryResponse {

    private int success;
    private List<CategoryData> categoryData;

    public int getSuccess() {
        return success;
    }

    public List<CategoryData> getCategoryData() {
        return categoryData;
    }

    public static class CategoryData {

        private int categoryID;
        private String categoryName;

        public int getCategoryID() {
            return categoryID;
        }

        public String getCategoryName() {
            return categoryName;
        }
    }
}
