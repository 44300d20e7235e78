/*
 * Shows a swipeable pager of wallpapers drawn from a static list that the intent extras pick, and
 * lets the user set the shown image as the wallpaper, save it to a public folder, share it or rate
 * it. onCreate runs getIntents, init and setPagerAdp in that order: getIntents picks the list and
 * start index, init binds views and click handlers, and setPagerAdp builds the adapter and then
 * tracks the selected page in cPos and id. Saving downloads the file named at cPos into the folder
 * held in path, then scans it into the media store and reports the download to the server. Rating
 * sends the chosen stars for id. String resources choose Google or Facebook banner and
 * interstitial ads, and back presses counted in a static counter decide when a loaded interstitial
 * is shown before the screen finishes.
 */
package mac.islamic.hd_wallpaper.Activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;
import androidx.viewpager.widget.PagerAdapter;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mac.islamic.hd_wallpaper.Model_Class.Model_Recent;
import mac.islamic.hd_wallpaper.R;
import mac.islamic.hd_wallpaper.utils.CustomViewPager;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_Detail extends AppCompatActivity {
    private static final String TAG = "Detail Activity ---";
    /**
     * imgpager is not bound in init: the pager adapter sets it to the image view of the page on
     * screen, and both set-wallpaper and share read the drawable from it.
     */
    private ImageView imgpager,img_Wallpaper, img_Back;
    private String imagePath, id, image, wallpaper, imageAddress;
    private CircularProgressDrawable circularProgressDrawable;
    private Intent sharingIntent;
    private LinearLayout lin_share, lin_save, lin_rate,ll_ads;
    private TextView tx_rate, tx_save, tx_share;
    private CustomViewPager viewpager;
    private File path, file;
    private String rating, Activity, strVal, position;
    private int myPosition, cPos;
     /**
      * getIntents replaces this with a reference to one of the static lists of the calling screen,
      * so the pager shows that same list object. If no branch matches, it stays empty.
      */
     ArrayList<Model_Recent> imageList = new ArrayList<>();
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    /**
     * Static, so it is shared by every opening of this screen. The interstitial listeners set it
     * on load and clear it on failure, and onBackPressed reads it before trying to show an ad.
     */
    public static boolean adKEY;
    /**
     * Static, so the count carries over between openings of this screen. For example, with adCount
     * 3, the first two back presses leave normally and the third tries the interstitial. Only an
     * ad closing or failing to load resets it.
     */
    public static int countBackPress;
    private AdView mAdView;
    private InterstitialAd fb_banner;

    private com.facebook.ads.InterstitialAd fb_interstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__detail);
        // The public folder named by the MyFolder string resource. Downloads are written here and
        // hasCurrentImage looks here for an earlier copy.
        this.path = Environment.getExternalStoragePublicDirectory(getString(R.string.MyFolder));
        getSupportActionBar().hide();
        statusBarColor();
        // getIntents must run before setPagerAdp, which indexes imageList at myPosition, and
        // before init, which loads the wallpaper extra into img_Wallpaper.
        getIntents();
        init();
        setPagerAdp();
        // Ads load only when the device is online and the aDS_VISIBILITY resource is "Yes". An
        // ad_Type of "0" selects Google ads and any other value selects Facebook ads.
        if (MainActivity.isNetworkConnected(this) && getString(R.string.aDS_VISIBILITY).equals("Yes")){
            if (getString(R.string.ad_Type).equals("0"))
            {
                interstitialAd_();
                mAdView = findViewById(R.id.adView);
                mAdView.setVisibility(View.VISIBLE);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }else {

                fb_interstitialAd_();
                fb_banner = new InterstitialAd(Activity_Detail.this, getString(R.string.facebook_banner));
                fb_banner.loadAd();
                final com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
                adView.loadAd();
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e(TAG, "onError: "+adError);
                    }
                    @Override
                    public void onAdLoaded(Ad ad) {
                        // A view can have only one parent, so the loaded banner is detached from
                        // any earlier parent before it is added to ll_ads.
                        if (adView.getParent() != null) {
                            ((ViewGroup) adView.getParent()).removeView(adView);
                        }
                        ll_ads.setVisibility(View.VISIBLE);
                        ll_ads.addView(adView);
                    }
                    @Override
                    public void onAdClicked(Ad ad) {

                    }
                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
            }}
    }
    /**
     * Loads a Google interstitial. Its listener sets adKEY once it is ready, and closing the ad
     * finishes this screen, so the ad stands between the user's back press and leaving.
     */
    private void interstitialAd_() {
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(Activity_Detail.this);
        // set the ad unit ID
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                if (interstitialAd.isLoaded()) {
                    adKEY = true;
                } else {
                    adKEY = false;
                }
            }
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

                // A failed load keeps the screen open, as the Facebook listener does. It clears
                // adKEY and the back-press count.
                adKEY = false;
                countBackPress = 0;
            }
            @Override
            public void onAdClosed() {
                super.onAdClosed();

                // onBackPressed skipped super when it showed the ad, so the screen finishes here
                // once the ad closes. The counter is reset so the next ad waits another adCount
                // presses.
                finish();
                countBackPress = 0;
            }
        });
    }
    /**
     * Does the same as the Google interstitial setup, using the com.facebook.ads interstitial:
     * dismissal finishes the screen and resets the counter, an error clears adKEY, and a load sets
     * adKEY only if the ad reports itself loaded.
     */
    private void fb_interstitialAd_() {
        fb_interstitialAd = new com.facebook.ads.InterstitialAd(Activity_Detail.this, getString(R.string.facebook_interstial_));
        // Load a new interstitial.
        fb_interstitialAd.loadAd();
        fb_interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e(TAG, "Interstitial ad dismissed.");
                finish();
                countBackPress = 0;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
                adKEY = false;
                countBackPress = 0;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (fb_interstitialAd == null || !fb_interstitialAd.isAdLoaded()) {
                    adKEY = false;
                } else {
                    adKEY = true;
                }

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }
    /**
     * Reads the extras and picks the list by caller and section. "Activity_See_All_Category" needs
     * no strVal, because the earlier conditions fail on Activity before they reach strVal.
     */
    private void getIntents() {
        Intent intent = getIntent();
        wallpaper = intent.getStringExtra("wallpaper");
        id = intent.getStringExtra("id");
        Activity = intent.getStringExtra("Activity");
        position = intent.getStringExtra("position");
        strVal = intent.getStringExtra("strVal");
        try {
            // The parse comes first inside the try. A non-numeric position skips the list choice
            // too, leaving myPosition at 0 and imageList empty.
            myPosition = Integer.parseInt(position);
            if (Activity.equals("MainActivity") && strVal.equals("recent")) {
                imageList = MainActivity.recentList;
            } else if (Activity.equals("MainActivity") && strVal.equals("rated")) {
                imageList = MainActivity.topRatedList;
            } else if (Activity.equals("MainActivity") && strVal.equals("downloaded")) {
                imageList = MainActivity.topDownloaded;
            } else if (Activity.equals("Activity_See_ALL") && strVal.equals("recent")) {
                imageList = Activity_See_ALL.recentListAll;
            } else if (Activity.equals("Activity_See_ALL") && strVal.equals("rated")) {
                imageList = Activity_See_ALL.topRatedListAll;
            } else if (Activity.equals("Activity_See_ALL") && strVal.equals("downloaded")) {
                imageList = Activity_See_ALL.topDownloadedAll;
            } else if (Activity.equals("Activity_See_All_Category")) {
                imageList = Activity_See_All_Category.subCatList;
            }
        } catch (NumberFormatException nfe) {
            System.out.println("Could not parse " + nfe);
        }
        Log.e(TAG, "getIntents: " + id + wallpaper + Activity + position + imageList + strVal);
    }
    private void init() {
        img_Back = findViewById(R.id.img_Back);
        img_Wallpaper = findViewById(R.id.img_Wallpaper);
        lin_share = findViewById(R.id.lin_share);
        lin_save = findViewById(R.id.lin_save);
        lin_rate = findViewById(R.id.lin_rate);
        tx_rate = findViewById(R.id.tx_rate);
        tx_save = findViewById(R.id.tx_save);
        tx_share = findViewById(R.id.tx_share);
        ll_ads = findViewById(R.id.ll_ads);
        viewpager = findViewById(R.id.pager);

        tx_rate.setTypeface(MainActivity.gilroy_medium);
        tx_save.setTypeface(MainActivity.gilroy_medium);
        tx_share.setTypeface(MainActivity.gilroy_medium);

        // Base URL for pager images. The file name from each Model_Recent is appended to it, as in
        // instantiateItem.
        imagePath = getString(R.string.server_url) + "uploads/gallery/";

        // img_Wallpaper shows the image named by the wallpaper extra. The pager pages are loaded
        // separately by the adapter.
        Glide.with(this).load(getString(R.string.server_url) + "uploads/gallery/" + wallpaper).into(img_Wallpaper);

        img_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        lin_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(Activity_Detail.this);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                View view = getLayoutInflater().inflate(R.layout.dialog_save, null, false);

                TextView tx_Set_Wallpaper = view.findViewById(R.id.tx_Set_Wallpaper);
                TextView tx_Save = view.findViewById(R.id.tx_Save);

                tx_Set_Wallpaper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Passes imgpager, the page on screen as last set by setPrimaryItem.
                            // set_Wallpaper reports its own errors with toasts, so the dialog is
                            // then dismissed.
                            set_Wallpaper(imgpager);
                            dialog.dismiss();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });

                tx_Save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        download_Wallpaper();
                        dialog.dismiss();
                    }
                });

                dialog.setContentView(view);
                dialog.show();
            }
        });

        lin_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Writes the shown bitmap to a PNG and gets a content URI for it. The URI is
                    // null if the drawable is not a BitmapDrawable or the write fails, and the
                    // intent then carries a null stream.
                    Uri bmpUri = getLocalBitmapUri(imgpager);
                    sharingIntent = new Intent(Intent.ACTION_SEND);
                    // Opens the chooser's target as a separate document task rather than stacking
                    // it on this screen.
                    sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    sharingIntent.setType("image/*");
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                    startActivity(Intent.createChooser(sharingIntent, "Share Image Using"));
                } catch (Exception e) {
                    e.getMessage();
                    Log.e(TAG, "onClick: " + e.getMessage());
                }
            }
        });

        lin_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(Activity_Detail.this);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                View view = getLayoutInflater().inflate(R.layout.dialog_rating, null, false);

                final RatingBar ratingbar = view.findViewById(R.id.ratingbar);
                TextView tx_submit = view.findViewById(R.id.tx_submit);

                tx_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The float rating is turned into text, so 3.5 stars sends "3.5" and 4
                        // stars sends "4.0".
                        rating = "" + ratingbar.getRating();
                        Toast.makeText(Activity_Detail.this, "Thank You !", Toast.LENGTH_SHORT).show();
                        // rateMe rates id, which is the intent's id until the first swipe and the
                        // selected page's id after it.
                        rateMe();
                        dialog.dismiss();
                    }
                });
                dialog.setContentView(view);
                dialog.show();
            }
        });
    }
    //Adapter for view pager
    private void setPagerAdp() {
        // The adapter gets the same list object as imageList, so getCount and the page listener
        // index into the same data.
        WallpaperPagerAdapter adapter = new WallpaperPagerAdapter(this, imageList);
        viewpager.setAdapter(adapter);
        // Set before the listener is attached, so this jump fires no onPageSelected. That is why
        // cPos and image are set by hand just below.
        viewpager.setCurrentItem(myPosition);
        // The page listener is set below, so it never hears of this first page: cPos starts here.
        cPos = myPosition;
        viewpager.setOffscreenPageLimit(0);
        // Throws if imageList has no item at myPosition, for example when the list stayed empty in
        // getIntents.
        image = imageList.get(myPosition).getImg_recent();
        viewpager.setOnPageChangeListener(new CustomViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // i is the position of the left-most page in view during a scroll.
                // download_Wallpaper rebuilds imageAddress from cPos anyway before it uses it.
                imageAddress = getString(R.string.server_url) + "uploads/gallery/" + imageList.get(i).getImg_recent();
            }
            @Override
            public void onPageSelected(int position) {
                // cPos tracks the selected page. download_Wallpaper takes the file name and URL
                // from it, and the download count and rating go to its id.
                cPos = position;
                id = imageList.get(position).getId();
                image = imageList.get(cPos).getImg_recent();
                imageAddress = getString(R.string.server_url) + "uploads/gallery/" + imageList.get(position).getImg_recent();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }
    // region set wallpaper
    private void set_Wallpaper(ImageView iv) throws IOException {
        // Stretches the shown bitmap to the exact screen pixel size, without keeping the aspect
        // ratio. For example, a 1080 by 1920 image on a 1080 by 2340 screen is stretched
        // vertically.
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int height = displayMetrics.heightPixels;
            int width = displayMetrics.widthPixels;

            // A drawable that is not a BitmapDrawable, such as the loading spinner, throws
            // ClassCastException here. The outer catch shows its message as a toast.
            BitmapDrawable bitmapDrawable = (BitmapDrawable) iv.getDrawable();
            Bitmap bitmap = Bitmap.createScaledBitmap(bitmapDrawable.getBitmap(), width, height, true);

            WallpaperManager wallpaperManager = WallpaperManager.getInstance(Activity_Detail.this);
            // One step on each axis, with desired dimensions equal to the screen, asks the
            // launcher for a wallpaper that does not scroll across home pages.
            wallpaperManager.setWallpaperOffsetSteps(1, 1);
            wallpaperManager.suggestDesiredDimensions(width, height);
            try {
                wallpaperManager.setBitmap(bitmap);
                Toast.makeText(Activity_Detail.this, "Wallpaper set ", Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(Activity_Detail.this, "Wallpaper not set ", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.getMessage();
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
    // endregion
    // region download wallpaper
    private void download_Wallpaper() {
        // The file field is kept for hasCurrentImage and for the media scan after the download
        // completes. It uses the same name that save_Img passes to the downloader.
        file = new File(path, imageList.get(cPos).getImg_recent());
        imageAddress = getString(R.string.server_url) + "uploads/gallery/" + imageList.get(cPos).getImg_recent();
        Log.e(TAG, "onClick: " + imageAddress);
        try {
            // An existing file of that name in the folder counts as already downloaded, so nothing
            // is fetched again.
            boolean hasCurrentImage = hasCurrentImage();
            // If permission is missing, the request dialog is shown and nothing downloads now. The
            // user must tap save again after granting it.
            if (isStoragePermissionGranted()) {
                if (hasCurrentImage) {
                    Toast.makeText(Activity_Detail.this, "Already Downloaded !", Toast.LENGTH_SHORT).show();
                } else {
                    save_Img(imageAddress);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
    // endregion
    // region call download
    private void callDownload() {
        // This reports the download to the server for the shown wallpaper's gallery id; the reply
        // is only logged.
        String url = getString(R.string.server_url) + "webservices/download.php?gallery_id=" + id;
        Log.e(TAG, "callDownload: " + url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(TAG, "onResponse: " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("200")) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("response");
                        Log.e(TAG, "onResponse: " + jsonObject1);
                        JSONObject object = jsonObject1.getJSONObject("data");
                        JSONArray jsonArray = object.getJSONArray("download_increment");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Log.e(TAG, "onResponse: " + jsonArray.getJSONObject(i).getString("photo"));
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onResponse: " + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "onErrorResponse: " + error.getMessage());
            }
        });

        // Each call builds its own Volley queue, which then sends the single request.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }
    // endregion

    @Override
    public void onBackPressed() {
        ++countBackPress;
        // The adCount string resource must hold an integer, or parseInt throws here.
        int adCount = Integer.parseInt(getString(R.string.adCount));
        if(getString(R.string.ad_Type).equals("0"))
        {
            if (countBackPress >= adCount) {
                if (adKEY) {
                    // adKEY can be true from an earlier opening, because it is static, so the ad
                    // of this opening is checked for being loaded before it is shown.
                    if (interstitialAd != null && interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            } else {
                super.onBackPressed();
            }
        }else {
            // As in the Google branch, a count at or past adCount shows the interstitial if one
            // is ready, and otherwise finishes.
            if (countBackPress >= adCount) {
                if(adKEY){
                    // Only an ad of this opening that is loaded and not yet invalidated may be
                    // shown; otherwise the screen just finishes.
                    if(fb_interstitialAd != null && fb_interstitialAd.isAdLoaded() && !fb_interstitialAd.isAdInvalidated()){
                        fb_interstitialAd.show();
                    }else {
                        finish();
                    }
                }else {
                    finish();
                }
            } else {
                super.onBackPressed();
            }
        }

    }

    // region rate value

    private void rateMe() {
        // Sends the rating as query parameters. Only a status of "200" and its response object are
        // logged, and nothing on screen changes.
        String url = getString(R.string.server_url) + "webservices/add_rate.php?gallery_id=" + id + "&rate=" + this.rating;
        Log.e(TAG, "getjson: " + url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            public void onResponse(String response) {
                Log.e(TAG, "onResponse: " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("200")) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("response");
                        Log.e(TAG, "onResponse: " + jsonObject1);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onResponse: " + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "onErrorResponse: " + error);
            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    // endregion
    private class WallpaperPagerAdapter extends PagerAdapter {
        private LayoutInflater inflater = null;
        Context context;
        private List<Model_Recent> item_data;

        public WallpaperPagerAdapter(Activity_Detail activity_detail, List<Model_Recent> item_data) {
            context = activity_detail;
            this.item_data = item_data;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return item_data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so identity
            // comparison is enough.
            return view == object;
        }

        /**
         * Every page instantiated overwrites imgpager, and the pager instantiates the neighbours
         * after the shown page; setPrimaryItem then points it back at the shown page's image view,
         * which set-wallpaper and share read from.
         */
        public Object instantiateItem(ViewGroup container, final int position) {
            View vi;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = inflater.inflate(R.layout.view_pager_cell, container, false);
            // Each page gets its own spinner, but the shared field holds only the last one
            // created.
            circularProgressDrawable = new CircularProgressDrawable(Activity_Detail.this);
            circularProgressDrawable.setStrokeWidth(12f);
            circularProgressDrawable.setCenterRadius(50f);
            circularProgressDrawable.setColorSchemeColors(getResources().getColor(R.color.white));
            circularProgressDrawable.start();
            imgpager = vi.findViewById(R.id.imgpager);
            // Loads base URL plus file name into this page's image view, showing the spinner until
            // the image arrives.
            Glide.with(Activity_Detail.this).load(imagePath + item_data.get(position).getImg_recent()).apply(new RequestOptions().placeholder(circularProgressDrawable)).into(imgpager);
            container.addView(vi);
            return vi;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The pager calls this with the page now shown, after instantiating its neighbours, so
            // imgpager ends on the visible page.
            imgpager = ((View) object).findViewById(R.id.imgpager);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view added in instantiateItem is removed when the pager drops a page beyond its
            // offscreen limit.
            container.removeView((View) object);
        }
    }

    // region get uri for bitmap
    private Uri getLocalBitmapUri(ImageView wallpaperImageView) {
        Uri bmpUri = null;
        if (wallpaperImageView.getDrawable() instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) wallpaperImageView.getDrawable();
            Bitmap bmp = bitmapDrawable.getBitmap();
            try {
                // A timestamped name in the app's own pictures folder, so each share writes a new
                // file and never overwrites an earlier one.
                File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
                FileOutputStream out = new FileOutputStream(file);
                // PNG is lossless, so the quality value of 90 has no effect.
                bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.close();
                // The authority string must match the FileProvider authority that the app
                // declares, or getUriForFile throws IllegalArgumentException.
                bmpUri = FileProvider.getUriForFile(this, "mac.islamic.hd_wallpaper.fileprovider", file); // content:// uri so other apps can read the file
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bmpUri;
    }
    // endregion

    //region for save wallpaper to local
    private void save_Img(String imageAddress) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setProgress(0);
        progressDialog.setTitle("Downloading...");
        progressDialog.show();
        // Downloads into the folder held in path under the list file name, the same path that
        // download_Wallpaper stored in file.
        AndroidNetworking.download(imageAddress, String.valueOf(path), imageList.get(cPos).getImg_recent())
                .setTag("downloadTest")
                .setPriority(Priority.MEDIUM)
                .build()
                .setDownloadProgressListener(new DownloadProgressListener() {
                    @Override
                    public void onProgress(long bytesDownloaded, long totalBytes) {
                        // Multiplication is done in long before the division. For example, 512000
                        // of 2048000 bytes gives 51200000 / 2048000 = 25 percent.
                        final int currentProgress = (int) ((bytesDownloaded * 100) / totalBytes);
                        progressDialog.setProgress(currentProgress);
                    }
                }).startDownload(new DownloadListener() {
            @Override
            public void onDownloadComplete() {
                progressDialog.setProgress(100);
                progressDialog.dismiss();
                Toast.makeText(Activity_Detail.this, "Downloading Complete !", Toast.LENGTH_SHORT).show();
                // Scans the new file so it shows in the media store, then reports the download for
                // id.
                new SingleMediaScanner(Activity_Detail.this, file);
                callDownload();
            }

            @Override
            public void onError(ANError anError) {
                anError.getMessage();
                Log.e(TAG, "onError: " + anError.getMessage());
                progressDialog.dismiss();
            }
        });
    }

    // endregion

    // region for storage permission
    private boolean isStoragePermissionGranted() {
        // Below Android 6.0, storage permission is granted at install, so true is returned
        // straight away. From 6.0 on it is requested at runtime with request code 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        1);
                return false;
            }
        } else {
            return true;
        }
    }

    // endregion

    // region check for already downloaded file
    private boolean hasCurrentImage() {
        // Depends on file having been set by download_Wallpaper just before.
        return file.exists();
    }
    // endregion

    private void statusBarColor() {
        try {
            // setStatusBarColor exists only from Android 5.0. The draws-system-bar-backgrounds
            // flag is needed for the colour to apply.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.statusbar));
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
    //region single media scanner
    public class SingleMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

        private MediaScannerConnection mMs;
        private File mFile;

        public SingleMediaScanner(Context context, File f) {
            mFile = f;
            mMs = new MediaScannerConnection(context, this);
            mMs.connect();
        }

        public void onMediaScannerConnected() {
            // A null MIME type lets the scanner infer the type from the file extension.
            mMs.scanFile(mFile.getAbsolutePath(), null);
        }

        public void onScanCompleted(String path, Uri uri) {
            mMs.disconnect();
        }
    }
    //endregion

}
