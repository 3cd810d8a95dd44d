/*
 * Builds a clickable composite button from JSON: a colored background view from an inflated
 * layout, plus image and text children placed at absolute positions, one per array element. The
 * whole button and each child report a tap by handing the single shared listener a JSON object
 * that holds that element's integer code. The listener field is read only when a tap happens, so
 * setOnActionListener may be called before or after the setters. The setters only append children,
 * so a second call to setImageView or setTextView stacks a new set on top of the first.
 */
package com.dorrobex.module.tiny.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrobex.module.tiny.gif.AlxGifHelper;
import com.dorrobex.sdk.tinyplayer.R;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageTextButton extends RCRelativeLayout {
    /**
     * Set only by the one-argument constructor, and dereferenced by setBackgrundColor.
     */
    private View backgroud;

    private OnActionListener listener;
    private AlxGifHelper helper;

    public ImageTextButton(Context context) {
        super(context, null);
        // Inflating with attachToRoot true makes the layout's views children of this button, so
        // the findViewById call on the next line can find the background among them.
        LayoutInflater.from(context).inflate(R.layout.img_text_bt, this, true);
        backgroud = findViewById(R.id.tv_backgroud);
        helper = AlxGifHelper.instance();
    }

    public ImageTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * The color must be a string Color.parseColor accepts, such as "#FF0000", or it throws
     * IllegalArgumentException. The alpha applies to the background view only, not to the
     * children. The click listener on the button itself reports the given code for taps that no
     * clickable child takes first.
     */
    public void setBackgrundColor(String color,float alpha,final int code){
        backgroud.setBackgroundColor(Color.parseColor(color));
        backgroud.setAlpha(alpha);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    try {
                        JSONObject jsonObject=new JSONObject();
                        jsonObject.put("code", code);
                        listener.onClick(jsonObject);
                    } catch (JSONException e) {
                    }
                }
            }
        });
    }

    /**
     * Each element gives x, y, w, h and radius in dp, which are converted to pixels. x and y
     * become left and top margins, so x 10 and y 20 place the image 10 dp right of and 20 dp below
     * the button's top-left corner. A missing w or h defaults to 0, which gives a zero-size view.
     * If an element is not an object, getJSONObject throws, and the views added for earlier
     * elements stay in place.
     */
    public void setImageView(JSONArray imgs, UZModuleContext moduleContext ) throws JSONException {
        if(imgs!=null && imgs.length()>0){
            for(int i=0;i<imgs.length();i++){
                JSONObject info=imgs.getJSONObject(i);
                final int code=info.optInt("code",0);
                int x= UZUtility.dipToPix(info.optInt("x",0));
                int y=UZUtility.dipToPix(info.optInt("y",0));
                int w=UZUtility.dipToPix(info.optInt("w",0));
                int h=UZUtility.dipToPix(info.optInt("h",0));
                int radius=UZUtility.dipToPix(info.optInt("radius",5));
                int scaleType=info.optInt("scaleType",0);
                String path=info.optString("path","");

                RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(w,h);
                params.leftMargin=x;
                params.topMargin=y;
                CornerImageView imageView=new CornerImageView(getContext());
                // Only scaleType 1 changes the scale; any other value keeps the view's default.
                if(scaleType==1){
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                imageView.setType(1);
                imageView.setRoundRadius(radius);
                imageView.setLayoutParams(params);
                // The gif test runs first, so an http path that ends in gif goes to the gif
                // helper, not to setImageUrl. A path that matches no branch, including the empty
                // default, leaves the view without an image, but it is still added and clickable.
                if(path.endsWith("gif") || path.endsWith("GIF")){
                    AlxGifHelper.displayImage(path,imageView);
                }else if(path.startsWith("widget")){
                    // Paths starting with "widget" are resolved to a local path through the module
                    // context first. A null or empty result, or a bitmap that fails to load,
                    // leaves the image unset.
                    String localPath= moduleContext.makeRealPath(path);
                    if(localPath!=null && localPath.length()>0){
                        Bitmap bitmap=UZUtility.getLocalImage(localPath);
                        if(bitmap!=null){
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                }else if(path.startsWith("http")){
                    imageView.setImageUrl(path);
                }
                imageView.setTag(code);
                // Each listener captures its own element's code, so a tap reports which image was
                // hit. A JSONException from put is dropped without notice.
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener!=null){
                            try {
                                JSONObject jsonObject=new JSONObject();
                                jsonObject.put("code", code);
                                listener.onClick(jsonObject);
                            } catch (JSONException e) {
                            }
                        }
                    }
                });
                addView(imageView);
            }
        }
    }

    /**
     * Uses the same dp-to-pixel margin placement as setImageView. textSize defaults to 12, and
     * TextView.setTextSize reads it as sp. alignment picks the gravity through
     * setLabelTextPosition, and its default of 0 centers the text.
     */
    public void setTextView(JSONArray datas) throws JSONException {
        if(datas!=null && datas.length()>0){
            for(int i=0;i<datas.length();i++){
                JSONObject info=datas.getJSONObject(i);
                final int code=info.optInt("code",0);
                int x= UZUtility.dipToPix(info.optInt("x",0));
                int y=UZUtility.dipToPix(info.optInt("y",0));
                int w=UZUtility.dipToPix(info.optInt("w",0));
                int h=UZUtility.dipToPix(info.optInt("h",0));
                int pos = info.optInt("alignment",0);
                boolean isHtml=info.optBoolean("isHtml",false);
                int size=info.optInt("textSize",12);
                String text=info.optString("text","");
                String color=info.optString("textColor","#01000000");

                // A color without a leading "#" falls back to almost fully transparent black. A
                // string that starts with "#" but is malformed still reaches Color.parseColor,
                // which throws.
                if(!color.startsWith("#")){
                    color="#01000000";
                }

                RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(w,h);
                params.leftMargin=x;
                params.topMargin=y;
                TextView textView=new TextView(getContext());
                textView.setLayoutParams(params);
                textView.setTag(code);
                addView(textView);
                // With isHtml true the text is parsed as HTML markup; otherwise it is shown
                // literally.
                if(isHtml){
                    textView.setText(Html.fromHtml(text, null, null));
                }else{
                    textView.setText(text);
                }
                textView.setTextColor(Color.parseColor(color));
                textView.setTextSize(size);
                setLabelTextPosition(textView,pos);

                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener!=null){
                            try {
                                JSONObject jsonObject=new JSONObject();
                                jsonObject.put("code", code);
                                listener.onClick(jsonObject);
                            } catch (JSONException e) {
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Keeps a single listener and replaces any earlier one. Passing null turns off click reporting
     * everywhere.
     */
    public void setOnActionListener(OnActionListener l){
        listener=l;
    }

    /**
     * Maps values 0 through 9 to gravity flags. Any other value leaves the TextView's default
     * gravity unchanged.
     */
    private void setLabelTextPosition(TextView textView,int position) {
        if (position==0){
            textView.setGravity(Gravity.CENTER);
        }else if (position==1){
            textView.setGravity(Gravity.TOP);
        }else if (position==2){
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
        }else if (position==3){
            textView.setGravity(Gravity.RIGHT);
        }else if (position==4){
            textView.setGravity(Gravity.TOP | Gravity.CLIP_HORIZONTAL);
        }else if (position==5){
            textView.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        }else if (position==6){
            textView.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        }else if (position==7){
            textView.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        }else if (position==8){
            textView.setGravity(Gravity.BOTTOM | Gravity.CLIP_HORIZONTAL);
        }else if (position==9){
            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.CLIP_HORIZONTAL);
        }
    }

    /**
     * Receives an object of the form {"code": n} for the tapped element or for the button itself.
     */
    public interface OnActionListener{
        void onClick(JSONObject info);
    }
}
