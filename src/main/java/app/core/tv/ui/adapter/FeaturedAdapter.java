/*
 * Same rows and click behaviour as ChannelAdapter, kept as its own type for the featured list.
 */
package app.core.tv.ui.adapter;

import android.content.Context;

import com.bririfen.tv.commonlib.model.Json.ChannelList;

import java.util.ArrayList;

public class FeaturedAdapter extends ChannelAdapter {

    public FeaturedAdapter(ArrayList<ChannelList> channels, Context context) {
        super(channels, context);
    }
}
