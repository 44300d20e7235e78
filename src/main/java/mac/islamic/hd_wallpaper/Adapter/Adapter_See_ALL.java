/*
 * Binds a wallpaper list to a staggered grid of thumbnails and drives paging from scroll events.
 * The constructor attaches a scroll listener. Once the list holds at least noOfrecords items and
 * no load is pending, the listener calls the owner's load-more callback when the first visible
 * position plus the child count reaches the item count. It then blocks further calls until
 * setLoaded. The owner answers by passing the fetched page to addItem, which appends it to the
 * shared list and announces the insertion, and then calls setLoaded. Tapping a tile opens
 * Activity_Detail with the tile's id, image name, position and strVal.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import mac.islamic.hd_wallpaper.Activity.Activity_Detail;
import mac.islamic.hd_wallpaper.Activity.Activity_See_ALL;
import mac.islamic.hd_wallpaper.Model_Class.Model_Recent;
import mac.islamic.hd_wallpaper.R;

/**
 * Staggered grid for Activity_See_ALL. It uses the same paging rule as Adapter_Cat_Wise and also
 * forwards strVal to the detail screen.
 */
public class Adapter_See_ALL extends RecyclerView.Adapter<Adapter_See_ALL.ViewHolder> {
    /**
     * seeAllList is the caller's own list object, not a copy, so items added on either side are
     * visible to both.
     */
    Activity activity;
    LayoutInflater inflater;
    ArrayList<Model_Recent>seeAllList;
    public String strVal;
    /**
     * This is true from the moment a load is requested until setLoaded runs; while it is true,
     * scrolling requests nothing.
     */
    private boolean isLoading;
    /**
     * This starts at 5, but the child count replaces it on the first scroll event.
     */
    private int visibleThreshold = 5;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * pastVisibleItems keeps the first span's first visible position from the latest scroll event,
     * and totalItemCount keeps the adapter size seen then.
     */
    private int lastVisibleItem, totalItemCount,pastVisibleItems;


    /**
     * Without strVal, the detail screen receives the string "null" for that extra.
     */
    public Adapter_See_ALL(final RecyclerView recyclerView, final Activity_See_ALL activity_see_all, ArrayList<Model_Recent> seeAllList) {
        this(recyclerView, activity_see_all, seeAllList, null);
    }

    /**
     * The RecyclerView must already use a StaggeredGridLayoutManager, because onScrolled casts to
     * it.
     */
    public Adapter_See_ALL(final RecyclerView recyclerView, final Activity_See_ALL activity_see_all, ArrayList<Model_Recent> seeAllList, String strVal) {
        this.activity=activity_see_all;
        this.inflater=LayoutInflater.from(activity);
        this.seeAllList=seeAllList;
        this.strVal = strVal;

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int[] firstVisibleItems = null;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                // The child count is the number of views currently laid out, so the threshold
                // follows how many tiles fit on screen rather than a fixed number.
                visibleThreshold = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisibleItems = layoutManager.findFirstVisibleItemPositions(null);
                if (firstVisibleItems != null && firstVisibleItems.length > 0) {
                    // Only the first span counts. An empty array keeps the earlier value.
                    pastVisibleItems = firstVisibleItems[0];
                }

                // Example: first visible 22 plus 8 children gives 30. That matches a list of 30
                // items or fewer.
                int lastItem = pastVisibleItems + visibleThreshold;
                // This is parsed on each scroll event, so the resource must be a plain integer or
                // parseInt throws.
                int noOfRecords = Integer.parseInt(activity_see_all.getString(R.string.noOfrecords));

                // Lists shorter than noOfrecords never page.
                if (totalItemCount >= noOfRecords) {
                    // Example with noOfrecords 10: after the first page, totalItemCount is 10.
                    // Scrolling until the first visible position is 4 with 6 children gives
                    // lastItem 10, and 10 <= 10 requests page 2.
                    if (!isLoading) {
                        // Only a total above lastItem does not trigger loading.
                        if (totalItemCount <= lastItem) {
                            if (onLoadMoreListener != null) {
                                // The callback returns at once while its fetch completes later, so
                                // setting isLoading right after still blocks repeat requests until
                                // the page arrives.
                                onLoadMoreListener.onLoadMore();
                            }
                            // This stays true until setLoaded is called, even when no listener was
                            // set.
                            isLoading = true;
                        }
                    }
                }
            }

        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.onLoadMoreListener = mOnLoadMoreListener;
    }

    /**
     * This must be called after each page arrives, including an empty one, or scrolling never asks
     * for another page.
     */
    public void setLoaded() {
        isLoading = false;
    }

    /**
     * An empty page sends no notification. Items are always appended at the end, from position.
     */
    public void addItem(ArrayList<Model_Recent> temp, int position) {
        // position should be the list size before the append. Callers pass list.size() of this
        // same list, and that argument is evaluated before addAll runs.
        if (temp.size() != 0) {
            seeAllList.addAll(temp);
            notifyItemRangeInserted(position, temp.size());
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= inflater.inflate(R.layout.item_categorywise_wallpaper, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Thumbnails load from server_url + uploads/thumbs/ + the image file name, while the
        // detail screen receives only the name.
        Glide.with(activity).load(activity.getString(R.string.server_url)+"uploads/thumbs/"+seeAllList.get(position).getImg_recent()).into(holder.img_wallpaper);
        // The listener captures the bound position. It is set again on every bind, so it matches
        // its tile as long as items are only appended.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(activity,Activity_Detail.class);
                intent.putExtra("id",seeAllList.get(position).getId());
                intent.putExtra("wallpaper",seeAllList.get(position).getImg_recent());
                // position travels as a String extra, not as an int.
                intent.putExtra("position",position+"");
                intent.putExtra("strVal",""+strVal);
                // This marks Activity_See_ALL as the launching screen for Activity_Detail.
                intent.putExtra("Activity","Activity_See_ALL");
                activity.startActivity(intent);
            }
        });
        // The fade restarts on every bind, including rebinds of recycled views.
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
        holder.img_wallpaper.startAnimation(animation);
    }

    @Override
    public int getItemCount() {
        return seeAllList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_wallpaper;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            img_wallpaper = itemView.findViewById(R.id.img_wallpaper);
        }
    }
    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
