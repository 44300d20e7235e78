/*
 * Shows one full wallpaper list, chosen by the strVal extra, in a two-column staggered grid.
 * onCreate picks the title and stores a fresh list in the matching static field, so the detail
 * screen sees the same object the adapter draws. The first page is fetched at once. Later pages
 * come when the adapter's scroll listener calls the load-more callback, which fetches the next
 * page, appends it and calls setLoaded so another page can be requested.
 */
package mac.islamic.hd_wallpaper.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;

import mac.islamic.hd_wallpaper.Adapter.Adapter_See_ALL;
import mac.islamic.hd_wallpaper.Model_Class.Model_Recent;
import mac.islamic.hd_wallpaper.R;

/**
 * The whole recent, top-rated or top-downloaded list (extra strVal) in a staggered grid, paged in
 * from the server.
 */
public class Activity_See_ALL extends AppCompatActivity {
    // Activity_Detail pages through the list that its strVal names.
    public static ArrayList<Model_Recent> recentListAll = new ArrayList<>();
    public static ArrayList<Model_Recent> topRatedListAll = new ArrayList<>();
    public static ArrayList<Model_Recent> topDownloadedAll = new ArrayList<>();
    /**
     * Holds the last page number requested; the load-more callback pre-increments it, so page 2 is
     * the first page fetched by scrolling.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_grid);
        final String strVal = getIntent().getStringExtra("strVal");
        final ArrayList<Model_Recent> list = new ArrayList<>();
        // strVal must be present because equals is called on it; any value other than rated or
        // downloaded is treated as recent.
        if (strVal.equals("rated")) {
            setTitle(R.string.top_rated);
            topRatedListAll = list;
        } else if (strVal.equals("downloaded")) {
            setTitle(R.string.top_downloaded);
            topDownloadedAll = list;
        } else {
            setTitle(R.string.recent);
            recentListAll = list;
        }
        RecyclerView recyclerView = findViewById(R.id.rv_wallpapers);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        final Adapter_See_ALL adapter = new Adapter_See_ALL(recyclerView, this, list, strVal);
        recyclerView.setAdapter(adapter);
        MainActivity.getWallpapers(this, MainActivity.listUrl(this, strVal, page), items -> {
            list.addAll(items);
            adapter.notifyDataSetChanged();
        });
        adapter.setOnLoadMoreListener(() -> MainActivity.getWallpapers(this, MainActivity.listUrl(this, strVal, ++page), items -> {
            adapter.addItem(items, list.size());
            adapter.setLoaded();
        }));
    }
}
