/*
 * Builds the home screen and holds the server helpers that the other screens share. onCreate loads
 * two fonts into static fields, fills a horizontal category row, and sets up three horizontal
 * wallpaper rows through setRow, each with its own page counter and load-more callback. All server
 * access goes through getData: pageUrl builds the address, getData issues a GET and unwraps the
 * JSON envelope, and getCategories or getWallpapers turn each array element into a model before
 * handing the page to the caller's listener on the main thread.
 */
package mac.islamic.hd_wallpaper.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import mac.islamic.hd_wallpaper.Adapter.Adapter_Recent;
import mac.islamic.hd_wallpaper.Adapter.Adapter_Small_Cat;
import mac.islamic.hd_wallpaper.Model_Class.Model_Recent;
import mac.islamic.hd_wallpaper.Model_Class.Model_Small_Cat;
import mac.islamic.hd_wallpaper.R;

/**
 * The home screen: the categories and the recent, top-rated and top-downloaded rows, each paged
 * in from the server.
 */
public class MainActivity extends AppCompatActivity {
    private static final String TAG = "Main Activity ---";
    /**
     * These are set in onCreate, so they stay null until the home screen has been created once.
     */
    public static Typeface gilroy_medium, gilroy_regular;
    // Activity_Detail pages through the row it was opened from.
    public static ArrayList<Model_Recent> recentList = new ArrayList<>();
    public static ArrayList<Model_Recent> topRatedList = new ArrayList<>();
    public static ArrayList<Model_Recent> topDownloaded = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        gilroy_medium = Typeface.createFromAsset(getAssets(), "fonts/gilroy_medium.ttf");
        gilroy_regular = Typeface.createFromAsset(getAssets(), "fonts/gilroy_regular.ttf");

        final ArrayList<Model_Small_Cat> catList = new ArrayList<>();
        final Adapter_Small_Cat catAdapter = new Adapter_Small_Cat(this, catList);
        RecyclerView rv_category = findViewById(R.id.rv_category);
        rv_category.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_category.setAdapter(catAdapter);
        getCategories(this, page -> {
            catList.addAll(page);
            catAdapter.notifyDataSetChanged();
        });
        findViewById(R.id.tx_cat_see_all).setOnClickListener(v -> startActivity(new Intent(this, Activity_Category.class)));

        // Fresh lists replace the static ones on each creation, so the detail screen never sees
        // items left over from an earlier home screen.
        recentList = new ArrayList<>();
        topRatedList = new ArrayList<>();
        topDownloaded = new ArrayList<>();
        setRow(R.id.rv_recent, R.id.tx_recent_see_all, recentList, "recent");
        setRow(R.id.rv_rated, R.id.tx_rated_see_all, topRatedList, "rated");
        setRow(R.id.rv_downloaded, R.id.tx_downloaded_see_all, topDownloaded, "downloaded");
    }

    /**
     * Wires one horizontal row. Its adapter draws list, page 1 is fetched at once, scrolling near
     * the end fetches the next page, and the see-all link opens Activity_See_ALL with the same
     * strVal.
     */
    private void setRow(int recyclerId, int seeAllId, final ArrayList<Model_Recent> list, final String strVal) {
        RecyclerView recyclerView = findViewById(recyclerId);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        final Adapter_Recent adapter = new Adapter_Recent(recyclerView, this, list, strVal);
        recyclerView.setAdapter(adapter);
        // A one-element array is used because the lambdas below can capture only effectively final
        // locals, yet they must advance the counter.
        final int[] page = {1};
        getWallpapers(this, listUrl(this, strVal, page[0]), items -> {
            list.addAll(items);
            adapter.notifyDataSetChanged();
        });
        adapter.setOnLoadMoreListener(() -> getWallpapers(this, listUrl(this, strVal, ++page[0]), items -> {
            adapter.addItem(items, list.size());
            adapter.setLoaded();
        }));
        findViewById(seeAllId).setOnClickListener(v -> startActivity(new Intent(this, Activity_See_ALL.class).putExtra("strVal", strVal)));
    }

    /**
     * Returns false when no network is active, and true only when the active network reports that
     * it is connected.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The page of the list that strVal names: "recent" newest first, "rated" highest rated first,
     * "downloaded" most downloaded first.
     */
    static String listUrl(Context context, String strVal, int page) {
        // Any strVal other than rated or downloaded, including recent itself, maps to the recent
        // endpoint.
        String list = strVal.equals("rated") ? "top_rated" : strVal.equals("downloaded") ? "top_downloaded" : "recent";
        return pageUrl(context, list + ".php?", page);
    }

    /**
     * Example: endpoint recent.php? with page 3 gives server_url +
     * webservices/recent.php?noOfrecords=N&page=3, where N is the noOfrecords string resource. The
     * endpoint must end in ? or & for the query to stay well formed.
     */
    static String pageUrl(Context context, String endpoint, int page) {
        return context.getString(R.string.server_url) + "webservices/" + endpoint
                + "noOfrecords=" + context.getString(R.string.noOfrecords) + "&page=" + page;
    }

    static void getCategories(Context context, final Response.Listener<ArrayList<Model_Small_Cat>> listener) {
        getData(context, pageUrl(context, "categories.php?", 1), data -> {
            ArrayList<Model_Small_Cat> page = new ArrayList<>();
            // optJSONObject returns null for an element that is not an object, and item.optString
            // then throws. That exception is caught in getData's try block, so the whole page is
            // dropped.
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.optJSONObject(i);
                page.add(new Model_Small_Cat(item.optString("id"), item.optString("cat_name"), item.optString("cat_img")));
            }
            listener.onResponse(page);
        });
    }

    static void getWallpapers(Context context, String url, final Response.Listener<ArrayList<Model_Recent>> listener) {
        getData(context, url, data -> {
            ArrayList<Model_Recent> page = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.optJSONObject(i);
                // Missing keys become empty strings through optString, so such a wallpaper still
                // appears, with an empty id or image name.
                page.add(new Model_Recent(item.optString("id"), item.optString("image")));
            }
            listener.onResponse(page);
        });
    }

    // Hands on response.data of a reply whose status is "200"; anything else is only logged.
    private static void getData(Context context, String url, final Response.Listener<JSONArray> listener) {
        Log.e(TAG, "getData: " + url);
        Volley.newRequestQueue(context).add(new StringRequest(Request.Method.GET, url, response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // getString throws when status is missing. Any exception, including one thrown by
                // the listener itself, lands in the catch below, so the caller's callback is
                // simply never invoked.
                if (jsonObject.getString("status").equals("200")) {
                    listener.onResponse(jsonObject.getJSONObject("response").getJSONArray("data"));
                }
            } catch (Exception e) {
                Log.e(TAG, "onResponse: " + e.getMessage());
            }
        }, error -> Log.e(TAG, "onErrorResponse: " + error)));
    }
}
