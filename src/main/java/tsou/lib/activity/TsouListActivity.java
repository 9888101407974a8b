/*
 * Picks and shows a list screen from the launching intent's type, type id and chid extras. init
 * must run first so those fields are set; onCreate then builds view class names from them,
 * injectView tries each by reflection into mView, and a TsouListView built from the intent is used
 * when none loads.
 */
package tsou.lib.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

import tsou.lib.base.TsouViewActivity;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.HelpClass;
import tsou.lib.view.BaseView;
import tsou.lib.view.MenuView;
import tsou.lib.view.TsouListView;

/**
 * 公用的列表Activity，传入ExtraType和ExtraTypeID即可。如果是特殊命名的话，由具体类判断
 *
 * @Package tsou.lib.activity
 * @ClassName: TsouListActivity
 */
public class TsouListActivity extends TsouViewActivity {
    private String mType;
    private String mTypeID;
    private String mChid;
    private Button btn_left;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        init();
        // This check runs before the menu check, so for these cid and chid values a menu type with
        // id 0 still goes through reflective lookup.
        if (HelpClass.isEqual(TsouConfig.APP_CID, "1738") && HelpClass.isEqual(mChid, "65021", "65084")) {
            //特定列表
            String className = "tsou.view.List" + HelpClass.firstLetterToUpper(mType) + mTypeID;
            // The names are tried in order: the plain type-and-id class first, and the
            // chid-suffixed class only if that one could not be created.
            String className1 = "tsou.view.List" + HelpClass.firstLetterToUpper(mType) + mTypeID + "_" + mChid;
            injectView(className, className1);

            if (mView == null) {
                mView = new TsouListView(mContext, this.getIntent());
            }
            setContentView(mView.getView());
        } else if (TypeConstant.MENU.equals(mType) && TypeConstant.ID_0.equals(mTypeID)) {
            mView = new MenuView(mContext);
            setContentView(mView.getView());
        } else {
            String className = "tsou.view.List" + HelpClass.firstLetterToUpper(mType) + mTypeID;
            String className1 = "tsou.view.List" + HelpClass.firstLetterToUpper(mType) + mTypeID + "_" + mChid;
            injectView(className, className1);

            if (mView == null) {
                mView = new TsouListView(mContext, this.getIntent());
            }
            setContentView(mView.getView());
        }
    }

    /** 按顺序尝试通过反射创建视图类，第一个成功的即被使用 */
    private void injectView(String... className) {
        // The loop stops as soon as mView is set, and tries nothing if mView was already set
        // before the call.
        for (int i = 0; i < className.length && mView == null; i++) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends BaseView> clazz = (Class<? extends BaseView>) Class.forName(className[i]);
                // Any failure, such as a missing class or no Context constructor, is ignored so
                // the next name is tried; if all fail, mView stays null.
                mView = clazz.getConstructor(Context.class).newInstance(mContext);
            } catch (Exception e) {

            }
        }
    }

    private void init() {
        Intent intent = getIntent();

        mType = intent.getStringExtra("ExtraType");
        mTypeID = intent.getStringExtra("ExtraTypeID");
        mChid = intent.getStringExtra("ExtraChid");
        // Missing extras become empty strings so the name concatenation never inserts "null".
        mType = null == mType ? "" : mType;
        mTypeID = null == mTypeID ? "" : mTypeID;
        mChid = null == mChid ? "" : mChid;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        // Logs the result code before passing the result on to the superclass.
        Log.i("dong", "--TsouListActivity----" + "resultCode------" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

}
