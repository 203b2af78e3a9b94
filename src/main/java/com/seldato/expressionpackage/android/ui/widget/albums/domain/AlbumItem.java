package com.seldato.expressionpackage.android.ui.widget.albums.domain;

/**
 * One album (bucket) of the picker, or one picture of an album. Bucket id -1 is "all pictures".
 */
public class AlbumItem {

    private int    id;
    private String imagePath;
    private String thumbPath;
    private long   bulletId;
    private String bulletName;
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

    public long getBulletId() {
        return bulletId;
    }

    public void setBulletId(long bulletId) {
        this.bulletId = bulletId;
    }

    public String getBulletName() {
        return bulletName;
    }

    public void setBulletName(String bulletName) {
        this.bulletName = bulletName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
