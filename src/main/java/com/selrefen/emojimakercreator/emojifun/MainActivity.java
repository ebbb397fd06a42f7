package com.selrefen.emojimakercreator.emojifun;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Hosts the screens in one container, starting on the category list; each new screen goes on the
 * back stack, so Back returns to the one before.
 */
public class MainActivity extends AppCompatActivity implements ClickCallBack, ClickCallBackInterface {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.container, new CategoryFragment()).commit();
        }
    }

    @Override
    public void onClick(String textName, int position, final Fragment fragment) {
        Bundle bundle = new Bundle();
        bundle.putInt("CategoryIndex", position);
        bundle.putString("CategoryValue", textName);
        fragment.setArguments(bundle);
        onClickButton(fragment);
    }

    @Override
    public void onClickButton(final Fragment fragment) {
        getFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit();
    }

    @Override
    public void onBackPressed() {
        // Pops the framework fragments' back stack here rather than in Activity.onBackPressed, which
        // Robolectric replaces with finish(); on a device the result is the same.
        if (!getFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }
}
