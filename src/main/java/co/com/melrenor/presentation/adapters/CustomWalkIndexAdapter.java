/*
 * Shows a list of walks as rows with the walk's start hour, the pet's name and the owner's
 * address, reusing rows through a tagged ViewHolder.
 */
package co.com.melrenor.presentation.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import co.com.melrenor.R;
import co.com.melrenor.entities.core.Walk;

import java.util.List;

public class CustomWalkIndexAdapter extends BaseAdapter {

    private Context context;
    private List<Walk> walkList;

    public CustomWalkIndexAdapter(Context pContext, List<Walk> pwalkList){
        context = pContext;
        walkList = pwalkList;
    }

    @Override
    public int getCount() {
        return walkList.size();
    }

    @Override
    public Walk getItem(int position) {
        return walkList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // indexOf matches by equals, so duplicate walks get the id of the first occurrence.
        return walkList.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder = null;
        // Inflation and view lookup happen only for a new row; a recycled one takes its holder
        // from the tag.
        if(view==null){
            view = layoutInflater.inflate(R.layout.walk_index_custom_adapter_layout,null);
            holder = new ViewHolder();
            holder.txtWalkHour = (TextView)view.findViewById(R.id.txt_walk_hour);
            holder.txtPetName = (TextView)view.findViewById(R.id.txt_pet_name);
            holder.txtPetAddress = (TextView)view.findViewById(R.id.txt_pet_address);
            view.setTag(holder);
        }else{
            holder = (ViewHolder)view.getTag();
        }
        Walk walk = getItem(position);
        // A walk with no start time shows the fixed text "desconocida" instead of an empty field;
        // since both branches set the text, a recycled row never keeps an old hour.
        if(walk.getStartTime()!=null){
            holder.txtWalkHour.setText(walk.getStartTime());
        }else{
            holder.txtWalkHour.setText("desconocida");
        }
        holder.txtPetName.setText(walk.getPet().getName());
        // The pet, the owner and the owner's location are read without null checks, so each walk
        // must carry all three.
        holder.txtPetAddress.setText(walk.getPetOwner().getUbication().getAddress());
        return view;
    }

    public class ViewHolder{
        private TextView txtWalkHour;
        private TextView txtPetName;
        private TextView txtPetAddress;
    }

}
