/*
 * Title bar for the home screen whose search icon opens the scan capture screen. It loads no data,
 * so onDataAttached is left empty.
 */
package tsou.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import tsou.activity.zhanqing.ui.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.view.BaseView;
import tsou.zxing.MipcaActivityCapture;

public class MainHomeTitleView extends BaseView {

	private ImageView  home_search;

	public MainHomeTitleView(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		mContainer = inflate(R.layout.main_home_title, null);
		home_search = (ImageView) mContainer.findViewById(R.id.home_search);
		home_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, MipcaActivityCapture.class);
				// CLEAR_TOP makes an existing capture screen further up the task come to the
				// front, with the activities above it closed, instead of being stacked again.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
	}
	public boolean isLoggedIn()
	{
		// True when AppShareData.userId holds any text.
		return  ! AppShareData.userId.equals("");
	}

	@Override
	protected void onDataAttached(AsyncResult<? extends TsouBean> result) throws Exception {

	}




}
