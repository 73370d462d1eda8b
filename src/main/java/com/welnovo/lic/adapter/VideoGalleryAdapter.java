/*
 * Shows a list of URL strings in a RecyclerView with one WebView per row. onCreateViewHolder
 * inflates the row and VideoViewHolder configures its WebView once. onBindViewHolder then loads
 * the URL at the given position, so a recycled holder loads the new page over the previous one.
 */
package com.welnovo.lic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.welnovo.lic.aminvestment.R;

import java.util.List;

public class VideoGalleryAdapter extends RecyclerView.Adapter<VideoGalleryAdapter.VideoViewHolder> {

    private Context context;
    /**
     * URLs held by reference to the caller's list, indexed directly by adapter position.
     */
    private List<String> urls;

    public VideoGalleryAdapter(Context context, List<String> items) {
        this.context = context;
        this.urls = items;
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_galary_adapter, parent, false);

        return new VideoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        String url = urls.get(position);

        holder.webView.loadUrl(url);
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public WebView webView;

        public VideoViewHolder(View v) {
            super(v);
            webView = (WebView) v.findViewById(R.id.webView);
            // JavaScript is enabled once, when the holder is created, so it applies to every page
            // later loaded into this WebView on any bind.
            webView.getSettings().setJavaScriptEnabled(true);
        }
    }
}
