/*
 * Contract for loading an image from a URL into an ImageView with a ProgressBar, then receiving
 * the decoded Bitmap on success.
 */
package co.com.melrenor.dao.interfaces;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ProgressBar;

public interface IImageDAO {

    void getImageFromURL(ImageView imageView, ProgressBar progressBar, String url);
    void imageLoadSuccessFull(Bitmap bitmap);
}
