/*
 * Backs a ViewPager with one ImageView page per image path, each loaded by Glide. The adapter
 * holds its own copy of the paths, so the caller's list can change freely, and the pager only sees
 * new paths when updateFrames is called.
 */
package com.app.editor.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * One page an image file.
 */
public class FramePagerAdapter extends PagerAdapter {
    private final Context context;
    /**
     * A private copy filled by addAll. Edits to the caller's list don't reach the pager until
     * updateFrames copies it again.
     */
    private final List<String> framePaths = new ArrayList<>();

    public FramePagerAdapter(Context context, List<String> framePaths) {
        this.context = context;
        this.framePaths.addAll(framePaths);
    }

    /**
     * Shows the new list at once: every page is rebuilt, so a removed one is gone.
     */
    public void updateFrames(List<String> framePaths) {
        this.framePaths.clear();
        this.framePaths.addAll(framePaths);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return framePaths.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager destroy and re-create every page on notifyDataSetChanged.
        // Without it, the pager would keep pages it assumes are still at the same position.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView page = new ImageView(context);
        // Tags the page with the path it shows.
        page.setTag(framePaths.get(position));
        Glide.with(context).load(framePaths.get(position)).into(page);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the ImageView that instantiateItem returned, so it can be cast and removed
        // directly.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Pages are their own keys, because instantiateItem returns the ImageView itself, so pages
        // are matched by identity.
        return view == object;
    }
}
