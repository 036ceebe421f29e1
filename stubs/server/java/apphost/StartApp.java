/*
 * Stand-in for a device: there is no Android device or emulator here, so the app runs under
 * Robolectric. This starts the goods server, launches the launcher activity against it, waits
 * until the shown home page has its data, prints the page's visible texts and writes a
 * screenshot to target/screenshot.png. Run it as the README says; -Dstart.page=N picks the
 * home page shown (its index in the tab bar).
 */
package apphost;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dataoke.shoppingguide.app744792.R;
import com.norrilor.shoppingguide.ui.activity.DdqActivity;

import goodsserver.GoodsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private static final String LOADING = "  (loading)\n";

    @Test
    public void start() throws Exception {
        GoodsServer server = GoodsServer.start();
        System.setProperty("api.base.url", server.baseUrl());
        DdqActivity activity = Robolectric.buildActivity(DdqActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_main);
        pager.setCurrentItem(Integer.getInteger("start.page", 0), false);
        View root = activity.getWindow().getDecorView();

        // The page has its data when no loading view shows and what it shows stays the same for a
        // second and a half.
        String shown = "";
        long stableSince = System.currentTimeMillis();
        long end = stableSince + 15000;
        while (System.currentTimeMillis() < end
                && (System.currentTimeMillis() - stableSince < 1500 || shown.contains(LOADING))) {
            shadowOf(Looper.getMainLooper()).idle();
            // A device lays out and draws its window itself; here it is done by hand at 720×1280
            // px, the configured 360×640 dp at xhdpi's density of 2.
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            StringBuilder texts = new StringBuilder();
            collectTexts(root, texts);
            if (!texts.toString().equals(shown)) {
                shown = texts.toString();
                stableSince = System.currentTimeMillis();
            }
            Thread.sleep(50);
        }
        System.out.println("Page " + pager.getCurrentItem() + " (" + pager.getAdapter().getPageTitle(pager.getCurrentItem()) + ") shows:");
        System.out.print(shown);

        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
        server.stop();
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // a spinning loading view (the web view's progress bar never fills under Robolectric)
        if (view instanceof ProgressBar && ((ProgressBar) view).isIndeterminate()) {
            texts.append(LOADING);
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
