/*
 * Holds one video as a plain bean with get and set pairs, all fields null until set. Gson writes
 * these fields as JSON for DatabaseHelper and reads them back, so a field renamed here comes back
 * null from rows stored before the change. Adapters parse viewC as an integer, and getThumbnailUrl
 * picks the picture by type. Every string may be null.
 */
package com.valnevia.item;

import com.valnevia.util.Constant;

/**
 * A video as the api answers it: the home page's rows, the category pages, the details and the saved lists.
 */
public class ItemMostView {

    /**
     * DatabaseHelper looks rows up by this id, and a tap passes it through Constant.LATEST_IDD.
     */
    private String id;
    private String categoryId;
    private String categoryName;
    private String videoUrl;
    /**
     * Read for youtube type only, both for the thumbnail and the watch address.
     */
    private String videoId;
    private String videoName;
    private String duration;
    private String description;
    /**
     * Used as the thumbnail only when type is not youtube.
     */
    private String imageUrl;
    private String type;
    /**
     * Kept as text; readers run Integer.parseInt on it, so it must hold a decimal integer.
     */
    private String viewC;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getViewC() {
        return viewC;
    }

    public void setViewC(String viewC) {
        this.viewC = viewC;
    }

    /** The picture of the video, picked by its type as the home page's slider picks it. */
    public String getThumbnailUrl() {
        // The constant comes first, so a null type falls through to imageUrl; a youtube video
        // joins the two constants around its video id.
        if ("youtube".equals(type)) {
            return Constant.YOUTUBE_IMAGE_FRONT + videoId + Constant.YOUTUBE_IMAGE_BACK;
        }
        return imageUrl;
    }
}
