/*
 * Shows a single FragmentStopStatus screen: the inherited onCreate calls initComponent to set the
 * layout, then initData reads the "ID" extra, passes it to a new fragment through updateId and
 * places that fragment in R.id.ll_content.
 */
package com.zalvania.banche.passenger;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zalvania.banche.R;
import com.zalvania.banche.fragment.FragmentStopStatus;
import com.zalvania.base.BaseFragmentActivity;

public class IConmannderActivity extends BaseFragmentActivity {

	String mDriverId = null;

	@Override
	protected void initComponent() {
		setContentView(R.layout.layout_i_commander);
	}

	@Override
	protected void initData() {
		mDriverId = getIntent().getStringExtra("ID");
		FragmentStopStatus mFragmentStopStatus = new FragmentStopStatus();
		mFragmentStopStatus.updateId(mDriverId);
		changeFragment(mFragmentStopStatus);
	}

	@Override
	protected void registerListener() {

	}

	@Override
	public void onClick(View v) {

	}

	private void changeFragment(Fragment targetFragment) {

		// Replacing drops any earlier fragment in the container; commitAllowingStateLoss does not
		// throw if state was already saved.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.ll_content, targetFragment, "fragment")
				.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
				.commitAllowingStateLoss();
	}

}
