/*
 * Binds each position of a list to a page of the full-screen pager. Every page is the same
 * inflated layout. Binding records the position, can queue a preload of the item's URL, and fills
 * the overlay with the item and with the listener and module context given through
 * setStyleListenr. updateAdapter swaps the list and the cache flag without notifying, so the new
 * values are used from the next count or bind onward.
 */
package com.dorrobex.module.support.fresh.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorrobex.module.support.widget.RecyclerView;
import com.dorrobex.module.tiny.bean.VideoInfoModel;
import com.dorrobex.module.tiny.util.PreloadManager;
import com.dorrobex.module.tiny.view.FullBaseView;
import com.dorrobex.module.tiny.view.component.FullSlideView;
import com.dorrobex.sdk.tinyplayer.R;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.List;

import org.json.JSONException;

/**
 * Pages of the full-screen pager over the caller's own list: each page is a player container
 * under a FullSlideView overlay filled from its item.
 */
public class SlideFullAdapter extends RecyclerView.Adapter<SlideFullAdapter.ViewHolder> {
    /**
     * Kept as given, not copied, so the caller's later changes to the list show up in getItemCount
     * and later binds.
     */
    private List<VideoInfoModel> mVideoBeans;
    private boolean openCache;
    private FullBaseView.OnActionListener listener;
    private UZModuleContext moduleContext;

    public SlideFullAdapter(List<VideoInfoModel> videoBeans, boolean openCache) {
        this.mVideoBeans = videoBeans;
        this.openCache = openCache;
    }

    public void updateAdapter(List<VideoInfoModel> videoBeans, boolean openCache) {
        this.mVideoBeans = videoBeans;
        this.openCache = openCache;
    }

    /**
     * Pages bound before this call were filled with a null listener and context; only pages bound
     * afterwards get these.
     */
    public void setStyleListenr(FullBaseView.OnActionListener listener, UZModuleContext moduleContext) {
        this.listener = listener;
        this.moduleContext = moduleContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_slide_full_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VideoInfoModel bean = mVideoBeans.get(position);
        // Kept on the holder, which is also the item view's tag, so code holding just the view can
        // tell which item it shows.
        holder.mPosition = position;
        if (openCache) {
            // Preloads are queued only when openCache is on, keyed by the item's URL and its
            // position.
            PreloadManager.getInstance(holder.itemView.getContext()).addPreloadTask(bean.getUrl(), position);
        }
        try {
            // A JSONException is dropped, and the page is still shown.
            holder.mTikTokView.setHodeData(bean, listener, moduleContext);
        } catch (JSONException e) {
        }
    }

    @Override
    public int getItemCount() {
        return mVideoBeans.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public int mPosition;
        public FullSlideView mTikTokView;
        public FrameLayout mPlayerContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            mTikTokView = itemView.findViewById(R.id.tiktok_View);
            mPlayerContainer = itemView.findViewById(R.id.container);
            // The holder is stored as the tag so it can be got back from the item view alone.
            itemView.setTag(this);
        }
    }
}
