package com.dorrobex.module.tiny.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrobex.module.tiny.live.entity.Message;
import com.dorrobex.module.tiny.widget.CircleImageView;
import com.dorrobex.sdk.tinyplayer.R;

/**
 * The live danmaku area: rows stack from the bottom, the newest slides in and pushes the older
 * ones up; rows that no longer fit drop off the top. A tap on a row reports its message.
 */
public class DanmakuLayout extends LinearLayout {
    private OnItemListener listener;

    public DanmakuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.BOTTOM);
    }

    public void setOnItemListener(OnItemListener l) {
        listener = l;
    }

    /**
     * Adds the row hidden; startAnimator shows it.
     */
    public void addData(final Message message) {
        View row = LayoutInflater.from(getContext()).inflate(R.layout.layout_danmaku, this, false);
        CircleImageView avatar = row.findViewById(R.id.danmu_avatar);
        avatar.setImageUrl(message.getImg());
        TextView name = row.findViewById(R.id.danmu_name);
        name.setText(message.getName());
        TextView content = row.findViewById(R.id.danmu_content);
        content.setText(message.getMessage());
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(message);
                }
            }
        });
        row.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int used = row.getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            used += getChildAt(i).getMeasuredHeight();
        }
        while (getChildCount() > 0 && used > getHeight()) {
            used -= getChildAt(0).getMeasuredHeight();
            removeViewAt(0);
        }
        row.setVisibility(INVISIBLE);
        addView(row);
    }

    /**
     * Slides the newest row in from the left and moves the older rows up by its height.
     */
    public void startAnimator() {
        View newest = getChildAt(getChildCount() - 1);
        for (int i = 0; i < getChildCount() - 1; i++) {
            TranslateAnimation up = new TranslateAnimation(0, 0, newest.getMeasuredHeight(), 0);
            up.setDuration(300);
            getChildAt(i).startAnimation(up);
        }
        newest.setVisibility(VISIBLE);
        TranslateAnimation in = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        in.setDuration(300);
        newest.startAnimation(in);
    }

    public interface OnItemListener {
        void onClick(Message message);
    }
}
