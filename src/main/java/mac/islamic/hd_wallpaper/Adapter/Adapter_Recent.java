/*
 * Backs the recent-wallpapers list on the main screen with endless paging. The constructor
 * attaches a scroll listener to a list laid out by a LinearLayoutManager; near the end it calls
 * the load-more listener once and sets isLoading until the screen calls setLoaded. New pages
 * arrive through addItem, which appends to the list this adapter shares with the screen. Tapping a
 * row opens the detail screen with the item's id, image name, position and the strVal string.
 */
package mac.islamic.hd_wallpaper.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import mac.islamic.hd_wallpaper.Activity.Activity_Detail;
import mac.islamic.hd_wallpaper.Activity.MainActivity;
import mac.islamic.hd_wallpaper.Model_Class.Model_Recent;
import mac.islamic.hd_wallpaper.R;

public class Adapter_Recent extends RecyclerView.Adapter<Adapter_Recent.ViewHolder> {
    Activity activity;
    ArrayList<Model_Recent>recentList;
    LayoutInflater inflater;
    /**
     * Passed on unchanged to the detail screen with every tap.
     */
    public String strVal;
    private OnLoadMoreListener onLoadMoreListener;

    private boolean isLoading;
    /**
     * Stays at 5 here, so the load fires once the last visible position is within five of the item
     * count.
     */
    private int visibleThreshold =5;
    private int lastVisibleItem, totalItemCount,pastVisibleItems;
    public Adapter_Recent(RecyclerView recyclerView,MainActivity mainActivity, ArrayList<Model_Recent> recentList, String strVal) {
        this.activity=mainActivity;
        this.recentList=recentList;
        this.inflater=LayoutInflater.from(activity);
        this.strVal = strVal;

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast requires a LinearLayoutManager or a subclass such as a grid manager;
                // any other manager throws on the first scroll.
                final LinearLayoutManager linearLayoutManager=(LinearLayoutManager) recyclerView.getLayoutManager();

                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Example: with 20 items and position 15 last visible, 20 <= 20, so loading
                // starts; with position 14 last visible it waits. Unlike the category grid, there
                // is no minimum item count, so even a short first page triggers a load.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                    // Set even when no listener is registered, so paging stays halted until
                    // setLoaded.
                    isLoading = true;
                }
            }
        });
    }

    public void setOnLoadMoreListener(Adapter_Recent.OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setLoaded() {
        isLoading = false;
    }

    /**
     * Empty pages are skipped. Items are always appended at the end, and position, where they
     * start, only feeds the notification.
     */
    public void addItem(ArrayList<Model_Recent> temp, int position) {
        if (temp.size() != 0) {
            recentList.addAll(temp);
            notifyItemRangeInserted(position, temp.size());
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= inflater.inflate(R.layout.item_recent,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Builds the thumbnail URL from the server URL, the uploads/thumbs/ path and the image
        // name of the item at the bound position.
        Glide.with(activity).load(activity.getString(R.string.server_url)+"uploads/thumbs/"+recentList.get(position).getImg_recent()).into(holder.img_recent);
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
        holder.img_recent.startAnimation(animation);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(activity,Activity_Detail.class);
                intent.putExtra("id",recentList.get(position).getId());
                intent.putExtra("wallpaper",recentList.get(position).getImg_recent());
                intent.putExtra("position",position+"");
                // String concatenation turns a null strVal into the text "null", so this extra is
                // never null.
                intent.putExtra("strVal",""+strVal);
                intent.putExtra("Activity","MainActivity");
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return recentList.size();
    }

    /**
     * Caches the row's image view so binding skips the lookup.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_recent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            img_recent=itemView.findViewById(R.id.img_recent);
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
