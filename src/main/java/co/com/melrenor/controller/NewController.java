/*
 * Loads news and banners for the news screen. getNewsFromBackEnd asks NewDAO for news. showNews
 * hands a news list to NewsActivity and then starts the banner fetch. getBannerImage requests one
 * image per banner from ImageDAO.
 */
package co.com.melrenor.controller;

import android.app.Activity;

import co.com.melrenor.R;
import co.com.melrenor.controller.abstracts.AbstractController;
import co.com.melrenor.dao.impl.BannerDAO;
import co.com.melrenor.dao.impl.ImageDAO;
import co.com.melrenor.dao.impl.NewDAO;
import co.com.melrenor.entities.core.New;
import co.com.melrenor.entities.factories.impl.FactoryBanner;
import co.com.melrenor.entities.util.Banner;
import co.com.melrenor.presentation.activities.NewsActivity;

import java.util.List;

public class NewController extends AbstractController {

	public NewController(Activity activity) {
		super(activity);
	}

	public void showNews(List<New> newList) {
		NewsActivity newsActivity = (NewsActivity) getActivity();
		newsActivity.showNews(newList);
		// Banner loading is started only after the news are shown.
		getBanner();

	}

	public void getNewsFromBackEnd() {
		NewDAO newDAO = new NewDAO(this);
		newDAO.getNewsFromRestFull();
	}

	public void getBanner() {
		// The FactoryBanner list works as a cache: a request goes out only while it is null, so a
		// non-null list, even an empty one, is not fetched again.
		if (FactoryBanner.getInstance().getBannerList() == null) {
			BannerDAO bannerDAO = new BannerDAO(this);
			bannerDAO.getBannerFromRestFul();
		}
	}

	public void getBannerImage(List<Banner> bannerList) {
		for (Banner banner : bannerList) {
			ImageDAO imageDao = new ImageDAO(this);
			// No view and no second argument are passed; the URL is the banner_image_url resource
			// followed directly by the banner's image name.
			imageDao.getImageFromURL(null, null,
					getActivity().getString(R.string.banner_image_url)
							+ banner.getImageName());
		}
	}
}
