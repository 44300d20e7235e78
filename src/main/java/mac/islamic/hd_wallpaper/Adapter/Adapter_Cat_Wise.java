/*
 * Feeds a paged wallpaper grid on the category screen: each cell loads a thumbnail from the server
 * and opens the detail screen on tap. The constructor registers a scroll listener on a staggered
 * grid that calls the load-more listener when the user nears the end, then sets isLoading so no
 * second request fires. After a page arrives, the caller must pass the new items to addItem, which
 * appends to the list the screen handed in, and call setLoaded to re-arm paging.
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
import mac.islamic.hd_wallpaper.Activity.Activity_See_All_Category;
import mac.islamic.hd_wallpaper.Model_Class.Model_Recent;
import mac.islamic.hd_wallpaper.R;

public class Adapter_Cat_Wise extends RecyclerView.Adapter<Adapter_Cat_Wise.ViewHoder> {
    Activity activity;
    LayoutInflater inflater;
    ArrayList<Model_Recent>wallpaperList;

    private OnLoadMoreListener onLoadMoreListener;
    /**
     * True from the moment a load is triggered until setLoaded runs. It is set even when no
     * listener is registered, so paging stays stopped until setLoaded.
     */
    private boolean isLoading;
    /**
     * visibleThreshold starts at 5, but every scroll event overwrites it with the number of
     * attached children.
     */
    private int lastVisibleItem, pastVisibleItems, totalItemCount, visibleThreshold = 5;

    public Adapter_Cat_Wise(RecyclerView recyclerView, final Activity_See_All_Category activity, ArrayList<Model_Recent> wallpaperList) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.wallpaperList = wallpaperList;

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int[] firstVisibleItems = null;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The cast requires the RecyclerView passed in to use a
                // StaggeredGridLayoutManager; any other manager throws ClassCastException on the
                // first scroll.
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                visibleThreshold = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                // Passing null asks for a new array with one first-visible position per span. Only
                // the first span's value is used, and pastVisibleItems keeps its old value if the
                // array is empty.
                firstVisibleItems = layoutManager.findFirstVisibleItemPositions(null);
                if (firstVisibleItems != null && firstVisibleItems.length > 0) {
                    pastVisibleItems = firstVisibleItems[0];
                }

                // Example: first visible position 12 and 8 attached children give lastItem 20.
                // Loading fires once the total is 20 or fewer.
                int lastItem = pastVisibleItems + visibleThreshold;
                // The string resource must hold a plain integer or parseInt throws; it is read
                // again on every scroll event.
                int noOfRecords = Integer.parseInt(activity.getString(R.string.noOfrecords));

                // A list holding fewer items than this count never triggers loading, however far
                // it is scrolled: with the resource at 20 and only 12 items, no load runs.
                if (totalItemCount >= noOfRecords) {
                    if (!isLoading) {
                        if (totalItemCount <= lastItem) {
                            if (onLoadMoreListener != null) {
                                onLoadMoreListener.onLoadMore();
                            }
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

    public void setLoaded() {
        isLoading = false;
    }

    /**
     * An empty page is ignored and nothing is notified. New items always go to the end of the
     * list, and position, where they start, is only passed to the notification.
     */
    public void addItem(ArrayList<Model_Recent> temp, int position) {
        if (temp.size() != 0) {
             wallpaperList.addAll(temp);
            notifyItemRangeInserted(position, temp.size());
        }
    }

    @NonNull
    @Override
    public ViewHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= inflater.inflate(R.layout.item_categorywise_wallpaper,parent,false);
        return new Adapter_Cat_Wise.ViewHoder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHoder holder, final int position) {
        // Thumbnails come from the uploads/thumbs/ path under the server URL, joined with the
        // item's image name.
        Glide.with(activity).load(activity.getString(R.string.server_url)+"uploads/thumbs/"+ wallpaperList.get(position).getImg_recent()).into(holder.img_catwisewallppr);
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
        holder.img_catwisewallppr.startAnimation(animation);
        // The handler captures the position given at bind time and reads whatever item sits at
        // that index when tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(activity, Activity_Detail.class);
                intent.putExtra("id", wallpaperList.get(position).getId());
                intent.putExtra("wallpaper", wallpaperList.get(position).getImg_recent());
                // Position travels as a String, not an int, so the receiver must parse it.
                intent.putExtra("position",position+"");
                intent.putExtra("Activity","Activity_See_All_Category");
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return wallpaperList.size();
    }

    public class ViewHoder extends RecyclerView.ViewHolder {
        ImageView img_catwisewallppr;
        public ViewHoder(@NonNull View itemView) {
            super(itemView);
            img_catwisewallppr = itemView.findViewById(R.id.img_wallpaper);
        }
    }

    /**
     * Implemented by the screen to fetch the next page; called at most once per setLoaded cycle.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
