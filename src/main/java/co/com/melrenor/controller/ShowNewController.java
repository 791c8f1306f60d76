/*
 * Loads the image of one news item from a URL built out of string resources and shows the loaded
 * bitmap in the ShowNewActivity.
 */
package co.com.melrenor.controller;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import co.com.melrenor.R;
import co.com.melrenor.controller.abstracts.AbstractController;
import co.com.melrenor.dao.impl.ImageDAO;
import co.com.melrenor.presentation.activities.ShowNewActivity;

public class ShowNewController extends AbstractController{

	public ShowNewController(Activity activity) {
		super(activity);
	}
	
	public void getNewImage(ImageView imageView, String imName){
		// The URL is base_url, then news_image_url, then the image name, joined with no
		// separators.
		String urlString = getActivity().getString(R.string.base_url) + getActivity().getString(R.string.news_image_url) + imName;
		ImageDAO imageDAO = new ImageDAO(this);
		imageDAO.getImageFromURL(imageView,null,urlString);
	}

	/**
	 * Overrides the base controller's bitmap hook and forwards the bitmap to the hosting
	 * ShowNewActivity.
	 */
	@Override
	public void imageLoaded(Bitmap bitmap) {
		((ShowNewActivity) getActivity()).showNewsImage(bitmap);
	}
	
	

}
