/*
 * Holder type with no fields or behaviour.
 */
package com.kf5.sdk.im.viewholder;

class PlaceholderViewHolder {
}
