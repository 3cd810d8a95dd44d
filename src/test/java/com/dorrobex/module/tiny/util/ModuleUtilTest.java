/*
 * Checks ModuleUtil's conversion of a call's "data" array into VideoInfoModel lists, and its
 * encoding of a bitmap as Base64 PNG text. The call helper builds a UZModuleContext with no
 * callback, since these helpers only read parameters.
 */
package com.dorrobex.module.tiny.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.util.Base64;

import com.dorrobex.module.tiny.bean.VideoInfoModel;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.nio.ByteBuffer;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModuleUtilTest {

    private static UZModuleContext call(String json) throws Exception {
        return new UZModuleContext(new JSONObject(json), RuntimeEnvironment.getApplication(), null);
    }

    @Test
    public void dataEntriesBecomeModels() throws Exception {
        UZModuleContext ctx = call("{data:[{vid:'v1',uid:'u1',title:'A',thumb:'http://h/t.png',url:'widget://res/a.mp4',"
                + "screenScale:3,index:'7',userInfo:{n:1},styles:[{code:5}],music:'m'},{vid:'v2',url:'http://h/b.mp4'}]}");
        // The second argument sets isLive on every model, as the true and false results below
        // show.
        List<VideoInfoModel> list = ModuleUtil.getdbList(ctx, true);
        assertEquals(2, list.size());
        VideoInfoModel a = list.get(0);
        // index arrives as the string '7' and must come out as 7, beside the plain string fields.
        assertEquals("v1|u1|A|http://h/t.png|3|7", a.getVid() + "|" + a.getUid() + "|" + a.getTitle() + "|"
                + a.getThumb() + "|" + a.getScreenScale() + "|" + a.getIndex());
        assertEquals(ctx.makeRealPath("widget://res/a.mp4"), a.getUrl());
        assertTrue(a.getUrl().endsWith("/res/a.mp4") && !a.getUrl().startsWith("widget:"));
        assertTrue(a.isLive());
        assertEquals(1, a.getUserInfo().getInt("n"));
        assertEquals(5, a.getmStyles().getJSONObject(0).getInt("code"));
        assertEquals("m", a.getMusic());
        VideoInfoModel b = list.get(1);
        assertEquals("http://h/b.mp4", b.getUrl());
        // An entry without styles gets an empty array.
        assertEquals(0, b.getmStyles().length());

        // getfixdList reads the same entries but marks them not live.
        List<VideoInfoModel> fixed = ModuleUtil.getfixdList(ctx);
        assertEquals(2, fixed.size());
        assertFalse(fixed.get(0).isLive());
        // Input without "data" gives an empty list.
        assertTrue(ModuleUtil.getdbList(call("{}"), false).isEmpty());
        // The empty list from getfixdList must accept add without throwing.
        ModuleUtil.getfixdList(call("{}")).add(a);
    }

    @Test
    public void base64StringIsAPngOfTheSameSize() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(37, 21, Bitmap.Config.ARGB_8888);
        String text = ModuleUtil.base64String(bitmap);
        // The text must be a single line with no wrapping newlines.
        assertFalse(text.contains("\n"));
        byte[] png = Base64.decode(text, Base64.DEFAULT);
        // The first four bytes are the PNG signature.
        assertEquals(0x89504E47, ByteBuffer.wrap(png, 0, 4).getInt());
        // The IHDR chunk holds the width and height at bytes 16 and 20.
        assertEquals(37, ByteBuffer.wrap(png, 16, 4).getInt());
        assertEquals(21, ByteBuffer.wrap(png, 20, 4).getInt());
    }
}
