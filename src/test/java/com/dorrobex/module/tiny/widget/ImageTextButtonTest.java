/*
 * Builds an ImageTextButton with two image entries, one text entry and a background, then checks
 * each entry's margins and that clicks on the entries and on the button report their codes in
 * order.
 */
package com.dorrobex.module.tiny.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageTextButtonTest {

    @Test
    public void entriesArePlacedAtTheirOffsetsAndReportTheirCodes() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageTextButton button = new ImageTextButton(activity);
        final List<Integer> codes = new ArrayList<>();
        button.setOnActionListener(new ImageTextButton.OnActionListener() {
            @Override
            public void onClick(JSONObject info) {
                codes.add(info.optInt("code"));
            }
        });
        button.setImageView(new JSONArray("[{code:11,x:3,y:4,w:20,h:20},{code:12,x:30,y:4,w:20,h:20}]"),
                new UZModuleContext(null, activity, null));
        button.setTextView(new JSONArray("[{code:13,x:5,y:40,w:60,h:20,text:'hi',textColor:'#ffffff'}]"));
        button.setBackgrundColor("#336699", 0.5f, 10);

        // Four children: the entries are expected at indices 1 to 3, after one other child at
        // index 0.
        assertEquals(4, button.getChildCount());
        int[][] offsets = {{3, 4}, {30, 4}, {5, 40}};
        for (int i = 0; i < 3; i++) {
            // The children are expected in the order their entries were given: the images first,
            // then the text.
            View child = button.getChildAt(i + 1);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) child.getLayoutParams();
            assertEquals(UZUtility.dipToPix(offsets[i][0]), lp.leftMargin);
            assertEquals(UZUtility.dipToPix(offsets[i][1]), lp.topMargin);
            child.performClick();
        }
        // Image entries are expected to be CornerImageView instances.
        assertEquals(CornerImageView.class, button.getChildAt(1).getClass());
        button.performClick();
        // The button's own click reports code 10, which no entry declares.
        assertEquals("[11, 12, 13, 10]", codes.toString());
    }
}
