// Stand-in for SmartRefreshLayout 1.0.x: how a header or footer moves while the layout is pulled.
package com.scwang.smartrefresh.layout.constant;

/**
 * Only two of the library's styles are here; the library's enum also has Scale, FixedBehind and
 * MatchLayout.
 */
public enum SpinnerStyle {
    /** The header or footer slides in with the content. */
    Translate,
    /** The header or footer slides in over the content, which stays in place. */
    FixedFront
}
