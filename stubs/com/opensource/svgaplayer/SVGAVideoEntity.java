// Stand-in for the SVGA animation renderer: a parsed animation (here: the file's bytes).
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    final byte[] mData;

    SVGAVideoEntity(byte[] data) {
        mData = data;
    }
}
