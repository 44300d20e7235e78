/*
 * Exercises the detail screen as a user reaches it. open starts the home screen, taps the recent
 * tile at POSITION, launches Activity_Detail from the resulting intent and keeps the tapped model
 * in shown. Each test then drives one action, such as set wallpaper, save, share, rate, swipe or
 * back. It checks the result against the pixel colour of the shown wallpaper's stub file, or
 * against server lists read through waitForServer.
 */
package mac.islamic.hd_wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import mac.islamic.hd_wallpaper.Activity.Activity_Detail;
import mac.islamic.hd_wallpaper.Activity.MainActivity;
import mac.islamic.hd_wallpaper.Model_Class.Model_Recent;

/** The detail screen, opened from the home screen's recent row at position 2, as a user taps it. */
public class DetailTest extends ServerTest {
    /**
     * Index 2 leaves tiles both before and after it, and the swipe test moves on to index 3.
     */
    static final int POSITION = 2;
    Model_Recent shown;

    Activity_Detail open() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView recent = home.findViewById(R.id.rv_recent);
        // A child count above POSITION means at least three tiles are laid out, so
        // findViewHolderForAdapterPosition(2) below returns a holder.
        waitFor(() -> recent.getChildCount() > POSITION);
        recent.findViewHolderForAdapterPosition(POSITION).itemView.performClick();
        shown = MainActivity.recentList.get(POSITION);
        return Robolectric.buildActivity(Activity_Detail.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /**
     * Returns true only when the pager has at least one child and every child is an ImageView
     * already holding a BitmapDrawable. A child of any other type makes the cast throw.
     */
    static boolean pagesLoaded(ViewGroup pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (!(((ImageView) pager.getChildAt(i)).getDrawable() instanceof BitmapDrawable)) return false;
        }
        return pager.getChildCount() > 0;
    }

    Activity_Detail openLoaded() throws Exception {
        Activity_Detail detail = open();
        waitFor(() -> pagesLoaded(detail.findViewById(R.id.pager)));
        return detail;
    }

    /** The colour of the shown wallpaper, as the server's file holds it. */
    int shownColour() {
        // Reads the top-left pixel of the full gallery file; comparisons with centre pixels
        // elsewhere hold only for single-colour images.
        return BitmapFactory.decodeFile("stubs/server/uploads/gallery/" + shown.getImg_recent()).getPixel(0, 0);
    }

    static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    @Test
    public void setWallpaperSetsTheShownWallpaper() throws Exception {
        Activity_Detail detail = openLoaded();
        detail.findViewById(R.id.lin_save).performClick();
        tap(ShadowDialog.getLatestDialog(), R.id.tx_Set_Wallpaper);
        // The shadow records the bitmap handed to WallpaperManager. Its centre pixel matches
        // shownColour only if the bitmap that was set came from the shown file.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(detail)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(shownColour(), wallpaper.getPixel(wallpaper.getWidth() / 2, wallpaper.getHeight() / 2));
        assertEquals("Wallpaper set ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveAsksForPermissionThenDownloadsTheShownWallpaperOnce() throws Exception {
        Activity_Detail detail = openLoaded();
        File saved = new File(Environment.getExternalStoragePublicDirectory(detail.getString(R.string.MyFolder)), shown.getImg_recent());
        detail.findViewById(R.id.lin_save).performClick();
        tap(ShadowDialog.getLatestDialog(), R.id.tx_Save);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(detail).getLastRequestedPermission().requestedPermissions[0]);
        waitFor(() -> true);
        assertFalse(saved.exists());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        detail.findViewById(R.id.lin_save).performClick();
        tap(ShadowDialog.getLatestDialog(), R.id.tx_Save);
        waitFor(() -> "Downloading Complete !".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the progress dialog
        assertEquals(shownColour(), BitmapFactory.decodeFile(saved.getPath()).getPixel(0, 0));
        // The regex needs the shown id followed, inside the same JSON object, by a downloads count
        // of 1. noOfrecords=1 fetches only the top entry, so the download must have been counted
        // and must have moved this wallpaper to first place.
        waitForServer("top_downloaded.php?noOfrecords=1&page=1", "\"id\":\"" + shown.getId() + "\"[^}]*\"downloads\":\"1\"");

        detail.findViewById(R.id.lin_save).performClick();
        tap(ShadowDialog.getLatestDialog(), R.id.tx_Save);
        assertEquals("Already Downloaded !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersTheShownWallpaperThroughTheFileProvider() throws Exception {
        Activity_Detail detail = openLoaded();
        detail.findViewById(R.id.lin_share).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share goes through a chooser that wraps an ACTION_SEND intent, whose EXTRA_STREAM
        // must be a content URI under the app's file provider authority.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("mac.islamic.hd_wallpaper.fileprovider", stream.getAuthority());
        Bitmap shared = BitmapFactory.decodeStream(detail.getContentResolver().openInputStream(stream));
        assertEquals(shownColour(), shared.getPixel(shared.getWidth() / 2, shared.getHeight() / 2));
    }

    static void rate(Activity_Detail detail, int stars) {
        detail.findViewById(R.id.lin_rate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingbar)).setRating(stars);
        tap(dialog, R.id.tx_submit);
    }

    @Test
    public void rateSendsTheStarsAndTopRatedFollows() throws Exception {
        rate(openLoaded(), 5);
        // As with downloads, noOfrecords=1 means the rated wallpaper must now be first in
        // top_rated, with a 5.0 rating.
        waitForServer("top_rated.php?noOfrecords=1&page=1", "\"id\":\"" + shown.getId() + "\"[^}]*\"rating\":\"5.0\"");
    }

    @Test
    public void swipingMovesThroughTheListAndTheActionsFollow() throws Exception {
        Activity_Detail detail = openLoaded();
        ViewPager pager = detail.findViewById(R.id.pager);
        assertEquals(POSITION, pager.getCurrentItem());
        pager.setCurrentItem(POSITION + 1);
        Model_Recent next = MainActivity.recentList.get(POSITION + 1);
        rate(detail, 4);
        // noOfrecords=30 searches a wider page here, because a 4.0 rating need not put this
        // wallpaper first.
        waitForServer("top_rated.php?noOfrecords=30&page=1", "\"id\":\"" + next.getId() + "\"[^}]*\"rating\":\"4.0\"");
    }

    @Test
    public void theInterstitialShowsOnTheThirdBackPressAndItsCloseFinishes() throws Exception {
        // An interstitial that fails to load leaves the screen open.
        Activity_Detail unfilled = open();
        // ReflectionHelpers reads the interstitialAd field and then its listener; calling
        // onAdFailedToLoad(3) simulates a failed load.
        InterstitialAd interstitial = ReflectionHelpers.getField(unfilled, "interstitialAd");
        ((AdListener) ReflectionHelpers.getField(interstitial, "listener")).onAdFailedToLoad(3);
        assertFalse(unfilled.isFinishing());

        // countBackPress is static, so it is reset before counting. Each loop pass opens a new
        // detail screen, but the count carries across them.
        Activity_Detail.countBackPress = 0;
        for (int press = 1; press <= 3; press++) {
            Activity_Detail detail = open();
            waitFor(() -> true);
            assertEquals(View.VISIBLE, detail.findViewById(R.id.adView).getVisibility());
            detail.onBackPressed();
            // The first two presses leave at once; the third shows the ad, whose close finishes.
            assertEquals(press < 3, detail.isFinishing());
            waitFor(detail::isFinishing);
            // After the third press, the count has wrapped back to 0, so the cycle starts again.
            assertEquals(press < 3 ? press : 0, Activity_Detail.countBackPress);
        }
    }
}
