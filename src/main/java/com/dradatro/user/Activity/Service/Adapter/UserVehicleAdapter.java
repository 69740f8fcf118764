/*
 * Lists the user's vehicles in a RecyclerView, each row showing a photo, a name and a company from
 * a ListModel. The constructor sets up the process-wide Universal Image Loader singleton the first
 * time any adapter is built, and later adapters reuse its caches. Tapping a row's card opens
 * ActivityAddService for a result with that vehicle, and the caller's Activity gets the reply
 * under request code 91.
 */
package com.dradatro.user.Activity.Service.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.dradatro.user.Activity.Service.ActivityAddService;
import com.dradatro.user.R;
import com.dradatro.user.Utils.dialog.ListModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UserVehicleAdapter extends RecyclerView.Adapter<UserVehicleAdapter.RowViewHolder> {

    private List<ListModel> orderList;
    private Context mContext;
    private ImageLoader imageLoader;

    public UserVehicleAdapter(Context context,ArrayList<ListModel>  orderList) {
        this.orderList = orderList;
        this.mContext = context;
        // Runs once per process. It sets 3 low-priority loader threads and an 8 * 1024 * 1024 byte
        // (8 MiB) LRU memory cache. It also sets a disk cache in the icons folder of the app
        // cache, whose files expire after 30 * 24 * 60 * 60 = 2,592,000 seconds, that is 30 days.
        if(!ImageLoader.getInstance().isInited()){
            ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context)
                    .threadPoolSize(3)
                    .threadPriority(Thread.MIN_PRIORITY)
                    .defaultDisplayImageOptions(new DisplayImageOptions.Builder()

                            .resetViewBeforeLoading(true)
                            .cacheInMemory(true)
                            .cacheOnDisk(true)

                            .build())
                    .memoryCache(new LRULimitedMemoryCache(8 * 1024 * 1024))
                    .diskCache(new LimitedAgeDiskCache(new File(StorageUtils.getCacheDirectory(context), "icons"), null, 30 * 24 * 60 * 60L))
                    .build();
            ImageLoader.getInstance().init(configuration);
        }
        // Kept as a field so each bind reuses the singleton configured above.
        imageLoader = ImageLoader.getInstance();

    }


    @Override
    public UserVehicleAdapter.RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vehicle_items, parent, false);
        return new RowViewHolder(view,this);
    }
    @Override
    public void onBindViewHolder(final RowViewHolder rowViewHolder, int position) {

        final ListModel modal = orderList.get(rowViewHolder.getAdapterPosition());
        // With no image path, any load still pending for this recycled ImageView is cancelled
        // first; otherwise it could finish later and replace the add-vehicle placeholder.
        if(TextUtils.isEmpty(modal.getImgPath())){
            imageLoader.cancelDisplayTask(rowViewHolder.imgVehical);
            rowViewHolder.imgVehical.setImageResource(R.drawable.ic_add_vehicle);
        }else {
            // Bound to the row's view, which it sets, so a load for the row's last vehicle is not
            // shown.
            imageLoader.displayImage(modal.getImgPath(), rowViewHolder.imgVehical);

        }

        rowViewHolder.tvVehical.setText(""+modal.getName());
        rowViewHolder.tvCompany.setText(""+modal.getCompany());
        // The listener is replaced on each bind so it captures this row's model; mContext must be
        // an Activity for the cast below.
        rowViewHolder.relCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent ins= new Intent(mContext, ActivityAddService.class);
                // ListModel must be Serializable or Parcelable for this putExtra overload; it
                // travels with false under IS_DELIVERY_AVAILABLE.
                ins.putExtra("USER_DATA",modal);
                ins.putExtra("IS_DELIVERY_AVAILABLE",false);
                ((Activity)mContext).startActivityForResult(ins, 91);
            }
        });

    }
    @Override
    public int getItemCount() {
        return orderList.size();
    }

    /**
     * Caches the image, the two texts and the clickable card once for each inflated row.
     */
    public class RowViewHolder extends RecyclerView.ViewHolder {
        protected TextView tvVehical,tvCompany;
        protected ImageView imgVehical;
        protected CardView relCall;

        public RowViewHolder(View view, final UserVehicleAdapter adapter) {
            super(view);
            imgVehical = (ImageView) view.findViewById(R.id.personal_image);
            tvVehical = (TextView)view.findViewById(R.id.txt_VehicleName);
            tvCompany=(TextView)view.findViewById(R.id.txt_company);
            relCall = (CardView) view.findViewById(R.id.card_view_InstantPics);
        }

    }

}
