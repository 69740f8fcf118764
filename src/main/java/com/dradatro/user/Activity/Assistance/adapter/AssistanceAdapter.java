/*
 * Shows a list of Service records as RecyclerView rows. Each row shows the request date,
 * franchise, booking reference, garage, pickup location, status, description and mobile number,
 * and has a tappable area that opens the phone dialer with that row's number. onCreateViewHolder
 * inflates the row layout and caches its views in RowViewHolder, onBindViewHolder fills them from
 * the list, and getItemCount sets how many positions exist.
 */
package com.dradatro.user.Activity.Assistance.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradatro.user.Model.Service;
import com.dradatro.user.R;

import java.util.ArrayList;
import java.util.List;

public class AssistanceAdapter extends RecyclerView.Adapter<AssistanceAdapter.RowViewHolder> {
    private Context mContext;
    private List<Service> orderList;

    /**
     * The list is stored by reference, so the caller's later edits to it appear only once the
     * adapter is notified of them.
     */
    public AssistanceAdapter(Context context, ArrayList<Service> list) {
        this.orderList = list;
        this.mContext = context;
    }

    public RowViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new RowViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.assistance_items, viewGroup, false), this);
    }

    public void onBindViewHolder(RowViewHolder holder, int position) {
        // The item is read through the holder's adapter position rather than the position
        // argument.
        final Service modal = this.orderList.get(holder.getAdapterPosition());
        // Concatenating with "" turns each getter's result into text, so non-string values display
        // and a null shows as the word "null".
        holder.tvDate.setText("" + modal.getRequestDate());
        holder.tvFranchise.setText("" + modal.getFranchiesName());
        holder.tvRef.setText("" + modal.getBookingRefNo());
        holder.tvGarageName.setText("" + modal.getGarageName());
        holder.tvPickupLocation.setText("" + modal.getPickuplocation());
        holder.tvStatus.setText("" + modal.getStatus());
        holder.tvDescription.setText("" + modal.getServiceDescr());
        holder.tvNumber.setText("" + modal.getMobile());
        // A recycled row gets a new listener on every bind, so a tap always dials the number of
        // the item currently shown.
        holder.relCall.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer with the number filled in and needs no permission;
                // the user still places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + modal.getMobile()));
                // NEW_TASK lets startActivity succeed when mContext is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
    }

    public int getItemCount() {
        return this.orderList.size();
    }

    public class RowViewHolder extends RecyclerView.ViewHolder {
        protected TextView tvDate;
        protected TextView tvStatus;
        protected TextView tvDescription;
        protected TextView tvGarageName;
        protected TextView tvNumber;
        protected TextView tvRef;
        protected TextView tvPickupLocation;
        protected TextView tvFranchise;
        protected RelativeLayout relCall;

        public RowViewHolder(View view, AssistanceAdapter assistanceAdapter) {
            super(view);
            // The view IDs do not match the field names; each field takes the ID given here, and
            // findViewById returns null if assistance_items lacks it.
            this.tvDate = (TextView) view.findViewById(R.id.txt_registrationVal);
            this.tvFranchise = (TextView) view.findViewById(R.id.txt_yearVal);
            this.tvRef = (TextView) view.findViewById(R.id.txt_modelNoVal);
            this.tvGarageName = (TextView) view.findViewById(R.id.txt_grageVal);
            this.tvPickupLocation = (TextView) view.findViewById(R.id.txt_registrationYrVal);
            this.tvStatus = (TextView) view.findViewById(R.id.txt_rgPlaceVal);

            this.tvDescription = (TextView) view.findViewById(R.id.txt_insurancenVal);
            this.tvNumber = (TextView) view.findViewById(R.id.txt_mobile);
            this.relCall = (RelativeLayout) view.findViewById(R.id.relEdit2);
        }
    }
}
