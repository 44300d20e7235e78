/*
 * Drives MainActivity under Robolectric against the local wallpaper server and checks the home
 * screen: its categories, the three wallpaper rows, the see-all links, a tap on a wallpaper and
 * the loading of a second page. start() builds the activity and runs the main looper until every
 * row has arrived, and each test begins from that point. The rows are read through MainActivity's
 * static lists. Each row is compared with what the server itself answers for the same query.
 */
package mac.islamic.hd_wallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import mac.islamic.hd_wallpaper.Activity.Activity_Category;
import mac.islamic.hd_wallpaper.Activity.Activity_Detail;
import mac.islamic.hd_wallpaper.Activity.MainActivity;
import mac.islamic.hd_wallpaper.Model_Class.Model_Recent;

public class HomeTest extends ServerTest {
    /**
     * Keeps the list's order, so comparing the result with serverIds also checks that a row is
     * sorted as the server sent it; Launch prints rows with it too.
     */
    static List<String> ids(List<Model_Recent> list) {
        List<String> ids = new ArrayList<>();
        for (Model_Recent item : list) ids.add(item.getId());
        return ids;
    }

    MainActivity start() throws InterruptedException {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView categories = home.findViewById(R.id.rv_category);
        // Waits for 3 laid-out category views and 10 items in each row, the page size the tests
        // query with noOfrecords=10; asserting earlier would read half-filled lists, and after 15
        // s waitFor fails with "timed out".
        waitFor(() -> categories.getChildCount() == 3 && MainActivity.recentList.size() == 10
                && MainActivity.topRatedList.size() == 10 && MainActivity.topDownloaded.size() == 10);
        return home;
    }

    @Test
    public void showsTheServersCategoriesAndRowsInItsOrder() throws Exception {
        MainActivity home = start();
        RecyclerView categories = home.findViewById(R.id.rv_category);
        assertEquals("Mosques", ((TextView) categories.getChildAt(0).findViewById(R.id.tx_cat_type)).getText().toString());
        // Each row must match, id by id and in order, the first page of 10 from its endpoint.
        assertEquals(serverIds("recent.php?noOfrecords=10&page=1"), ids(MainActivity.recentList));
        assertEquals(serverIds("top_rated.php?noOfrecords=10&page=1"), ids(MainActivity.topRatedList));
        assertEquals(serverIds("top_downloaded.php?noOfrecords=10&page=1"), ids(MainActivity.topDownloaded));
        // The adapter's count must equal the list's, so the row shows every loaded item.
        assertEquals(10, ((RecyclerView) home.findViewById(R.id.rv_recent)).getAdapter().getItemCount());

        home.findViewById(R.id.tx_cat_see_all).performClick();
        // getNextStartedActivity removes the intent it returns, so the next click's check sees
        // only its own intent.
        assertEquals(Activity_Category.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.tx_rated_see_all).performClick();
        assertEquals("rated", shadowOf(home).getNextStartedActivity().getStringExtra("strVal"));
    }

    @Test
    public void tappingAWallpaperOpensTheDetailOnIt() throws Exception {
        MainActivity home = start();
        RecyclerView recent = home.findViewById(R.id.rv_recent);
        // findViewHolderForAdapterPosition needs the row laid out, which start() has waited for;
        // position 1 rather than 0 shows that the detail gets the tapped index, sent as the string
        // "1".
        recent.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(Activity_Detail.class.getName(), detail.getComponent().getClassName());
        assertEquals(MainActivity.recentList.get(1).getId(), detail.getStringExtra("id"));
        assertEquals(MainActivity.recentList.get(1).getImg_recent(), detail.getStringExtra("wallpaper"));
        assertEquals("1", detail.getStringExtra("position"));
        assertEquals("recent", detail.getStringExtra("strVal"));
        assertEquals("MainActivity", detail.getStringExtra("Activity"));
    }

    @Test
    public void scrollingARowToItsEndAddsTheNextPage() throws Exception {
        MainActivity home = start();
        RecyclerView recent = home.findViewById(R.id.rv_recent);
        // Records insertions from here on only, so the first page's inserts are not counted.
        List<String> inserted = insertions(recent.getAdapter());
        // Showing the last of the 10 loaded items is what makes the row ask for more; one
        // insertion of 10 items at position 10 then reads "10+10".
        recent.scrollToPosition(9);
        waitFor(() -> MainActivity.recentList.size() == 20);
        assertEquals(List.of("10+10"), inserted);
        // The 20 ids must equal the server's first 20, so pages 1 and 2 were joined without gaps
        // or duplicates.
        assertEquals(serverIds("recent.php?noOfrecords=20&page=1"), ids(MainActivity.recentList));
    }
}
