/*
 * Shows categories on the main screen as a RecyclerView of round images with names. Tapping one
 * opens that category's wallpaper list, passing its id and name. Image URLs and the click target
 * match the category grid adapter.
 */
package mac.islamic.hd_wallpaper.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import mac.islamic.hd_wallpaper.Activity.Activity_See_All_Category;
import mac.islamic.hd_wallpaper.Activity.MainActivity;
import mac.islamic.hd_wallpaper.Model_Class.Model_Small_Cat;
import mac.islamic.hd_wallpaper.R;

public class Adapter_Small_Cat extends RecyclerView.Adapter<Adapter_Small_Cat.ViewHolder> {
Activity activity;
LayoutInflater inflater;
ArrayList<Model_Small_Cat>catArrayList;

    /**
     * Keeps the list the caller passes, not a copy, so later changes to it appear after a notify
     * call.
     */
    public Adapter_Small_Cat(MainActivity mainActivity, ArrayList<Model_Small_Cat> catArrayList) {
        this.activity=mainActivity;
        this.inflater=LayoutInflater.from(activity);
        this.catArrayList=catArrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= inflater.inflate(R.layout.item_small_cat,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.tx_cat_type.setText(catArrayList.get(position).getCat_name());
        // Full category images come from uploads/ under the server URL, not from the thumbs
        // folder.
        Glide.with(activity).load(activity.getString(R.string.server_url)+"uploads/"+catArrayList.get(position).getCat_img()).into(holder.circleimg_cat);
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
        holder.circleimg_cat.startAnimation(animation);
        // The handler reads the category at the position captured during binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(activity, Activity_See_All_Category.class);
                intent.putExtra("cat_id",catArrayList.get(position).getId());
                intent.putExtra("cat_name",catArrayList.get(position).getCat_name());
                activity.startActivity(intent);
            }
        });
        // The font is a static field on MainActivity; if it is null, the text keeps the default
        // font.
        holder.tx_cat_type.setTypeface(MainActivity.gilroy_regular);
    }
    @Override
    public int getItemCount() {
        return catArrayList.size();
    }
    /**
     * Looks up the image and name views once per row so rebinding reuses them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView circleimg_cat;
        TextView tx_cat_type;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            circleimg_cat=itemView.findViewById(R.id.circleimg_cat);
            tx_cat_type=itemView.findViewById(R.id.tx_cat_type);
        }
    }
}
