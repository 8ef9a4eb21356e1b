/*
 * Shows one full-screen background image, picked from the status argument that newInstance stores;
 * the fragment loads no data.
 */
package com.syvivio.HaoDiChongXing.activity.fragment;

import android.os.Bundle;
import android.widget.ImageView;

import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.app.BaseFragment;

public class JunRenFragment extends BaseFragment {
	
	
	
	private ImageView bgImage;
	private int mStatus;
	
	/**
	 * 
	 * 加入数据
	 */
	 public static JunRenFragment newInstance(int status)
     {
		 JunRenFragment myFragment = new JunRenFragment();
         Bundle bundle = new Bundle();
         bundle.putInt("status", status);
         myFragment.setArguments(bundle);
         return myFragment;
     }

	@Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_junren);
        // getArguments is null unless the fragment was built through newInstance, so creating it
        // any other way throws here.
        mStatus = getArguments().getInt("status");
        bgImage=(ImageView)findViewById(R.id.bg_image);
        // Only status 1 selects the news drawable; any other value, 0 or 2 alike, falls through to
        // the activity drawable.
        if (mStatus==1) {
        	bgImage.setBackgroundResource(R.drawable.bg_junren_news);
		}else {
			bgImage.setBackgroundResource(R.drawable.bg_junren_act);
		}
    }

    @Override
    public void onResume() {
        super.onResume();
       
    }

   

}
