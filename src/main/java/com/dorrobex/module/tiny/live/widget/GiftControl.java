package com.dorrobex.module.tiny.live.widget;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrobex.module.tiny.live.entity.Gift;
import com.dorrobex.module.tiny.widget.CircleImageView;
import com.dorrobex.module.tiny.widget.SmartImageView;
import com.dorrobex.sdk.tinyplayer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows sent gifts as banner rows in a parent layout, each for a few seconds and at most maxRows
 * at once (the oldest leaves early). The same gift from the same sender while its row shows adds
 * to that row's count and restarts its time.
 */
public class GiftControl {
    private static final long SHOW_MILLIS = 3000;
    private final Context context;
    private final Handler handler = new Handler();
    private final List<Row> rows = new ArrayList<>();
    private LinearLayout parent;
    private int maxRows;
    private boolean hideMode;
    private CustormAnim anim;

    public GiftControl(Context context) {
        this.context = context;
    }

    public GiftControl setGiftLayout(LinearLayout parent, int maxRows) {
        this.parent = parent;
        this.maxRows = maxRows;
        return this;
    }

    /**
     * In hide mode the parent is hidden while no row shows.
     */
    public GiftControl setHideMode(boolean hideMode) {
        this.hideMode = hideMode;
        return this;
    }

    public GiftControl setCustormAnim(CustormAnim anim) {
        this.anim = anim;
        return this;
    }

    public void loadGift(Gift gift) {
        for (Row row : rows) {
            if (row.gift.getGiftId().equals(gift.getGiftId()) && row.gift.getSendUserId().equals(gift.getSendUserId())) {
                row.gift.setJumpCombo(gift.getGiftCount());
                row.gift.setHitCombo(row.gift.getHitCombo() + gift.getGiftCount());
                row.count.setText("x" + row.gift.getHitCombo());
                row.count.startAnimation(anim.comboAnim());
                handler.removeCallbacks(row);
                handler.postDelayed(row, SHOW_MILLIS);
                return;
            }
        }
        if (rows.size() >= maxRows) {
            Row oldest = rows.get(0);
            handler.removeCallbacks(oldest);
            oldest.run();
        }
        gift.setHitCombo(gift.getGiftCount());
        Row row = new Row(gift);
        rows.add(row);
        parent.setVisibility(View.VISIBLE);
        parent.addView(row.view);
        row.view.startAnimation(anim.enterAnim());
        handler.postDelayed(row, SHOW_MILLIS);
    }

    /**
     * One banner; running it takes the banner out.
     */
    private class Row implements Runnable {
        final Gift gift;
        final View view;
        final TextView count;

        Row(Gift gift) {
            this.gift = gift;
            view = LayoutInflater.from(context).inflate(R.layout.item_gift_message, parent, false);
            ((CircleImageView) view.findViewById(R.id.headIv)).setImageUrl(gift.getSendUserPic());
            ((TextView) view.findViewById(R.id.nickNameTv)).setText(gift.getSendUserName());
            ((TextView) view.findViewById(R.id.infoTv)).setText(gift.getGiftName());
            SmartImageView image = view.findViewById(R.id.giftIv);
            if (gift.getBitmap() != null) {
                image.setImageBitmap(gift.getBitmap());
            } else {
                image.setImageUrl(gift.getGiftImg());
            }
            count = view.findViewById(R.id.animation_num);
            count.setText("x" + gift.getHitCombo());
        }

        @Override
        public void run() {
            rows.remove(this);
            // A view removed while animating keeps drawing until its exit animation ends.
            view.startAnimation(anim.exitAnim());
            parent.removeView(view);
            if (hideMode && rows.isEmpty()) {
                parent.setVisibility(View.GONE);
            }
        }
    }
}
