package com.dorrobex.module.tiny.controller;

import android.content.Context;

import com.ox.player.exo.player.BaseVideoController;

/**
 * Controller of the full-screen pager's player. The pager has no view for the mobile-network
 * warning, so its videos always start.
 */
public class SlideFullController extends BaseVideoController {

    public SlideFullController(Context context) {
        super(context);
    }

    @Override
    protected boolean showNetWarning() {
        return false;
    }
}
