/*
 * Host callback that receives a tapped item's text, its position and a fragment.
 */
package com.selrefen.emojimakercreator.emojifun;

import android.app.Fragment;

interface ClickCallBack {
    void onClick(String textName, int position, final Fragment fragment);
}
