/*
 * Connects the personal-page fragment's view fields to the views in its layout. bind looks up each
 * id under the source view, casts the view to the field's type and stores it on the target. unbind
 * sets the same seventeen fields back to null. ButterKnife.bind and ButterKnife.unbind in the
 * fragment drive these two calls, so bind must run on an inflated layout before any field is read,
 * and every field reads null again once unbind has run.
 */
package com.norrilor.shoppingguide.ui.fragment.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app744792.R;

/**
 * T is bounded by IndexPersonalFragment so the binder can assign that fragment's package-level
 * fields directly, which works only because both classes sit in the same package.
 */
public class IndexPersonalFragment$$ViewBinder<T extends IndexPersonalFragment>
        implements ButterKnife.ViewBinder<T> {
    /**
     * source is the root view handed to ButterKnife.bind, and finder resolves every id against it.
     * findRequiredView stops binding with an exception that quotes the field description when an
     * id is absent, and castView does the same when the view has the wrong type. Fields assigned
     * before such a failure stay set.
     */
    @Override
    public void bind(final ButterKnife.Finder finder,
                     final T target,
                     Object source) {

        // Worked case: findRequiredView locates R.id.linear_to_myorder under source, castView
        // checks that it is a LinearLayout, and the result lands in linearToMyorder. Each
        // following line repeats this with its own id, type and description string.
        target.linearToMyorder = (LinearLayout) finder.castView((View) finder
                        .findRequiredView(source, R.id.linear_to_myorder, "field 'linearToMyorder'"),
                R.id.linear_to_myorder,
                "field 'linearToMyorder'");
        target.linearToMycar = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_to_mycar, "field 'linearToMycar'"), R.id.linear_to_mycar, "field 'linearToMycar'");
        target.linearToLogistics = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_to_logistics, "field 'linearToLogistics'"), R.id.linear_to_logistics, "field 'linearToLogistics'");
        target.linearToAfterSale = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_to_after_sale, "field 'linearToAfterSale'"), R.id.linear_to_after_sale, "field 'linearToAfterSale'");
        target.linearPersonalFoot = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_personal_foot, "field 'linearPersonalFoot'"), R.id.linear_personal_foot, "field 'linearPersonalFoot'");
        target.linearPersonalSuggestion = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_personal_suggestion, "field 'linearPersonalSuggestion'"), R.id.linear_personal_suggestion, "field 'linearPersonalSuggestion'");
        target.linearPersonalService = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_personal_service, "field 'linearPersonalService'"), R.id.linear_personal_service, "field 'linearPersonalService'");
        target.linearPersonalAboutUs = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_personal_about_us, "field 'linearPersonalAboutUs'"), R.id.linear_personal_about_us, "field 'linearPersonalAboutUs'");
        target.linearPersonalClearCache = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_personal_clear_cache, "field 'linearPersonalClearCache'"), R.id.linear_personal_clear_cache, "field 'linearPersonalClearCache'");
        target.linearPersonalShare = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_personal_share, "field 'linearPersonalShare'"), R.id.linear_personal_share, "field 'linearPersonalShare'");
        target.linearPersonalUpdate = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_personal_update, "field 'linearPersonalUpdate'"), R.id.linear_personal_update, "field 'linearPersonalUpdate'");
        // The only ImageView lookup, so the layout must hold an ImageView under this id or the
        // cast fails.
        target.imagePersonalTopLogo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image_personal_top_logo, "field 'imagePersonalTopLogo'"), R.id.image_personal_top_logo, "field 'imagePersonalTopLogo'");
        // This and the next three lookups are the text labels that the fragment later hands out
        // through its getter methods.
        target.tvPersonalCacheSize = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_personal_cache_size, "field 'tvPersonalCacheSize'"), R.id.tv_personal_cache_size, "field 'tvPersonalCacheSize'");
        target.tvPersonalVersionNameRemind = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_personal_version_name_remind, "field 'tvPersonalVersionNameRemind'"), R.id.tv_personal_version_name_remind, "field 'tvPersonalVersionNameRemind'");
        target.tvPersonalVersionName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_personal_version_name, "field 'tvPersonalVersionName'"), R.id.tv_personal_version_name, "field 'tvPersonalVersionName'");
        target.tvPersonalVersionNameNotification = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_personal_version_name_notification, "field 'tvPersonalVersionNameNotification'"), R.id.tv_personal_version_name_notification, "field 'tvPersonalVersionNameNotification'");
        // The version row is bound but receives no click listener in the fragment's initView.
        target.linearVersionName = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_version_name, "field 'linearVersionName'"), R.id.linear_version_name, "field 'linearVersionName'");
    }

    /**
     * Clears the fields one for one with bind, in the same order. A field added to bind but not
     * cleared here would keep holding a view from a destroyed hierarchy.
     */
    @Override
    public void unbind(T target) {
        target.linearToMyorder = null;
        target.linearToMycar = null;
        target.linearToLogistics = null;
        target.linearToAfterSale = null;
        target.linearPersonalFoot = null;
        target.linearPersonalSuggestion = null;
        target.linearPersonalService = null;
        target.linearPersonalAboutUs = null;
        target.linearPersonalClearCache = null;
        target.linearPersonalShare = null;
        target.linearPersonalUpdate = null;
        target.imagePersonalTopLogo = null;
        target.tvPersonalCacheSize = null;
        target.tvPersonalVersionNameRemind = null;
        target.tvPersonalVersionName = null;
        target.tvPersonalVersionNameNotification = null;
        target.linearVersionName = null;
    }
}
