/*
 * Drives the personal page. loadData fills the logo, version name and cache size at once, and each
 * action (clearing the cache, the update check, sharing, opening a page) starts its own request or
 * background task. Network calls run on the io scheduler and answer on the main thread, where each
 * callback checks for status 0 and a non-null body before using the data. Errors only go to
 * logError. The personal and shopping entries both end in openPage, so they differ only in the
 * code they pass.
 */
package com.norrilor.shoppingguide.presenter.fpresenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app744792.R;
import com.norrilor.shoppingguide.model.response.AppVersionData;
import com.norrilor.shoppingguide.model.response.ResponseData;
import com.norrilor.shoppingguide.model.response.ResponseEveryRushIntentData;
import com.norrilor.shoppingguide.model.response.ShareTextData;
import com.norrilor.shoppingguide.net.RequestUtils;
import com.norrilor.shoppingguide.net.RetrofitClient;
import com.norrilor.shoppingguide.presenter.fpresenter.contract.IndexPersonalPresenter;
import com.norrilor.shoppingguide.ui.fragment.contract.IndexPersonalView;
import com.norrilor.shoppingguide.util.intent.UrlOpener;
import com.norrilor.shoppingguide.util.log.LogUtil;
import com.norrilor.shoppingguide.util.picload.ImageLoader;

import java.io.File;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The personal page: logo, version and cache size; clearing the cache, the update check and
 * sharing; the personal and shopping pages, opened at the addresses the goods service gives.
 */
public class IndexPersonalPresenterImpl implements IndexPersonalPresenter {
    /**
     * Passed to RetrofitClient for the logo address and for every request on this page.
     */
    private static final String BASE_URL = "http://api.goods-service.example/";

    private IndexPersonalView view;

    /**
     * One handler shared by every request and by the cache task: a failure is logged, and the page
     * stays as it was.
     */
    private final Action1<Throwable> logError = new Action1<Throwable>() {
        @Override
        public void call(Throwable e) {
            LogUtil.log("personal-load failed->" + e);
        }
    };

    public IndexPersonalPresenterImpl(IndexPersonalView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        Activity activity = view.getHostActivity();
        ImageLoader.loadImage(activity, RetrofitClient.baseUrl(BASE_URL) + "img/logo.png", view.getTopLogoView());
        // packageInfo never throws. If the lookup fails, it returns an empty PackageInfo whose
        // versionName is null.
        view.getVersionNameView().setText(packageInfo(activity).versionName);
        // Measured on the main thread, walking the whole cache folder tree.
        view.getCacheSizeView().setText(formatSize(sizeOf(activity.getCacheDir())));
    }

