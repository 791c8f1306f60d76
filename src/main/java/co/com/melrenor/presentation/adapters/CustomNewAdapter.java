/*
 * Feeds a list of New items into list rows, setting name, description and publish date, and
 * filling each row's image from a base64 string already stored on the item or by downloading it on
 * a background thread. A download's result is shown only if the row's holder still carries the
 * index the task was started with. It is then encoded to base64 and written back onto the item in
 * FactoryNews's shared list, so the next getView for that item decodes it locally instead of
 * downloading again. Both that index and the write-back use positions in FactoryNews's list, not
 * in this adapter's list.
 */
package co.com.melrenor.presentation.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import co.com.melrenor.R;
import co.com.melrenor.controller.abstracts.AbstractController;
import co.com.melrenor.entities.core.New;
import co.com.melrenor.entities.factories.impl.FactoryNews;
import co.com.melrenor.utils.Util;
import co.com.melrenor.utils.Validation;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class CustomNewAdapter extends BaseAdapter{

    private Context context;
    private List<New> newList;
    private AbstractController abstractController;

    public CustomNewAdapter(List<New> pNewList, Context pContext, AbstractController pAbstractController){
        newList = pNewList;
        context = pContext;
        abstractController = pAbstractController;
    }

    @Override
    public int getCount() {
        return newList.size();
    }

    @Override
    public New getItem(int i) {
        return newList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // List.indexOf matches by equals, so when the list holds duplicates every copy gets the id
        // of the first one.
        return newList.indexOf(getItem(i));
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder viewHolder;

        if (view == null) {
            view = layoutInflater.inflate(R.layout.custom_new_layout_adapter, null);
            viewHolder = new ViewHolder();
            viewHolder.imNew = (ImageView)view.findViewById(R.id.imNew);
            viewHolder.newName = (TextView)view.findViewById(R.id.txt_new_name);
            viewHolder.newDescription = (TextView)view.findViewById(R.id.txt_new_description);
            viewHolder.newDate = (TextView)view.findViewById(R.id.txt_new_date);
            // The holder is kept in the view's tag so a recycled row skips the findViewById
            // lookups.
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)view.getTag();
            // A recycled row is reset to the placeholder icon first, so the previous item's
            // picture does not linger while a download runs or when this item has no image.
            viewHolder.imNew.setImageDrawable(this.getAbstractController().getActivity().getResources().getDrawable(R.drawable.icon));
        }
        New mNew = getItem(i);
        viewHolder.newName.setText(mNew.getName());
        viewHolder.newDescription.setText(mNew.getDescription());
        viewHolder.newDate.setText(mNew.getPublicDate());
        // Stamping the current index here lets a task started earlier for another item on this
        // same recycled row see a different value in onPostExecute and drop its bitmap.
        viewHolder.position = FactoryNews.getInstance().getNewList().indexOf(mNew);

        if(mNew.getImName()!=null){
            if(mNew.getImage()==null){
                // The URL is base_url + news_image_url + the image name, and the thread pool
                // executor lets several rows download at once. A new task starts on each getView
                // while the item still has no stored image.
                new ThumbnailTask(FactoryNews.getInstance().getNewList().indexOf(mNew),viewHolder,this.context, mNew.getImName()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        this.getAbstractController().getActivity().getString(R.string.base_url) +
                                this.getAbstractController().getActivity().getString(R.string.news_image_url)+
                                mNew.getImName());
            }
            else{
                Bitmap bmp = Util.getBitmapFromBase64(mNew.getImage());
                if(bmp!=null){
                    viewHolder.imNew.setImageBitmap(bmp);
                }
            }
        }
        return view;
    }

    private class ViewHolder {
        private ImageView imNew;
        private TextView newName;
        private TextView newDescription;
        private TextView newDate;
        private int position = -1;
    }

    public AbstractController getAbstractController() {
        return abstractController;
    }

    public void setAbstractController(AbstractController abstractController) {
        this.abstractController = abstractController;
    }

    private static class ThumbnailTask extends AsyncTask<String, Void, Bitmap>{

        private int mPosition;
        private ViewHolder mHolder;
        private String imName;
        private Context context;

        private ThumbnailTask(int position, ViewHolder holder, Context pContext, String pimName){
            mPosition = position;
            mHolder = holder;
            context = pContext;
            imName = pimName;
        }

        @Override
        protected Bitmap doInBackground(String... params) {

            Bitmap bmp = null;
            String stringURl = params[0];
            if(Validation.validateURl(stringURl)){
                try {

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A sample size of 2 decodes at half width and half height, so an 800x600
                    // image comes back as 400x300, a quarter of the pixels.
                    options.inSampleSize = 2;
                    URL url = new URL(stringURl);
                    InputStream inputStream = url.openConnection().getInputStream();
                    bmp = BitmapFactory.decodeStream(inputStream, null, options);
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return bmp;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap){
            super.onPostExecute(bitmap);
            // Only apply the image if the holder still shows the same item
            if(mHolder.position==mPosition && bitmap!=null){

                mHolder.imNew.setImageBitmap(bitmap);
                String base64 = Util.encodeBitMapToBase64(bitmap);
                if(base64!=null){
                    FactoryNews.getInstance().getNewList().get(mPosition).
                            setImage(base64);
                }
            }
        }
    }

}
