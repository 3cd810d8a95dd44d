/*
 * Checks how JsParamsUtil turns a rect given in dp into pixels on a 400x700 dp screen at xhdpi,
 * where one dp is two pixels, including the defaults and the "auto" height that fills the window.
 */
package com.dorrobex.module.tiny.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.DisplayMetrics;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h700dp-xhdpi")
public class JsParamsUtilTest {

    @Test
    public void rectIsReadInDpAndFillsTheWindowWhenAuto() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        JsParamsUtil util = JsParamsUtil.getInstance();
        // org.json reads unquoted keys and single-quoted strings. The callback is null because
        // nothing replies.
        UZModuleContext ctx = new UZModuleContext(new JSONObject("{rect:{x:10,y:20,w:100,h:'auto'}}"), context, null);
        // x 10 dp becomes 20 px and y 20 dp becomes 40 px.
        assertEquals(20, util.x(ctx));
        assertEquals(40, util.y(ctx));
        assertEquals(200, util.w(ctx, context));
        assertEquals(UZUtility.dipToPix(100), util.w(ctx, context));
        // An "auto" height becomes the full display height in pixels.
        assertEquals(dm.heightPixels, util.h(ctx, context));
        UZModuleContext none = new UZModuleContext(new JSONObject("{rect:{h:50}}"), context, null);
        // Without x, the result is 0. Without w, the width is the full 400 dp screen, 800 px; h 50
        // dp is 100 px.
        assertEquals(0, util.x(none));
        assertEquals(800, util.w(none, context));
        assertEquals(100, util.h(none, context));
    }
}
