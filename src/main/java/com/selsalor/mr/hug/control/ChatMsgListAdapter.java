/*
 * Backs a chat list. Each row inflates chat_item_left once, and when a row is reused its sender
 * name and message text are refreshed from the ChatEntity at that position. The list is held by
 * reference, so appending to it and calling notifyDataSetChanged shows new lines.
 */
package com.selsalor.mr.hug.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selsalor.mr.hug.R;

import java.util.List;

/**
 * The chat lines of a live room: sender and text, the text decoded from the element's bytes in the
 * platform charset, as VideoPlayActivity encodes it.
 */
public class ChatMsgListAdapter extends BaseAdapter {

    private Context mContext;
    private List<ChatEntity> mList;

    public ChatMsgListAdapter(Context context, List<ChatEntity> list, Object members, UserInfo selfUserInfo) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.chat_item_left, parent, false);
        }
        // Throws if this entry's element is null. The whole byte array becomes the text, with no
        // length limit.
        ChatEntity entity = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_chat_name)).setText(entity.getSenderName());
        ((TextView) convertView.findViewById(R.id.tv_chatcontent)).setText(new String(entity.getElem().getData()));
        return convertView;
    }
}
