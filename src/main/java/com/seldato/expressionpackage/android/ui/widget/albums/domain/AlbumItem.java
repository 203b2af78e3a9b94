/*
 * Plain holder, filled through setters and read through getters: the album list reads the image
 * path, bucket name and count, and the picture grid reads the id and the thumbnail and image
 * paths.
 */
package com.seldato.expressionpackage.android.ui.widget.albums.domain;

/**
 * One album (bucket) of the picker, or one picture of an album. Bucket id -1 is "all pictures".
 */
public class AlbumItem {

    /**
     * AlbumPictureAdapter compares this to decide whether a picture is checked, so two objects
     * with equal ids count as one picture.
     */
    private int    id;
    private String imagePath;
    /**
     * When this is blank, the grid shows imagePath instead.
     */
    private String thumbPath;
    private long   bucketId;
    private String bucketName;
    private int    count;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public long getBucketId() {
        return bucketId;
    }

    public void setBucketId(long bucketId) {
        this.bucketId = bucketId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
