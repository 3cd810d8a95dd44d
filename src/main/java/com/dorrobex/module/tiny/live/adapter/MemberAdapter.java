/*
 * Shows one avatar per member of the list in datas. getView reuses the recycled view or inflates
 * item_menber, then loads the avatar URL.
 */
package com.dorrobex.module.tiny.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorrobex.module.tiny.live.entity.Member;
import com.dorrobex.module.tiny.widget.CircleImageView;
import com.dorrobex.sdk.tinyplayer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The live member strip: one avatar per member.
 */
public class MemberAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Starts empty, so the count is 0 before setDatas is called.
     */
    public List<Member> datas = new ArrayList<>();

    public MemberAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<Member> datas) {
        // Replaced by reference, not copied; a null list makes getCount throw.
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_menber, parent, false);
        }
        CircleImageView avatar = convertView.findViewById(R.id.avatar);
        avatar.setImageUrl(datas.get(position).getAvatar());
        return convertView;
    }
}
