/*
 * Fills each row of a RecyclerView of service bookings from a list of Service models passed in by
 * the caller, which the adapter reads but never changes. onCreateViewHolder inflates the row
 * layout and the holder caches its views. onBindViewHolder then sets the texts and shows or hides
 * the optional rows for each booking. A Pending booking gets an edit button that opens
 * ActivityEditService for a result, which the hosting Activity receives under
 * AppConstants.REQUEST_UPDATE_ITEM.
 */
package com.dradatro.user.Activity.Service.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradatro.user.Activity.Service.ActivityEditService;
import com.dradatro.user.Model.Service;
import com.dradatro.user.R;
import com.dradatro.user.Utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

public class AllServiceAdapter extends RecyclerView.Adapter<AllServiceAdapter.RowViewHolder> {

    /**
     * The caller's list is held, not copied, so after changing it the caller must notify this
     * adapter for the rows to match.
     */
    private List<Service> orderList;
    /**
     * Must be an Activity, because the edit click casts it to start the edit screen for a result.
     */
    private Context mContext;

    public AllServiceAdapter(Context context,ArrayList<Service>  orderList) {
        this.orderList = orderList;
        this.mContext = context;
    }


    @Override
    public AllServiceAdapter.RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_list_items, parent, false);
        return new RowViewHolder(view,this);
    }
    @Override
    public void onBindViewHolder(final RowViewHolder holder, int position) {
        // Reads the item at the holder's current adapter position rather than the position
        // argument.
        final Service modal = orderList.get(holder.getAdapterPosition());

        holder.tvDate.setText(modal.getDayName()+" "+modal.getSlotTime());
        holder.tvVehical.setText(""+modal.getVehicleName());
        holder.tvServiceType.setText(""+modal.getBookingType());
       holder.tvRef.setText(""+modal.getBookingRefNo());
        // Each branch sets visibility both ways because rows are recycled: a row last used for a
        // SELF booking would otherwise keep its address hidden. Booking type, service type and
        // status must be non-null, since equalsIgnoreCase is called on them.
        if(modal.getBookingType().equalsIgnoreCase("SELF")){
            holder.tvAddress.setVisibility(View.GONE);
            holder.tvAddressVal.setVisibility(View.GONE);

        }else {
            holder.tvAddress.setVisibility(View.VISIBLE);
            holder.tvAddressVal.setVisibility(View.VISIBLE);
            holder.tvAddressVal.setText(modal.getPickuplocation());

        }

        // AMC bookings relabel the shared label and value pair to show the AMC number; any other
        // service type shows the type name itself in the same two views.
        if(modal.getServiceType().equalsIgnoreCase("AMC")){
            holder.tvAmc.setText("AMC No.");
            holder.tvAMCVal.setText(""+modal.getAmcNo());

        }else {
            holder.tvAmc.setText("Service Type");

            holder.tvAMCVal.setText(modal.getServiceType());
        }
        // Joins franchise and garage names, so names A and B show as "A ( B )".
        holder.tvGarageName.setText(modal.getFranchiesName()+" ( "+modal.getGarageName()+" )");
        holder.tvStatus.setText(""+modal.getStatus());
        // TextUtils.isEmpty treats null and "" alike, so a missing description hides both its
        // label and its value.
        if(TextUtils.isEmpty(modal.getServiceDescr())){
            holder.tvDescr.setVisibility(View.GONE);
            holder.tvDescrVal.setVisibility(View.GONE);

        }else {
            holder.tvDescr.setVisibility(View.VISIBLE);
            holder.tvDescrVal.setVisibility(View.VISIBLE);
            holder.tvDescrVal.setText(modal.getServiceDescr());

        }
        // The listener is set on each bind so it captures this row's Service; other statuses hide
        // the button.
        if(modal.getStatus().equalsIgnoreCase("Pending")){
            holder.tvEditVal.setVisibility(View.VISIBLE);
            holder.tvEditVal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent in =new Intent(mContext, ActivityEditService.class);
                    // Service must be Serializable or Parcelable for this putExtra overload to
                    // accept it.
                    in.putExtra("USER_DATA",modal);
                    ((Activity)mContext).startActivityForResult(in, AppConstants.REQUEST_UPDATE_ITEM);
                }
            });
        }else {
            holder.tvEditVal.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemCount() {
        return orderList.size();
    }

    /**
     * Looks up each row view once when the holder is created, so binding only sets values; the
     * edit control is a RelativeLayout that takes the clicks.
     */
    public class RowViewHolder extends RecyclerView.ViewHolder {
        protected TextView tvDate,tvVehical,tvServiceType,tvRef,tvAmc,tvAMCVal,tvGarageName,tvStatus,tvDescr,tvDescrVal,tvAddress,tvAddressVal;
        protected RelativeLayout tvEditVal;

        public RowViewHolder(View view, final AllServiceAdapter adapter) {
            super(view);
            tvDate = (TextView) view.findViewById(R.id.txt_date);
            tvVehical=(TextView) view.findViewById(R.id.txt_VehicleName);
            tvServiceType = (TextView) view.findViewById(R.id.txt_serviceType);
            tvRef = (TextView) view.findViewById(R.id.txt_modelNoVal);
            tvAmc = (TextView) view.findViewById(R.id.txt_year);
            tvAMCVal = (TextView) view.findViewById(R.id.txt_yearVal);
            tvGarageName = (TextView) view.findViewById(R.id.txt_registrationYrVal);
             tvStatus = (TextView) view.findViewById(R.id.txt_registrationVal);
             tvEditVal = (RelativeLayout) view.findViewById(R.id.relEdit);
             tvAddress = (TextView) view.findViewById(R.id.txt_rgPlace);
             tvAddressVal = (TextView) view.findViewById(R.id.txt_rgPlaceVal);
             tvDescr = (TextView) view.findViewById(R.id.txt_insurance);
             tvDescrVal = (TextView) view.findViewById(R.id.txt_insurancenVal);

        }

    }


}
