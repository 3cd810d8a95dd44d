/*
 * The gift list and the current selection live in fields shared by the grid adapter, the grid's
 * click handler and both buttons. setGifts swaps the list on the main thread and resets the
 * selection to the first gift. Cells are highlighted by comparing each gift with the selection by
 * reference. onStart makes the dialog window transparent, full width and pinned to the bottom.
 */
package com.dorrobex.module.tiny.live.view;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dorrobex.module.tiny.live.entity.Gift;
import com.dorrobex.module.tiny.widget.SmartImageView;
import com.dorrobex.sdk.tinyplayer.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The gift picker at the bottom of the screen: a grid of gifts (the first is selected at first),
 * the count to send, a send button (type 0) and a top-up button (type 1).
 */
public class FragmentGiftDialog extends DialogFragment {
    /**
     * Replaced as a whole on the main thread by setGifts and never changed in place.
     */
    private List<Gift> gifts = new ArrayList<>();
    /**
     * Compared by reference in getView; null when the list is empty.
     */
    private Gift selected;
    /**
     * Must be set before the send or top-up button is tapped, since both handlers call it
     * directly.
     */
    private OnGridViewClickListener listener;
    /**
     * A field, so the same adapter and its data survive when onCreateView builds a new grid.
     */
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return gifts.size();
        }

        @Override
        public Object getItem(int position) {
            return gifts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift, parent, false);
            }
            // Each cell shows the gift's bitmap or else loads its image URL, then its name and its
            // value formatted with "0.##".
            Gift gift = gifts.get(position);
            SmartImageView image = convertView.findViewById(R.id.image);
            image.setBackBitmap(gift.getBitmap());
            if (gift.getBitmap() == null) {
                image.setImageUrl(gift.getGiftImg());
            }
            ((TextView) convertView.findViewById(R.id.gift_name)).setText(gift.getGiftName());
            ((TextView) convertView.findViewById(R.id.subText)).setText(new DecimalFormat("0.##").format(gift.getGiftValue()));
            // Resource 0 clears the background, so a recycled cell does not keep the highlight of
            // the gift it showed before.
            convertView.setBackgroundResource(gift == selected ? R.drawable.grid_view_item_press_shape : 0);
            return convertView;
        }
    };

    public static FragmentGiftDialog newInstance() {
        return new FragmentGiftDialog();
    }

    /**
     * May be called from any thread; the grid takes a copy of the list on the main thread.
     */
    public void setGifts(List<Gift> list) {
        // Copied on the caller's thread, so the caller's later changes to its list never reach the
        // grid; a null list throws here.
        final List<Gift> copy = new ArrayList<>(list);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                gifts = copy;
                // Each new list resets the selection to its first gift.
                selected = gifts.isEmpty() ? null : gifts.get(0);
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void setOnGridViewClickListener(OnGridViewClickListener l) {
        listener = l;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default theme for the no-title style.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.common_gift_dialog_layout, container, false);
        GridView grid = root.findViewById(R.id.gridView);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection follows the tapped grid position; notifying redraws the highlight.
                selected = gifts.get(position);
                adapter.notifyDataSetChanged();
            }
        });
        final EditText num = root.findViewById(R.id.gift_num);
        root.findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Send reports type 0 only when a gift is selected.
                if (selected != null) {
                    listener.click(0, count(num), selected);
                }
            }
        });
        root.findViewById(R.id.money).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Top-up reports type 1 with the count and the selection, which may be null.
                listener.click(1, count(num), selected);
            }
        });
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog's window exists by onStart, so the bottom sheet layout is set here.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** The typed count; an empty field counts as one. */
    private int count(EditText num) {
        String text = num.getText().toString();
        // "3" gives 3, an empty field gives 1 and "0" gives 0; non-digits or numbers past the int
        // range throw NumberFormatException.
        return text.length() > 0 ? Integer.parseInt(text) : 1;
    }

    public interface OnGridViewClickListener {
        void click(int type, int count, Gift gift);
    }
}
