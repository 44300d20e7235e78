/*
 * Shows the server's categories in a grid. An empty list is bound to the adapter first, then
 * MainActivity.getCategories fills it once and the adapter is told to redraw.
 */
package mac.islamic.hd_wallpaper.Activity;

import android.os.Bundle;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import mac.islamic.hd_wallpaper.Adapter.Adapter_Grid_Cat;
import mac.islamic.hd_wallpaper.Model_Class.Model_Small_Cat;
import mac.islamic.hd_wallpaper.R;

/**
 * All categories in a grid; a tile opens that category.
 */
public class Activity_Category extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        setTitle(R.string.categories);
        final ArrayList<Model_Small_Cat> catList = new ArrayList<>();
        final Adapter_Grid_Cat adapter = new Adapter_Grid_Cat(this, catList);
        GridView grid_cat = findViewById(R.id.grid_cat);
        grid_cat.setAdapter(adapter);
        // Only page 1 is requested, and nothing here asks for later pages.
        MainActivity.getCategories(this, page -> {
            catList.addAll(page);
            adapter.notifyDataSetChanged();
        });
    }
}
