/*
 * Host callback that receives a fragment from a bottom navigation tap.
 */
package com.selrefen.emojimakercreator.emojifun;

import android.app.Fragment;

interface ClickCallBackInterface {
    void onClickButton(final Fragment fragment);
}
