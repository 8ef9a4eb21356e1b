/*
 * Shows one vehicle picture chosen by the "status" argument given to newInstance. Values 0 to 2
 * pick the mb_ small, middle and big images, and 3 to 5 pick the huoche_ ones in the same order.
 */
package com.syvivio.HaoDiChongXing.activity.fragment;

import android.os.Bundle;
import android.widget.ImageView;

import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.app.BaseFragment;

public class HuoYunFragment extends BaseFragment {
    ImageView ll;
    private int mStatus;

    public static HuoYunFragment newInstance(int type) {
        HuoYunFragment fragment = new HuoYunFragment();
        Bundle args = new Bundle();
        args.putInt("status", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The argument is required; a fragment built without newInstance has no arguments to read.
        mStatus = getArguments().getInt("status");
        setContentView(R.layout.fragment_type_huoyun);
        ll = (ImageView) findViewById(R.id.ll);
        // Any status outside 0 to 5 sets no image, leaving whatever the layout itself gives the
        // ImageView.
        if (mStatus == 0) {
            ll.setImageResource(R.drawable.mb_small);
        } else if (mStatus == 1) {
            ll.setImageResource(R.drawable.mb_moddle);
        } else if (mStatus == 2) {
            ll.setImageResource(R.drawable.mb_big);
        } else if (mStatus == 3) {
            ll.setImageResource(R.drawable.huoche_small);
        } else if (mStatus == 4) {
            ll.setImageResource(R.drawable.huoche_moddle);
        } else if (mStatus == 5) {
            ll.setImageResource(R.drawable.huoche_big);
        }

    }
}
