/*
 * Lists channels as text rows showing each channel's name. Clicking a row opens
 * ServerChannelPreviewActivity with that channel's URL in the url extra, which the preview reads
 * to start playback.
 */
package app.core.tv.ui.adapter;

import android.content.Context;
import android.content.Intent;

import com.bririfen.aostv.tv.activity.ServerChannelPreviewActivity;
import com.bririfen.tv.commonlib.model.Json.ChannelList;

import java.util.ArrayList;

public class ChannelAdapter extends TextRowAdapter<ChannelList> {

    private final Context context;

    public ChannelAdapter(ArrayList<ChannelList> channels, Context context) {
        super(channels);
        this.context = context;
    }

    @Override
    String text(ChannelList channel) {
        return channel.channelName;
    }

    @Override
    void onClick(ChannelList channel) {
        Intent intent = new Intent(context, ServerChannelPreviewActivity.class);
        // The key must match the one the preview activity reads.
        intent.putExtra("url", channel.channelUrl);
        context.startActivity(intent);
    }
}
