/*
 * Feeds a pager with one guide page per string of the feature_pages array. Each page is a
 * PageFragment whose text and last-page flag travel in its arguments. Only the last page shows and
 * wires its start button, which writes to preferences, opens the main tabs and finishes the
 * hosting activity. The constructor and the click read OuerApplication's static instance,
 * preferences and app info, so those must have been set up by the Application's onCreate first.
 */
package com.seldato.expressionpackage.android.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldato.expressionpackage.android.R;
import com.seldato.expressionpackage.android.system.global.OuerApplication;
import com.seldato.expressionpackage.android.system.global.OuerDispatcher;

/**
 * The guide's pages, one per entry of feature_pages. The last page's button leaves the guide: it
 * stores the app's version code, so the guide shows again only after an upgrade.
 */
public class FeatureAdapter extends FragmentPagerAdapter {

    private final String[] mPages;

    public FeatureAdapter(FragmentManager fm) {
        super(fm);
        // Read once from the application's resources, so the page count and texts stay fixed for
        // this adapter's life.
        mPages = OuerApplication.getInstance().getResources().getStringArray(R.array.feature_pages);
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        args.putString("text", mPages[position]);
        // With three strings, only position 2 gets last set to true; with a single string, page 0
        // is also the last.
        args.putBoolean("last", position == mPages.length - 1);
        PageFragment fragment = new PageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return mPages.length;
    }

    /**
     * Static so the framework can recreate it from its arguments alone after a configuration
     * change or process restart.
     */
    public static class PageFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.layout_feature_page, container, false);
            ((TextView) view.findViewById(R.id.feature_page_id_text)).setText(getArguments().getString("text"));
            View start = view.findViewById(R.id.feature_page_id_start);
            // On other pages the button keeps the visibility its layout gives it and has no click
            // listener.
            if (getArguments().getBoolean("last")) {
                start.setVisibility(View.VISIBLE);
                start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OuerApplication.mPreferences.setVersionCode(OuerApplication.mAppInfo.getVersionCode());
                        OuerDispatcher.goMainTabActivity(getActivity());
                        // Finishing removes the guide, so Back from the main tabs does not return
                        // to it.
                        getActivity().finish();
                    }
                });
            }
            return view;
        }
    }
}