    /**
     * Glide's memory cache is cleared here (main thread), its disk cache and the other cached
     * files in the background; the new size shows when that is done.
     */
    @Override
    public void clearCache() {
        // Uses the application context, which outlives the activity, so the background task can
        // still use it after the page closes.
        final Context context = view.getHostActivity().getApplicationContext();
        Glide.get(context).clearMemory();
        Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() {
                // Glide requires clearDiskCache to run off the main thread, which is why it sits
                // inside the callable that runs on io.
                Glide.get(context).clearDiskCache();
                deleteContents(context.getCacheDir());
                // Measured again after deleting, so the label shows what actually remains,
                // including any file that could not be deleted.
                return sizeOf(context.getCacheDir());
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long size) {
                        // The page's views may be gone by the time the task finishes, and a null
                        // label skips the update.
                        if (view.getCacheSizeView() != null) {
                            view.getCacheSizeView().setText(formatSize(size));
                        }
                    }
                }, logError);
    }

    @Override
    public void checkUpdate() {
        RetrofitClient.createApi(BASE_URL)
                .getAppVersion(RequestUtils.params("app/version", view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<AppVersionData>>() {
                    @Override
                    public void call(ResponseData<AppVersionData> response) {
                        Activity activity = view.getHostActivity();
                        // Skips the update when the page is gone or the answer failed, leaving all
                        // version views unchanged.
                        if (activity == null || view.getVersionNameView() == null
                                || response.getStatus() != 0 || response.getData() == null) {
                            return;
                        }
                        PackageInfo info = packageInfo(activity);
                        // Compares the server's version code with the installed one. For example,
                        // server 12 against installed 11 shows the notification, the
                        // newest-version text and the server's version name. A server code of 11
                        // or less hides the notification and keeps the installed name.
                        boolean newer = response.getData().getVersion_code() > info.versionCode;
                        view.getVersionNotificationView().setVisibility(newer ? View.VISIBLE : View.GONE);
                        view.getVersionRemindView().setText(newer ? R.string.text_personal_version_newest
                                : R.string.text_personal_version_current);
                        view.getVersionNameView().setText(newer ? response.getData().getVersion_name()
                                : info.versionName);
                    }
                }, logError);
    }

    @Override
    public void share() {
        RetrofitClient.createApi(BASE_URL)
                .getShareText(RequestUtils.params("app/share", view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<ShareTextData>>() {
                    @Override
                    public void call(ResponseData<ShareTextData> response) {
                        Activity activity = view.getHostActivity();
                        if (activity == null || response.getStatus() != 0 || response.getData() == null) {
                            return;
                        }
                        // A plain-text send intent carrying the server's share text. It is wrapped
                        // in a chooser titled with the share string.
                        Intent send = new Intent(Intent.ACTION_SEND);
                        send.setType("text/plain");
                        send.putExtra(Intent.EXTRA_TEXT, response.getData().getText());
                        activity.startActivity(Intent.createChooser(send,
                                activity.getString(R.string.text_personal_share)));
                    }
                }, logError);
    }

    @Override
    public void openPersonalPage(int code) {
        openPage(code);
    }

    @Override
    public void openShoppingPage(int code) {
        openPage(code);
    }

    /**
     * Asks the goods service for the page's address and opens it; a code it has no address for
     * does nothing.
     */
    private void openPage(final int code) {
        Map<String, String> param = RequestUtils.params("personal/page", view.getHostActivity());
        // The same code goes both into the request, as text, and to UrlOpener together with the
        // returned URL.
        param.put("code", RequestUtils.encodeParam(code + ""));
        RetrofitClient.createApi(BASE_URL)
                .getPersonalPageUrl(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseEveryRushIntentData>() {
                    @Override
                    public void call(ResponseEveryRushIntentData response) {
                        if (response.getStatus() == 0 && response.getData() != null) {
                            UrlOpener.open(view.getHostActivity(), response.getData().getUrl(), code);
                        }
                    }
                }, logError);
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // On a failed lookup, the empty PackageInfo has a null versionName and a versionCode
            // of 0. As a result, checkUpdate treats any server code above 0 as newer.
            return new PackageInfo();
        }
    }

    /**
     * The size of a file, or of a folder with everything in it (Glide's disk cache is a folder in
     * the cache dir).
     */
    private static long sizeOf(File file) {
        // listFiles returns null for a plain file, a missing path or an unreadable folder. That
        // ends the recursion with file.length().
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            // Sums depth-first. For example, a folder holding a 2 KB file and a subfolder with a 3
            // KB file gives 5 KB, and an empty folder counts as 0.
            size += sizeOf(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Each child is emptied before it is deleted, because File.delete fails on a folder
            // that still has contents. The folder passed in is emptied but kept.
            deleteContents(child);
            child.delete();
        }
    }

    /**
     * "0KB", "512KB" below a megabyte, "1.2MB" from there.
     */
    private static String formatSize(long size) {
        if (size < 1024 * 1024) {
            // Integer division rounds down: 1536 bytes gives 1KB, and 1048575 gives 1023KB.
            return size / 1024 + "KB";
        }
        // For example, 1572864 bytes gives 1.5MB. Locale.US keeps a dot as the decimal sign.
        return String.format(Locale.US, "%.1fMB", size / (1024.0 * 1024.0));
    }
}
