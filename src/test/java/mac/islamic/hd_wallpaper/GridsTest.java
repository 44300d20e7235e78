/*
 * Checks the three grid screens against the stub server: the category grid and its tile
 * navigation, one category's paged wallpaper grid, and the top-rated see-all grid with its
 * hand-off to the detail screen. Expected id order comes from serverIds on the matching query, and
 * each test compares it with the screen's static list.
 */
package mac.islamic.hd_wallpaper;

import static mac.islamic.hd_wallpaper.HomeTest.ids;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import mac.islamic.hd_wallpaper.Activity.Activity_Category;
import mac.islamic.hd_wallpaper.Activity.Activity_Detail;
import mac.islamic.hd_wallpaper.Activity.Activity_See_ALL;
import mac.islamic.hd_wallpaper.Activity.Activity_See_All_Category;

public class GridsTest extends ServerTest {
    /**
     * Starts a category screen with the two extras it reads, cat_id and cat_name.
     */
    static Activity_See_All_Category category(String id, String name) {
        Intent intent = new Intent().putExtra("cat_id", id).putExtra("cat_name", name);
        return Robolectric.buildActivity(Activity_See_All_Category.class, intent).setup().get();
    }

    @Test
    public void theGridShowsTheServersCategoriesAndATileOpensOne() throws Exception {
        Activity_Category grid = Robolectric.buildActivity(Activity_Category.class).setup().get();
        GridView cells = grid.findViewById(R.id.grid_cat);
        // The grid is expected to settle at three cells, and cell 1 must be Calligraphy and open
        // category 2.
        waitFor(() -> cells.getChildCount() == 3);
        assertEquals("Calligraphy", ((TextView) cells.getChildAt(1).findViewById(R.id.tx_grid_cat_type)).getText().toString());
        cells.getChildAt(1).findViewById(R.id.lin_cell).performClick();
        Intent opened = shadowOf(grid).getNextStartedActivity();
        assertEquals(Activity_See_All_Category.class.getName(), opened.getComponent().getClassName());
        assertEquals("2", opened.getStringExtra("cat_id"));
        assertEquals("Calligraphy", opened.getStringExtra("cat_name"));
    }

    @Test
    public void aCategoryShowsItsOwnWallpapersAndPagesInTheNextAtTheEnd() throws Exception {
        Activity_See_All_Category mosques = category("1", "Mosques");
        assertEquals("Mosques", mosques.getTitle().toString());
        waitFor(() -> Activity_See_All_Category.subCatList.size() == 10);
        RecyclerView grid = mosques.findViewById(R.id.rv_wallpapers);
        // The recorded insertion 10+2 below matches addItem announcing two items at position 10.
        List<String> inserted = insertions(grid.getAdapter());
        // Bringing index 9, the last of ten, into view lets the scroll listener request page 2.
        grid.scrollToPosition(9);
        waitFor(() -> Activity_See_All_Category.subCatList.size() == 12);
        assertEquals(List.of("10+2"), inserted);
        // All twelve ids must match the server's single twenty-record page, which shows that pages
        // 1 and 2 joined with no gaps or repeats.
        assertEquals(serverIds("category_wallpapers.php?cat_id=1&noOfrecords=20&page=1"), ids(Activity_See_All_Category.subCatList));

        // A second screen reassigns subCatList, so the static list now holds only category 2's
        // wallpapers.
        category("2", "Calligraphy");
        waitFor(() -> Activity_See_All_Category.subCatList.size() == 8);
        assertEquals(serverIds("category_wallpapers.php?cat_id=2&noOfrecords=10&page=1"), ids(Activity_See_All_Category.subCatList));
    }

    @Test
    public void seeAllRatedListsInTopRatedOrderAndOpensTheTappedOne() throws Exception {
        // Sends a 2.0 rating for wallpaper 3 before the screen opens.
        server("add_rate.php?gallery_id=3&rate=2.0");
        Activity_See_ALL rated = Robolectric.buildActivity(Activity_See_ALL.class, new Intent().putExtra("strVal", "rated")).setup().get();
        assertEquals("Top Rated", rated.getTitle().toString());
        waitFor(() -> Activity_See_ALL.topRatedListAll.size() == 10);
        // Rated, the oldest wallpapers come before the newest unrated ones.
        assertTrue(ids(Activity_See_ALL.topRatedListAll).contains("3"));
        assertEquals(serverIds("top_rated.php?noOfrecords=10&page=1"), ids(Activity_See_ALL.topRatedListAll));

        RecyclerView grid = rated.findViewById(R.id.rv_wallpapers);
        // Tapping tile 2 must open the detail screen on that same wallpaper, with the pager built
        // over all ten items of topRatedListAll.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent opened = shadowOf(rated).getNextStartedActivity();
        assertEquals(Activity_See_ALL.topRatedListAll.get(2).getId(), opened.getStringExtra("id"));
        Activity_Detail detail = Robolectric.buildActivity(Activity_Detail.class, opened).setup().get();
        ViewPager pager = detail.findViewById(R.id.pager);
        assertEquals(10, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());

        List<String> inserted = insertions(grid.getAdapter());
        // Scrolling to the tenth item triggers page 2, and a full ten-item page arrives as one
        // insertion at position 10.
        grid.scrollToPosition(9);
        waitFor(() -> Activity_See_ALL.topRatedListAll.size() == 20);
        assertEquals(List.of("10+10"), inserted);
    }
}
