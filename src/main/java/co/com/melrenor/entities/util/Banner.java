package co.com.melrenor.entities.util;

import android.graphics.Bitmap;

/**
 * An advertising banner: its image file name, its link and its loaded image.
 */
public class Banner {
    private String imageName;
    private String url;
    private Bitmap bitmap;

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
