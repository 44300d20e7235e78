/*
 * loaded() walks the view tree so that the wait ends only when every ImageView in the window has a
 * drawable and the top-downloaded row has items. start() then lets the animations finish and idles
 * once more before it draws the decor view into a bitmap at the 360x760 dp size that @Config sets.
 */
package mac.islamic.hd_wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;

import mac.islamic.hd_wallpaper.Activity.MainActivity;

/**
 * The start, not a test: runs the app as a phone's launcher would, with Robolectric as the host.
 * It starts the server stand-in, then the manifest's launcher activity, waits until the home
 * screen has loaded, saves a picture of it as target/home.png and prints what each list holds.
 * Run it with: mvn -B test -Dtest=Launch
 */
@Config(qualifiers = "w360dp-h760dp")
public class Launch extends ServerTest {
    /**
     * An ImageView counts once it has a drawable, any other leaf view always counts, and a group
     * counts only if all its children do, so an empty group counts as loaded.
     */
    static boolean loaded(View view) {
        if (view instanceof ImageView) return ((ImageView) view).getDrawable() != null;
        if (!(view instanceof ViewGroup)) return true;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            if (!loaded(((ViewGroup) view).getChildAt(i))) return false;
        }
        return true;
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Resolves the launcher activity from the manifest instead of naming MainActivity, so the
        // run starts where a phone would.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(main, launcher).setup().get();
        View screen = home.getWindow().getDecorView();
        // If any image never loads, this fails with "timed out" after 15 s.
        waitFor(() -> MainActivity.topDownloaded.size() > 0 && loaded(screen));
        Thread.sleep(600); // the fade-in animations
        // The condition holds at once, so this only idles the main looper one more time, running
        // work posted during the sleep before the screen is drawn.
        waitFor(() -> true);
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, so the run must start from the project
        // root, where target/ exists.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen saved as target/home.png");
        System.out.println("recent: " + HomeTest.ids(MainActivity.recentList));
        System.out.println("top rated: " + HomeTest.ids(MainActivity.topRatedList));
        System.out.println("top downloaded: " + HomeTest.ids(MainActivity.topDownloaded));
    }
}
