/*
 * Holds a category's name, id and picture address as plain get and set pairs, all null until set.
 * HomeCatAdapter shows the name and loads the picture from this object.
 */
package com.valnevia.item;

public class ItemCategory {

    private String categoryName;
    private String categoryId;
    private String categoryImageUrl;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryImageUrl() {
        return categoryImageUrl;
    }

    public void setCategoryImageUrl(String categoryImageUrl) {
        this.categoryImageUrl = categoryImageUrl;
    }
}
