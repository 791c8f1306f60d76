/*
 * Binds walks to rows for the owner's list, showing start time, end time, and the delivering and
 * receiving people's names. Each row's four TextViews are cached in a ViewHolder reached through
 * getters and setters and stored in the view's tag, so a recycled row skips the lookups.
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

public class CustomWalksIndexUserOwnerAdapter extends BaseAdapter{

    private List<Walk> walkList;
    private Context context;

    public CustomWalksIndexUserOwnerAdapter(List<Walk> pWalkList, Context pContext){
        walkList = pWalkList;
        context = pContext;
    }

    @Override
    public int getCount() {
        return walkList.size();
    }

    @Override
    public Walk getItem(int i) {
        return walkList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // indexOf matches by equals, so duplicate walks all report the position of the first one.
        return walkList.indexOf(getItem(i));
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder viewHolder;
        // Views are looked up only when a new row is inflated; an id missing from the
        // walk_index_user_owner_custom_adapter layout makes the setter store null, and the later
        // setText call then fails.
        if(view==null){
            view = layoutInflater.inflate(R.layout.walk_index_user_owner_custom_adapter,null);
            viewHolder = new ViewHolder();
            viewHolder.setTxtGuardian((TextView)view.findViewById(R.id.txt_guardian_name));
            viewHolder.setTxtStartTime((TextView)view.findViewById(R.id.txt_start_time));
            // The delivering person's name goes into txtGuardian.
            viewHolder.setTxtPersonReceivingName((TextView)view.findViewById(R.id.txt_reciver_person_name));
            viewHolder.setTxtEndTime((TextView)view.findViewById(R.id.txt_end_time));
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)view.getTag();
        }
        Walk walk = getItem(i);
        // Unlike the walk index adapter there is no fallback text here; all four fields are
        // overwritten on every bind, so a null value from the walk clears the text rather than
        // leaving the previous row's.
        viewHolder.getTxtStartTime().setText(walk.getStartTime());
        viewHolder.getTxtGuardian().setText(walk.getDeliveryPersonName());
        viewHolder.getTxtPersonReceivingName().setText(walk.getPersonReceivingName());
        viewHolder.getTxtEndTime().setText(walk.getEndTime());
        return view;
    }

    /**
     * Plain holder for one row's four TextViews; the adapter only touches them through these
     * accessors.
     */
    public class ViewHolder{

        private TextView txtGuardian;

        private TextView txtStartTime;

        private TextView txtPersonReceivingName;

        private TextView txtEndTime;

        public TextView getTxtGuardian() {
            return txtGuardian;
        }

        public void setTxtGuardian(TextView txtGuardian) {
            this.txtGuardian = txtGuardian;
        }

        public TextView getTxtStartTime() {
            return txtStartTime;
        }

        public void setTxtStartTime(TextView txtStartTime) {
            this.txtStartTime = txtStartTime;
        }

        public TextView getTxtPersonReceivingName() {
            return txtPersonReceivingName;
        }

        public void setTxtPersonReceivingName(TextView txtPersonReceivingName) {
            this.txtPersonReceivingName = txtPersonReceivingName;
        }

        public TextView getTxtEndTime() {
            return txtEndTime;
        }

        public void setTxtEndTime(TextView txtEndTime) {
            this.txtEndTime = txtEndTime;
        }
    }
}
