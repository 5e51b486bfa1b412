/*
 * Fragment that inflates a fixed layout and reports its visible time to MobclickAgent analytics:
 * page start in onResume and page end in onPause, both keyed by the runtime class name.
 */
package com.belvitro.assistant.deprecated;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brilatec.platform.R;

@Deprecated
public class SendPkFragment extends Fragment{

	View rootView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated from the activity with no parent, ignoring the container argument.
		rootView = View.inflate(getActivity(), R.layout.activity_sendpk, null);
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart(getClass().getName());            
	}


	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd(getClass().getName()); 
	}	
	
}
