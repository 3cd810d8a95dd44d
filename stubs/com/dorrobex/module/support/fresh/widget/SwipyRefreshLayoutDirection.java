// Replacement of the vendored pull-to-refresh widget: the edges a pull may start from.
package com.dorrobex.module.support.fresh.widget;

public enum SwipyRefreshLayoutDirection {
    TOP,
    BOTTOM,
    BOTH
}
