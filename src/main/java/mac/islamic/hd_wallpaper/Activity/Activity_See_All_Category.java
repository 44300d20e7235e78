/*
 * Shows the wallpapers of one category in a two-column staggered grid, titled with cat_name. The
 * category id goes into the endpoint, and pageUrl completes it with the page size and page number.
 * The list is stored in subCatList before anything loads, so the detail screen pages through the
 * same object. Page 1 loads at once, and each load-more callback fetches the next page, appends it
 * and re-enables loading with setLoaded.
 */
package mac.islamic.hd_wallpaper.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;

import mac.islamic.hd_wallpaper.Adapter.Adapter_Cat_Wise;
import mac.islamic.hd_wallpaper.Model_Class.Model_Recent;
import mac.islamic.hd_wallpaper.R;

/**
 * One category's wallpapers (extras cat_id, cat_name) in a staggered grid, paged in from the
 * server.
 */
public class Activity_See_All_Category extends AppCompatActivity {
    // Activity_Detail pages through this list.
    public static ArrayList<Model_Recent> subCatList = new ArrayList<>();
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_grid);
        setTitle(getIntent().getStringExtra("cat_name"));
        // Example: cat_id 1 gives category_wallpapers.php?cat_id=1&, and the trailing & lets
        // pageUrl append noOfrecords directly.
        final String endpoint = "category_wallpapers.php?cat_id=" + getIntent().getStringExtra("cat_id") + "&";
        final ArrayList<Model_Recent> list = subCatList = new ArrayList<>();
        RecyclerView recyclerView = findViewById(R.id.rv_wallpapers);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        final Adapter_Cat_Wise adapter = new Adapter_Cat_Wise(recyclerView, this, list);
        recyclerView.setAdapter(adapter);
        MainActivity.getWallpapers(this, MainActivity.pageUrl(this, endpoint, page), items -> {
            list.addAll(items);
            adapter.notifyDataSetChanged();
        });
        adapter.setOnLoadMoreListener(() -> MainActivity.getWallpapers(this, MainActivity.pageUrl(this, endpoint, ++page), items -> {
            adapter.addItem(items, list.size());
            adapter.setLoaded();
        }));
    }
}
