package co.com.melrenor.dao.impl;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ProgressBar;

import co.com.melrenor.controller.ShowNewController;
import co.com.melrenor.controller.abstracts.AbstractController;
import co.com.melrenor.dao.abstracts.AbstractDao;
import co.com.melrenor.dao.interfaces.IImageDAO;
import co.com.melrenor.services.images.ImageService;

/**
 * Melrenor
 * <p/>
 * Dao to manage the image data with remote server
 */
public class ImageDAO extends AbstractDao implements IImageDAO {

    public ImageDAO(AbstractController abstractController) {
        super(abstractController);
    }

    //Get the image from the url passed
    @Override
    public void getImageFromURL(ImageView imageView, ProgressBar progressBar, String url) {
        // A new ImageService is created for each call. This DAO is passed to it with the view and
        // progress bar it should update.
        ImageService imageServices = new ImageService(imageView, progressBar, this);
        imageServices.execute(url);
    }

    //Get the image loaded
    @Override
    public void imageLoadSuccessFull(Bitmap bmp){
        // The bitmap is forwarded only to a ShowNewController; for any other controller it is
        // dropped.
        if (getAbstractController() instanceof ShowNewController){
            //Image loaded sucessfull and notify to show news controller
            getAbstractController().imageLoaded(bmp);
        }
    }
}
