/*
 * Adds one RadioButton for each configured BottomType that maps to a screen, tags it with its
 * activity class and gives it the id ordinal() + 1. Checking a tab starts that class in the
 * LocalActivityManager, keyed by the id as a string, and swaps its window's decor view into
 * mContent. Checking the first button at the end of onCreate fires the listener once, so a tab is
 * showing from the start.
 */
package tsou.lib.activity;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import tsou.lib.R;
import tsou.lib.config.TsouConfig;

/**
 * The home's tabs: a bottom bar with one tab per TsouConfig.TAB_BOTTOM_TYPE entry that has a
 * screen. The chosen tab's activity runs in this group, its window shown above the bar.
 */
public class MainTabhostActivity extends ActivityGroup implements RadioGroup.OnCheckedChangeListener {
	private FrameLayout mContent;
	private RadioGroup mTabBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tabhost);
		mContent = (FrameLayout) findViewById(R.id.tabContent);
		mTabBar = (RadioGroup) findViewById(R.id.tabBar);
		// Types other than HOME and OTHER get no tab.
		for (TsouConfig.BottomType type : TsouConfig.TAB_BOTTOM_TYPE) {
			if (type == TsouConfig.BottomType.HOME) {
				addTab(type, getString(R.string.tab_home), MainHomeActivity.class);
			} else if (type == TsouConfig.BottomType.OTHER) {
				addTab(type, TsouConfig.TAB_OTHER_TITLE, TsouConfig.TAB_OTHER_CLASS);
			}
		}
		// The listener is set before the first check, so that check opens the first tab.
		mTabBar.setOnCheckedChangeListener(this);
		((RadioButton) mTabBar.getChildAt(0)).setChecked(true);
	}

	private void addTab(TsouConfig.BottomType type, String title, Class<? extends Activity> screen) {
		RadioButton tab = (RadioButton) View.inflate(this, R.layout.main_tab, null);
		// ordinal() + 1 gives each type a positive, unique id: HOME gets 1 and OTHER gets 3. The
		// same number, as a string, keys the tab's activity.
		tab.setId(type.ordinal() + 1);
		tab.setText(title);
		tab.setTag(screen);
		// A width of 0 with a weight of 1 splits the bar equally among the tabs.
		mTabBar.addView(tab, new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT, 1));
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		View tab = group.findViewById(checkedId);
		// The id string keys the child activity in the manager, which is how the home can later be
		// found as "1".
		Window window = getLocalActivityManager().startActivity(String.valueOf(checkedId),
				new Intent(this, (Class<?>) tab.getTag()));
		// Only one tab's window is attached at a time.
		mContent.removeAllViews();
		mContent.addView(window.getDecorView());
	}
}
