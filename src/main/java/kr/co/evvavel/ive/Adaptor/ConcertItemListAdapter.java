/*
 * Adapts a list of concert items to RecyclerView rows, each inflated from
 * item_container_concertlist_recycler with one poster ImageView. The adapter keeps the list passed
 * to its constructor rather than a copy, so the caller's changes to that list show up in
 * getItemCount and in taps. Each bind loads the item's image with Glide and sets a click listener
 * that looks up the row's current position when the tap happens.
 */
package kr.co.evvavel.ive.Adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import kr.co.evvavel.ive.Network.AppNetworkConcertItemDataModel;
import kr.co.evvavel.ive.R;

/**
 * Poster carousel of the concert list: one page per concertData, its poster loaded with Glide from
 * the poster storage. A tap on a poster is handed to the OnItemClickListener.
 */
public class ConcertItemListAdapter extends RecyclerView.Adapter<ConcertItemListAdapter.ViewHolder> {

    Context context;
    ArrayList<AppNetworkConcertItemDataModel.concertData> concertDataArrayList;
    OnItemClickListener onItemClickListener;

    /**
     * An implementer must supply all four methods. This adapter calls only onItemClick, when a
     * poster is tapped.
     */
    public interface OnItemClickListener {
        int getItemCount();

        ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType);

        void onBindViewHolder(@NonNull ViewHolder holder, int position);

        void onItemClick(View view, AppNetworkConcertItemDataModel.concertData item, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPoster;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The inflated row layout must contain a view with the id ivPoster.
            ivPoster = itemView.findViewById(R.id.ivPoster);
        }
    }

    public ConcertItemListAdapter(Context context, ArrayList<AppNetworkConcertItemDataModel.concertData> concertDataArrayList) {
        this.context = context;
        this.concertDataArrayList = concertDataArrayList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is not attached here because RecyclerView adds it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_container_concertlist_recycler, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AppNetworkConcertItemDataModel.concertData item = concertDataArrayList.get(position);
        // The image name of the item is appended to a fixed base address.
        Glide.with(context)
                .load("https://poster-storage.example/" + item.getConcertImageAndroid())
                .into(holder.ivPoster);
        holder.ivPoster.setOnClickListener(v -> {
            // The position is read when the tap happens rather than captured at bind time, because
            // a row can move after binding. NO_POSITION means the row is being removed or laid
            // out.
            int pos = holder.getBindingAdapterPosition();
            // Without a listener, taps are ignored.
            if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(v, concertDataArrayList.get(pos), pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list, so changes to that list must be followed by a notify
        // call for the rows to match.
        return concertDataArrayList.size();
    }
}
