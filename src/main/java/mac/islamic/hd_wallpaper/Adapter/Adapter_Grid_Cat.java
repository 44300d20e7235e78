/*
 * Fills the category grid on the categories screen: each cell shows a round category image from
 * the server and the category name. Tapping a cell opens that category's wallpaper list, passing
 * its id and name.
 */
package mac.islamic.hd_wallpaper.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import mac.islamic.hd_wallpaper.Activity.Activity_Category;
import mac.islamic.hd_wallpaper.Activity.Activity_See_All_Category;
import mac.islamic.hd_wallpaper.Activity.MainActivity;
import mac.islamic.hd_wallpaper.Model_Class.Model_Small_Cat;
import mac.islamic.hd_wallpaper.R;

public class Adapter_Grid_Cat extends BaseAdapter {
Activity activity;
LayoutInflater inflater;
ArrayList<Model_Small_Cat> catArrayList;

    public Adapter_Grid_Cat(Activity_Category activity_category, ArrayList<Model_Small_Cat> catArrayList) {
        this.activity = activity_category;
        inflater = LayoutInflater.from(activity_category);
        this.catArrayList = catArrayList;
    }

    @Override
    public int getCount() {
        return catArrayList.size();
    }

    /**
     * Returns the position itself, boxed as an Integer, rather than the category object.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Inflates a new cell on every call and ignores the view passed in for reuse, so each cell
     * gets fresh views and listeners.
     */
    @Override
    public View getView(final int i, View view, ViewGroup parent) {
        View convertView = inflater.inflate(R.layout.item_grid_cat, parent, false);

        CircleImageView circleImageView = convertView.findViewById(R.id.circleimg_grid_cat);
        TextView tx_grid_cat_type = convertView.findViewById(R.id.tx_grid_cat_type);
        LinearLayout lin_cell=convertView.findViewById(R.id.lin_cell);
        // The font comes from a static field on MainActivity; if it is still null there, the view
        // keeps the default font.
        tx_grid_cat_type.setTypeface(MainActivity.gilroy_regular);

        // Category images load from uploads/ under the server URL, not from the thumbs folder that
        // the wallpaper lists use.
        Glide.with(activity).load(activity.getString(R.string.server_url) + "uploads/" + catArrayList.get(i).getCat_img()).into(circleImageView);
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
        circleImageView.startAnimation(animation);
        tx_grid_cat_type.setText(catArrayList.get(i).getCat_name());
        tx_grid_cat_type.setTypeface(MainActivity.gilroy_regular);

        // The click is attached to the inner cell layout rather than the whole returned view.
        lin_cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(activity, Activity_See_All_Category.class);
                intent.putExtra("cat_id", catArrayList.get(i).getId());
                intent.putExtra("cat_name", catArrayList.get(i).getCat_name());
                activity.startActivity(intent);
            }
        });
        return convertView;
    }
}
