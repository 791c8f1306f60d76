package co.com.melrenor.services.images;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import co.com.melrenor.R;
import co.com.melrenor.controller.NewController;
import co.com.melrenor.dao.abstracts.AbstractDao;
import co.com.melrenor.dao.impl.ImageDAO;
import co.com.melrenor.entities.factories.impl.FactoryBanner;
import co.com.melrenor.entities.util.Banner;
import co.com.melrenor.utils.Validation;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * This class retrived a image, invokes back {@link co.com.melrenor.dao.impl.ImageDAO#imageLoadSuccessFull}
 * or stores it in the matching banner
 */
public class ImageService extends AsyncTask<String, Void, Boolean> {

    /**
     * The imageView where will display the image obtained from <strong>URL</strong>
     */
    private ImageView imageView;
    /**
     * The bitmap image where the upload image will be
     */
    private Bitmap bmp;
    /**
     * The dao that called the class
     */
    private AbstractDao abstractDao;

    private ProgressBar progressBar;

    private String bannerURL;

    /**
     * @param imageView the ImageView to display the image obtained from <strong>URL</strong>
     * @param abstractDao the dao; if required
     */
    public ImageService(ImageView imageView, ProgressBar progressBar,AbstractDao abstractDao){
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.abstractDao = abstractDao;
    }

    /**
     * @see {@link android.os.AsyncTask#doInBackground(Object[])}
     * @param strings[0] the <strong>URL</strong> source to get the image
     */
    @Override
    protected Boolean doInBackground(String... strings) {
        String stringURl = strings[0];
        if(!Validation.validateURl(stringURl)){
            return false;
        }
        // Banner mode applies when there is no imageView and the controller is a NewController.
        // The URL is kept so onPostExecute can find its banner. The DAO must not be null here,
        // even in banner mode.
        if(getAbstractDao().getAbstractController() instanceof NewController) {
            if (imageView == null) {
                bannerURL = stringURl;
            }
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at half width and height, a quarter of the pixels. For example, an 800x600
            // source gives 400x300.
            options.inSampleSize = 2;
            URL url = new URL(stringURl);
            // decodeStream returns null for data it cannot decode. That still returns true, and
            // onPostExecute drops it.
            InputStream inputStream = url.openConnection().getInputStream();
            bmp = BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();
        }catch (Exception e){
            return false;
        }
        return true;
    }

    /**
     * @see {@link android.os.AsyncTask#onPostExecute(Object)}
     * fires the cgange in the ui
     */
    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if(aBoolean) {
            if(bmp==null){
                return;
            }
            if(imageView == null){
                FactoryBanner factoryBanner = FactoryBanner.getInstance();
                List<Banner> bannerList = factoryBanner.getBannerList();
                int i = 0;
                for(Banner banner : bannerList) {
                    // A banner matches when the URL equals the banner image setting plus its image
                    // name. Only the first match gets the bitmap, stored at its position i in the
                    // list.
                    if(banner.getImageName()!=null  && bannerURL.equals(getAbstractDao().getAbstractController().getActivity().getString(R.string.banner_image_url) + banner.getImageName())) {
                        factoryBanner.insertImageToBanner(bmp, i);
                        break;
                    }
                    i++;
                }

            }else {
                if(progressBar != null){
                    progressBar.setVisibility(View.INVISIBLE);
                }
                // Outside banner mode the DAO must be an ImageDAO, or this cast throws.
                ImageDAO imageDao = (ImageDAO) getAbstractDao();
                imageDao.imageLoadSuccessFull(bmp);
                imageView.setImageBitmap(bmp);
            }
        }
    }

    /**
     * @see #abstractDao
     * @return the abstractDao
     */
    public AbstractDao getAbstractDao() {
        return abstractDao;
    }

    /**
     * @see #abstractDao
     * @param abstractDao the abstractDao to set
     */
    public void setAbstractDao(AbstractDao abstractDao) {
        this.abstractDao = abstractDao;
    }
}
