/*
 * Binds a list of Lost reports to list rows, showing the loss date, the description, the lost
 * pet's name and the pet's picture. The picture is decoded from a base64 string already held on
 * the pet, so no network access happens here. Rows are recycled through a tagged ViewHolder that
 * caches the four views.
 */
package co.com.melrenor.presentation.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import co.com.melrenor.R;
import co.com.melrenor.entities.core.Lost;
import co.com.melrenor.utils.Util;

import java.util.List;

public class CustomPetLostAdapter extends BaseAdapter {

    private Context context;
    
    private List<Lost> lostList;

    public CustomPetLostAdapter(Context pContext, List<Lost> pLostList){
        context = pContext;
        lostList = pLostList;
    }

    @Override
    public int getCount() {
        return lostList.size();
    }

    @Override
    public Lost getItem(int position) {
        return lostList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // List.indexOf compares by equals, so duplicate reports share the id of the first match.
        return lostList.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder viewHolder;
        // A new row is inflated and its views looked up once, then stored in the tag for reuse.
        if(convertView==null){
            convertView = layoutInflater.inflate(R.layout.customs_pets_lost_layout,null);
            viewHolder = new ViewHolder();
            viewHolder.imPetIcon = (ImageView)convertView.findViewById(R.id.im_pet_icon);
            viewHolder.txtLostDate = (TextView)convertView.findViewById(R.id.txt_lost_date);
            viewHolder.txtPetName = (TextView)convertView.findViewById(R.id.txt_pet_name);
            viewHolder.txtLostDescription = (TextView)convertView.findViewById(R.id.txt_lost_description);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
            // A recycled row is reset to the placeholder icon so the previous report's picture
            // does not show for a pet without one.
            viewHolder.imPetIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon));
        }
        Lost lost = getItem(position);
        // All three texts are overwritten on every bind, so a recycled row never keeps the
        // previous report's text.
        viewHolder.txtLostDate.setText(lost.getLostDate());
        viewHolder.txtLostDescription.setText(lost.getLostDescription());
        // getPetLost() is dereferenced without a check, so each Lost in the list needs a pet set.
        viewHolder.txtPetName.setText(lost.getPetLost().getName());
        // A row with no image, or whose decode returns null, keeps the placeholder icon.
        if(lost.getPetLost().getImage()!=null){
            Bitmap bitmap = Util.getBitmapFromBase64(lost.getPetLost().getImage());
            if(bitmap!=null){
                viewHolder.imPetIcon.setImageBitmap(bitmap);
            }
        }
        return convertView;
    }

    /**
     * Holds the row's views; its fields are private but reachable from the adapter because it is
     * an inner class.
     */
    public class ViewHolder {

        private TextView txtPetName;
        private TextView txtLostDate;
        private TextView txtLostDescription;
        private ImageView imPetIcon;

    }
}
