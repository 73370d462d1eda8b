/*
 * Shows a fixed list of three bundled asset pages in a vertical RecyclerView. onCreateView wires
 * the adapter to an empty list, and loadVideoUrls then fills that same list and notifies the
 * adapter.
 */
package com.welnovo.lic.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welnovo.lic.adapter.VideoGalleryAdapter;
import com.welnovo.lic.aminvestment.R;

import java.util.ArrayList;
import java.util.List;

public class VideoGalleryFragment extends Fragment {

    private RecyclerView recyclerView;
    private VideoGalleryAdapter adapter;
    private List<String> videoUrls;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.video_galary_fragment, container, false);

        recyclerView = (RecyclerView)rootView.findViewById(R.id.recycler_view);

        videoUrls = new ArrayList<>();
        // The adapter holds this list, so entries added later by loadVideoUrls appear once it is
        // notified.
        adapter = new VideoGalleryAdapter(rootView.getContext(), videoUrls);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(rootView.getContext());
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // Filled after the adapter is attached; the notify call at the end of loadVideoUrls draws
        // the rows.
        loadVideoUrls();

        return rootView;
    }

    private void loadVideoUrls() {
        videoUrls.add("file:///android_asset/youtube1.html");
        videoUrls.add("file:///android_asset/youtube2.html");
        videoUrls.add("file:///android_asset/youtube3.html");
        adapter.notifyDataSetChanged();
    }
}
