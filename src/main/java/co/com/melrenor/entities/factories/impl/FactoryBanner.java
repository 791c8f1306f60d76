/*
 * Builds Banner objects from a JSON array and keeps the latest list in one shared instance, so
 * images can be attached to it later. Each entry's image path comes from a nested image object,
 * and its link comes from the entry itself. Key names are read from string resources. Callers must
 * parse first, then call insertImageToBanner with positions in that list.
 */
package co.com.melrenor.entities.factories.impl;

import android.content.Context;
import android.graphics.Bitmap;

import co.com.melrenor.R;
import co.com.melrenor.entities.util.Banner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FactoryBanner {

    private static FactoryBanner instance = new FactoryBanner();
    private List<Banner> bannerList;
    private int hasBanner = 0;

    private FactoryBanner(){

    }

    public static FactoryBanner getInstance(){
        return instance;
    }
    public List<Banner> getBannerFromJsonArray(JSONArray response, Context context){
        // The field is replaced before parsing. On a JSONException the method returns null, while
        // getBannerList still returns the entries parsed before the failure.
        bannerList = new ArrayList<Banner>();
        try {
            for(int i=0;i<response.length();i++){

                Banner banner = new Banner();
                JSONObject jsonObject = response.getJSONObject(i);
                JSONObject bannerImageJsonObject = jsonObject.getJSONObject(context.getResources().getString(R.string.banner_image_key));
                banner.setImageName(bannerImageJsonObject.getString(context.getResources().getString(R.string.path_key)));
                banner.setUrl(jsonObject.getString(context.getResources().getString(R.string.url_key)));
                bannerList.add(banner);
            }
            return bannerList;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<Banner> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<Banner> bannerList) {
        this.bannerList = bannerList;
    }

    /**
     * Needs a prior parse, since bannerList is null until then. A position outside 0..size-1
     * throws IndexOutOfBoundsException. Each call also increments hasBanner.
     */
    public void insertImageToBanner(Bitmap bitmap,int position) {
        hasBanner += 1;
        bannerList.get(position).setBitmap(bitmap);

    }
}
