/*
 * Checks that each resource pinned in public.xml keeps its declared id. Each <public> entry is
 * read as type, name and hex id, then compared with the generated R constant, found by reflection
 * on R$type, and with the id the runtime resolves by name. A second test inflates the image-text
 * button layout to show that its background view exists.
 */
package com.dorrobex.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.dorrobex.sdk.tinyplayer.R;

import java.io.File;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@RunWith(RobolectricTestRunner.class)
public class ResourcePinsTest {

    @Test
    public void everyPinResolvesToTheRConstantOfItsName() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NodeList pins = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("src/main/res/values/public.xml")).getElementsByTagName("public");
        // Fails on an empty pin list, which would otherwise let the loop pass without checking
        // anything.
        assertTrue(pins.getLength() > 0);
        for (int i = 0; i < pins.getLength(); i++) {
            Element pin = (Element) pins.item(i);
            String type = pin.getAttribute("type");
            String name = pin.getAttribute("name");
            // Drops the leading "0x", parses as a long and narrows to int. Ids with the top bit
            // set therefore wrap rather than throw, as Integer.parseInt would.
            int id = (int) Long.parseLong(pin.getAttribute("id").substring(2), 16);
            // A type such as "drawable" maps to the nested class R$drawable, and the static
            // field's value is read with a null receiver.
            int constant = Class.forName(R.class.getName() + "$" + type).getField(name).getInt(null);
            assertEquals(type + "/" + name, constant, id);
            // The message names type/name, so a failure shows which pin drifted.
            assertEquals(type + "/" + name, id,
                    context.getResources().getIdentifier(name, type, context.getPackageName()));
        }
    }

    @Test
    public void imageTextButtonLayoutInflatesItsBackground() {
        Context context = RuntimeEnvironment.getApplication();
        RelativeLayout host = new RelativeLayout(context);
        // Attaches to a RelativeLayout host, so the layout's root params are built for that
        // parent.
        LayoutInflater.from(context).inflate(R.layout.img_text_bt, host, true);
        assertNotNull(host.findViewById(R.id.tv_backgroud));
    }
}
