/*
 * Holds a CartFragmentV2 in the fl_content container and sets its source to "BuyCartActivity". On
 * a fresh start it creates the fragment with an "activity" argument of "BuyCartActivityV2" and
 * adds it. After recreation it reuses the fragment the FragmentManager restored and sets its
 * source again.
 */
package cn.belreren.eds.activity.buy;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;
import cn.belreren.eds.fragment.CartFragmentV2;

public class BuyCartActivityV2 extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_v2);
        if (savedInstanceState != null) {
            Fragment restored = getFragmentManager().findFragmentById(R.id.fl_content);
            if (restored instanceof CartFragmentV2) {
                ((CartFragmentV2) restored).setSource("BuyCartActivity");
                // Returning here keeps a second fragment from being added on top of the restored
                // one.
                return;
            }
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        CartFragmentV2 fragment = new CartFragmentV2();
        fragment.setSource("BuyCartActivity");
        Bundle bundle = new Bundle();
        bundle.putString("activity","BuyCartActivityV2");
        fragment.setArguments(bundle);
        transaction.add(R.id.fl_content, fragment).commit();
    }
}
