/*
 * Fills chat rows from a list it holds but does not copy. getView reuses the recycled row or
 * inflates one, then sets the icon, the name line and the message in its colour from the item at
 * that position.
 */
package com.dorrobex.module.tiny.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrobex.module.tiny.live.entity.TextChatMsg;
import com.dorrobex.module.tiny.widget.CircleImageView;
import com.dorrobex.sdk.tinyplayer.R;

import java.util.List;

/**
 * The live chat rows over the caller's own list: icon, name with time, and the message in its
 * colour.
 */
public class ChatMessageAdapter extends BaseAdapter {
    private final Context context;
    private final List<TextChatMsg> list;

    public ChatMessageAdapter(Context context, List<TextChatMsg> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.rtcroom_chatview_item_left, parent, false);
        }
        TextChatMsg msg = list.get(position);
        CircleImageView icon = convertView.findViewById(R.id.rtcroom_chat_icon);
        // Set on every bind, even with null; the URL is loaded only when there is no bitmap.
        icon.setBackBitmap(msg.getBitmap());
        if (msg.getBitmap() == null) {
            icon.setImageUrl(msg.getIcon());
        }
        TextView name = convertView.findViewById(R.id.rtcroom_chat_msg_user_and_time_tv);
        // Two spaces separate name and time, e.g. "name  time".
        name.setText(msg.getName() + "  " + msg.getTime());
        TextView text = convertView.findViewById(R.id.rtc_room_chat_msg_msg_tv);
        text.setText(msg.getMsg());
        // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or a colour name; any
        // other string throws IllegalArgumentException.
        text.setTextColor(Color.parseColor(msg.getTextColor()));
        return convertView;
    }
}
