package cn.finalteam.galleryfinal.model;

/**
 * Stand-in for GalleryFinal's PhotoInfo (not served): a picked picture's file path.
 */
public class PhotoInfo {
    private String photoPath;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
