/*
 * Shows a horizontal row of tabs, one per channel from ChannelInfoHelper whose isNative is not 1,
 * built once in the constructor. The view hides itself when there are no channels, and tab clicks
 * go to whichever TabAdapter.TabClickListener is set later.
 */
package org.solrirel.searchlocker.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import java.util.List;

import org.solrirel.searchprotocol.lib.SEChannelInfo;

import unnamed.ChannelInfoHelper;
import unnamed.TabAdapter;
import unnamed.TabItem;

public class LockerSearchTabView extends RecyclerView
{
    private Context context = null;
    private TabAdapter tabAdapter;

    public LockerSearchTabView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(linearLayoutManager);

        tabAdapter = new TabAdapter(getContext());
        List<SEChannelInfo> seChannelInfos = ChannelInfoHelper.getChannels(getContext());

        if (tabAdapter.items != null) {
            tabAdapter.items.clear();
        }
        // Items keep the channel's position in the full list, not the tab position; the second
        // TabItem argument is true only for channel 0, so if that channel is native no item gets
        // true.
        for (int i = 0; i < seChannelInfos.size(); i++) {
            if (seChannelInfos.get(i).isNative != 1) {
                TabItem item;
                if (i == 0)
                    item = new TabItem(i, true);
                else
                    item = new TabItem(i, false);

                item.title = seChannelInfos.get(i).channelName;
                item.channelInfo = seChannelInfos.get(i);
                tabAdapter.items.add(item);
            }
        }
        tabAdapter.notifyDataSetChanged();
        setAdapter(tabAdapter);

        if(seChannelInfos == null || seChannelInfos.size() <= 0)
        {
            setVisibility(GONE);
        }
    }

    public void setOnItemClickListener(TabAdapter.TabClickListener l)
    {
        if (tabAdapter != null) {
            tabAdapter.clickListener = l;
        }
    }
}
