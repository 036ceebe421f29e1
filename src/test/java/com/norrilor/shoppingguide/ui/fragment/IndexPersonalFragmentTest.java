/*
 * Tests the personal tab of DdqActivity against the local goods server, which setUp starts and
 * tearDown stops. Before launching the activity on that tab, each test first sets what the app
 * will read: the package info's version fields, or a file in the cache directory. The page
 * therefore shows those values when it first reads them. Row clicks are checked through the
 * intents Robolectric records for started activities. The update check is verified through the
 * version texts after the app asks the server for release data.
 */
package com.norrilor.shoppingguide.ui.fragment;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app744792.R;
import com.norrilor.shoppingguide.AppTestSupport;
import com.norrilor.shoppingguide.ui.activity.DdqActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import goodsserver.GoodsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The personal page in DdqActivity against the goods server.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexPersonalFragmentTest {

    private GoodsServer server;
    private DdqActivity activity;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer(server);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Intent clickAndWaitForStart(int id) {
        // Clicks, then polls the shadow activity until an activity start is recorded. The
        // one-element array lets the lambda hand the intent out, because a lambda can only capture
        // effectively final locals. Each call consumes the intent it returns, so a later call sees
        // only newer starts.
        activity.findViewById(id).performClick();
        Intent[] started = new Intent[1];
        AppTestSupport.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The app's own package info, as the app reads it through the package manager. */
    private static PackageInfo appPackage() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's mutable package info, so setting its fields changes what the app's later
        // package-manager lookups return.
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
    }

    @Test
    public void showsTheVersionNameAndACacheSizeThatClearingMakesSmaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Set before launch so the page shows this name when it first reads it.
        appPackage().versionName = "1.0.7";
        FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "f"));
        // Writes 3 * 1024 * 1024 = 3145728 bytes, which the page is expected to show as "3.0MB"
        // (3145728 / 1048576 = 3.0).
        out.write(new byte[3 * 1024 * 1024]);
        out.close();
        activity = AppTestSupport.launch(R.string.tab_personal);
        assertEquals("1.0.7", text(R.id.tv_personal_version_name));
        assertEquals("3.0MB", text(R.id.tv_personal_cache_size));

        activity.findViewById(R.id.linear_personal_clear_cache).performClick();
        // After clearing, the size is expected to drop to a figure in KB.
        AppTestSupport.waitFor(() -> text(R.id.tv_personal_cache_size).endsWith("KB"));
    }

    @Test
    public void updateCheckTellsANewerVersionOrThatThisOneIsCurrent() {
        // app_versions.json's newest release is version_code 2, "1.1"
        appPackage().versionCode = 1;
        activity = AppTestSupport.launch(R.string.tab_personal);
        activity.findViewById(R.id.linear_personal_update).performClick();
        // A local code of 1 is below the server's 2, so the page shows the newer name, the
        // reminder text and the notification mark.
        AppTestSupport.waitFor(() -> text(R.id.tv_personal_version_name).equals("1.1"));
        assertEquals("最新版本", text(R.id.tv_personal_version_name_remind));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_personal_version_name_notification).getVisibility());

        // The local code now equals the server's newest. The name is deliberately given a
        // different value, to show that the page then keeps the local name.
        appPackage().versionCode = 2;
        appPackage().versionName = "1.1.0";
        activity.findViewById(R.id.linear_personal_update).performClick();
        AppTestSupport.waitFor(() -> text(R.id.tv_personal_version_name_remind).equals("已是最新版本"));
        assertEquals("1.1.0", text(R.id.tv_personal_version_name));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_personal_version_name_notification).getVisibility());
    }

    @Test
    public void eachRowOpensItsAddressAndShareOpensASendChooser() {
        activity = AppTestSupport.launch(R.string.tab_personal);
        // rows and codes are parallel arrays: row i must open page/personal-codes[i].html. For
        // example, linear_personal_foot opens page/personal-20005.html and linear_to_after_sale
        // opens page/personal-30004.html.
        int[] rows = {R.id.linear_personal_foot, R.id.linear_personal_suggestion, R.id.linear_personal_service,
                R.id.linear_personal_about_us, R.id.linear_to_mycar, R.id.linear_to_myorder,
                R.id.linear_to_logistics, R.id.linear_to_after_sale};
        int[] codes = {20005, 20006, 20007, 20008, 30001, 30002, 30003, 30004};
        for (int i = 0; i < rows.length; i++) {
            Intent intent = clickAndWaitForStart(rows[i]);
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(server.baseUrl() + "page/personal-" + codes[i] + ".html", intent.getDataString());
        }

        // Share wraps an ACTION_SEND intent in a chooser, and the inner intent is read back from
        // EXTRA_INTENT.
        Intent chooser = clickAndWaitForStart(R.id.linear_personal_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("省钱导购"));
    }
}
